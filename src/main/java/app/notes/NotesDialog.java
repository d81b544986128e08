/*
 * Shows saved notes in a bottom sheet that opens fully expanded, and lets the user add, open, edit
 * or delete them. onCreateView sets up the sheet and calls setupRecycler, which creates the
 * NoteStorage, loads every stored note into the in-memory list and binds that list to the adapter.
 * Each later change writes to storage first, then changes the list and notifies the adapter, then
 * refreshes the empty view from the storage count. A tap or long press on a row opens an option
 * menu, and its choice leads to openNote, the edit dialog or removeNote.
 */
package app.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.gson.Gson;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import databinding.NotesBinding;

import java.util.ArrayList;

import events.NoteActions;

import data.NoteAdapter;
import data.NoteItem;
import data.NoteStorage;

import recycler.ListDividerDecoration;
import recycler.RecyclerItemTouchListener;

import org.json.JSONObject;

import utils.AppToasts;

public final class NotesDialog extends BottomSheetDialogFragment {
  /**
   * Inflated in onCreateView; setupRecycler and updateEmptyState read it without a null check, so
   * they must run after it is set.
   */
  private NotesBinding binding;
  /**
   * In-memory copy of the stored notes in adapter order; every position passed around this class
   * indexes into it, and new notes go in at index 0.
   */
  private final ArrayList<NoteItem> notes = new ArrayList<>();
  private NoteAdapter adapter;
  /**
   * Created in setupRecycler; addNote and removeNote check it for null, but updateNote and
   * updateEmptyState do not, so those need setupRecycler to have run.
   */
  private NoteStorage noteStorage;

  /**
   * option is the index chosen from showItemMenu's array: 0 opens, 1 edits, and any other value
   * (2, delete) removes the note. position was captured when the menu was built.
   */
  private static final void onItemActionSelected(NotesDialog owner, int position, DialogInterface dialog, int option) {

    switch (option) {
      // The first option passes the note to NoteActions and then calls dismiss. It does not remove the
      // note from storage.
      case 0:
        owner.openNote(owner.notes.get(position));
        break;
      case 1:
        owner.showNoteDialog(true, owner.notes.get(position), position);
        break;
      default:
        owner.removeNote(position);
    }
  }

  /**
   * Builds the add and edit dialog; with shouldUpdate false the note and position are never read.
   * For an edit, note is the list item at position and the fields start with its content.
   */
  private final void showNoteDialog(boolean shouldUpdate, NoteItem note, int position) {
    View view = LayoutInflater.from(this.getActivity()).inflate(LayoutIds.noteDialog, null);
    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this.requireActivity());
    alertDialogBuilderUserInput.setView(view);
    EditText inputNote = (EditText) view.findViewById(ViewIds.noteInput);
    EditText inputTitle = (EditText) view.findViewById(ViewIds.titleInput);
    TextView dialogTitle = (TextView) view.findViewById(ViewIds.dialogTitle);
    String title = this.getString(!shouldUpdate ? StringIds.newNoteTitle : StringIds.editNoteTitle);
    dialogTitle.setText(title);
    if (shouldUpdate && note != null) {
      try {
        // a stored note may be a JSON-serialized NoteItem or plain text
        JSONObject object = new JSONObject(note.getNote().toString());
        // For JSON text, the title and text come from the embedded NoteItem rather than from the
        // outer item's fields.
        NoteItem stored = new Gson().fromJson(note.getNote(), NoteItem.class);
        inputNote.setText(stored.getNote());
        inputTitle.setText(stored.getTitle());
      } catch (Exception e) {
        inputNote.setText(note.getNote());
        inputTitle.setText(note.getTitle());
      }
    }

      // setCancelable(false) makes the cancel button the only way to close without saving. The
      // positive button's listener here does nothing; its real handler is attached after show().
      AlertDialog.Builder builder = alertDialogBuilderUserInput.setCancelable(false).setPositiveButton(shouldUpdate ? "update" : "save", (di, which) -> noOpClick(di, which)).setNegativeButton("cancel", (di, which) -> onDialogCancel(di, which));

    AlertDialog alertDialog = builder.create();
    alertDialog.show();

    // The button exists only after show(), which is why this runs after the dialog is shown.
    Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

    // Replacing the button's own click listener stops AlertDialog from dismissing on every press,
    // so an empty note keeps the dialog open with an error; onNoteSaveClicked dismisses it only
    // for valid input.
    button.setOnClickListener( view1 -> onNoteSaveClicked(inputNote, this, alertDialog, inputTitle, shouldUpdate, note, position, view1));
  }

  private static final void noOpClick(final DialogInterface di, int which) {
  }

  private static final void onDialogCancel(final DialogInterface di, int which) {
    di.cancel();
  }

  /**
   * Only the note text is required; an empty title is accepted. For valid input the title and text
   * go into a new NoteItem that Gson serializes, and that JSON becomes the stored note text while
   * the title is also passed on its own. An edit with a non-null note goes to updateNote at
   * position, anything else to addNote.
   */
  private static void onNoteSaveClicked(EditText inputNote, NotesDialog owner, AlertDialog alertDialog, EditText inputTitle, boolean shouldUpdate, NoteItem note, int position, View clicked) {
    String str = "Enter Note!";

    if (TextUtils.isEmpty(inputNote.getText().toString())) {
      owner.showErrorMessage(owner.getActivity(), str);
    } else if (!TextUtils.isEmpty(inputNote.getText().toString())) {
      alertDialog.dismiss();
      NoteItem item = new NoteItem();
      item.setTitle(inputTitle.getText().toString());
      item.setNote(inputNote.getText().toString());
      String noteJson = new Gson().toJson(item);
      if (shouldUpdate && note != null) {
        owner.updateNote(noteJson, inputTitle.getText().toString(), position);
      } else {
        owner.addNote(noteJson, inputTitle.getText().toString());
      }

    } else {
      str = "Enter Note Title!";
      owner.showErrorMessage(owner.getActivity(), str);
    }
  }

  /**
   * Creates noteStorage and adapter, which the add, update, remove and empty-state methods depend
   * on. addAll appends, so the stored notes join whatever the list already holds.
   */
  private final void setupRecycler() {

    this.noteStorage = new NoteStorage(this.getActivity());
    this.notes.addAll(noteStorage.getAllNotes());
    this.adapter = new NoteAdapter(this.notes);
    Context context = this.requireActivity();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);

    binding.recyclerView.setLayoutManager(mLayoutManager);

    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

    binding.recyclerView.addItemDecoration(new ListDividerDecoration(context, DividerItemDecoration.VERTICAL, 16));

    binding.recyclerView.setAdapter(this.adapter);
    this.updateEmptyState();

    // A tap and a long press both open the same option menu; any exception from it is shown as a
    // short toast of its message instead of propagating.
    binding.recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, binding.recyclerView, new RecyclerItemTouchListener.ClickListener() {
      @Override
      public void onClick(@NonNull View view, int position) {
        try {
         NotesDialog.openItemMenu(NotesDialog.this, position);
        } catch (Exception e) {
          Toast.makeText(NotesDialog.this.getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onLongClick(@NonNull View view, int position) {
        try {
          NotesDialog.openItemMenu(NotesDialog.this, position);
        } catch (Exception e) {
          Toast.makeText(NotesDialog.this.getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
      }
    }));
  }

  /**
   * The count comes from storage, not the list, so call this only after the storage write.
   */
  private final void updateEmptyState() {
    View emptyContainer;
    NoteStorage storage = this.noteStorage;

    int count = storage.getNotesCount();
    if (count > 0) {
      emptyContainer = this.binding.emptyView;
      emptyContainer.setVisibility(View.GONE);
    } else {
      emptyContainer = this.binding.emptyView;
      emptyContainer.setVisibility(View.VISIBLE);
    }

  }

  /**
   * The list item is changed in place and written to storage before the adapter refresh; note is
   * the JSON text built in onNoteSaveClicked, and position must be a valid index into notes.
   */
  private final void updateNote(String note, String noteTitle, int position) {
    NoteItem  n = this.notes.get(position);
   n.setNote(note);
    n.setTitle(noteTitle);
    NoteStorage storage = this.noteStorage;
    storage.updateNote(n);

    this.notes.set(position, n);
    NoteAdapter noteAdapter = this.adapter;
    noteAdapter.notifyItemChanged(position);

    this.updateEmptyState();
  }

  private final void openNote(NoteItem note) {
    NoteActions.INSTANCE.onNoteSelected(note);
    this.dismiss();
  }

  public static void openItemMenu(final NotesDialog notesDialog, int position) {
    notesDialog.showItemMenu(position);
  }

  /**
   * Storage assigns the id on insert, and the note is read back by that id so the list holds the
   * stored record. If storage is null or the read returns null, nothing is added to the list and
   * no message is shown.
   */
  private final void addNote(String note, String noteTitle) {
    Long id = null;
    NoteStorage storage = this.noteStorage;
    if (storage != null) {
      id = storage.insertNote(note, noteTitle);
    }

    NoteItem n = null;
    NoteStorage storageForRead = this.noteStorage;
    if (storageForRead != null) {
      n = storageForRead.getNote(id);
    }

    if (n != null) {
      // Index 0 puts the newest note at the top; the full refresh also redraws the rows that moved
      // down by one.
      this.notes.add(0, n);
     this.showSuccessMessage(this.getActivity(), "Note Success Add");
      NoteAdapter noteAdapter = this.adapter;
      if (noteAdapter != null) {
        noteAdapter.notifyDataSetChanged();
      }

      this.updateEmptyState();
    }

  }

  /**
   * The storage delete comes first because it needs the item that notes.remove then drops; the
   * adapter is told the same position afterwards.
   */
  private final void removeNote(int position) {
    NoteStorage storage = this.noteStorage;
    if (storage != null) {
      storage.deleteNote(this.notes.get(position));
    }

    this.notes.remove(position);
    NoteAdapter noteAdapter = this.adapter;
    if (noteAdapter != null) {
      noteAdapter.notifyItemRemoved(position);
    }

    this.updateEmptyState();
  }

  /**
   * With shouldUpdate false, showNoteDialog never reads the null note or the -1 position.
   * Exceptions are shown as a toast.
   */
  private static final void onAddClicked(NotesDialog owner, View it) {
    try {
      owner.showNoteDialog(false, null, -1);
    } catch (Exception e) {
      Toast.makeText(owner.getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }
  }

  private static final void onBackClicked(NotesDialog owner, View it) {
    owner.dismiss();
  }

  /**
   * Shows nothing when activity is null, as getActivity returns once the fragment is detached.
   */
  private final void showErrorMessage(Activity activity, String message) {
    if(activity!=null)
      AppToasts.makeToast(activity, message, Toast.LENGTH_SHORT, 2, true).show();
  }

  /**
   * The order of this array sets the indexes onItemActionSelected switches on: open 0, edit 1,
   * delete 2.
   */
  private final void showItemMenu(int position) {
    CharSequence[] options = new CharSequence[]{this.getString(StringIds.optionOpen), this.getString(StringIds.optionEdit), this.getString(StringIds.optionDelete)};
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setTitle(this.getString(StringIds.optionsTitle));
    builder.setItems(options, (dialog, which) -> onItemActionSelected(this, position, dialog, which));
    builder.show();
  }
  public final void showSuccessMessage(Activity activity, String message) {
   if (activity != null) {
     AppToasts.makeToast(activity, message, Toast.LENGTH_SHORT, 1, true).show();
   }
  }

  @NonNull
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated first because setupRecycler and the button listeners below use it.
    binding = NotesBinding.inflate(this.getLayoutInflater());

    // With no activity, none of the setup below runs and the bare layout is returned without list,
    // storage or click handlers.
    if (this.getActivity() != null && this.requireActivity() != null) {
      Dialog d = this.getDialog();
      BottomSheetBehavior<FrameLayout> behaviour = null;
      BottomSheetDialog sheetDialog = null;
      if (d instanceof BottomSheetDialog) {
          sheetDialog = (BottomSheetDialog) d;
      } else {
          sheetDialog = null;
      }
      if (sheetDialog != null) {
          behaviour = sheetDialog.getBehavior();
      }


      if (behaviour != null) {
        // Opens the sheet fully expanded rather than at its peek height.
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
      }

      d = this.getDialog();
        BottomSheetBehavior<FrameLayout> behaviour2 = null;
        if (d instanceof BottomSheetDialog) {
            sheetDialog = (BottomSheetDialog) d;
        } else {
            sheetDialog = null;
        }
        if (sheetDialog != null) {
            behaviour2 = sheetDialog.getBehavior();
        }

      if (behaviour2 != null) {
        // Not hideable, so dragging the sheet down does not hide it.
        behaviour2.setHideable(false);
      }

      // From API 30 the window draws edge to edge. Below it, the window resizes for the keyboard.
      if (Build.VERSION.SDK_INT >= 30) {
        d = this.getDialog();

        if (d != null) {
          Window window = d.getWindow();
          if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
          }
        }
      } else {
        d = this.getDialog();
        if (d != null) {
          Window window = d.getWindow();
          if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
          }
        }
      }


      // Runs before the button listeners are set, so noteStorage and adapter exist by the first
      // add.
      this.setupRecycler();


    binding.addButton.setOnClickListener( view -> onAddClicked(this, view));
      binding.backButton.setOnClickListener(( view -> onBackClicked(this, view)));

  }

    return binding.getRoot();
  }
}
