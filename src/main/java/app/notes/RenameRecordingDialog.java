/*
 * Lets the user rename or delete one .mp3 recording from a bottom sheet and reports the result
 * through RenameListener. onCreateView strips the extension from fileName, shows the name in an
 * input, and wires the save and delete buttons. Save rebuilds the path from dirPath and the typed
 * name and passes it with a changed flag to onRename; delete removes the file and calls onDelete.
 * Each button hides the keyboard and dismisses the sheet before calling the listener.
 */
package app.notes;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import res.LayoutIds;
import res.ViewIds;

import java.io.File;

import kotlin.text.StringsKt;

public final class RenameRecordingDialog extends BottomSheetDialogFragment {
  /**
   * Joined directly to the name and ".mp3", so it must end with a path separator.
   */
  private String dirPath;
  private String fileName;
  private RenameListener listener;
  /**
   * Becomes true in onSaveClicked when the typed name differs from fileName; nothing sets it back
   * to false.
   */
  private boolean nameChanged;

  public RenameRecordingDialog(
      @NonNull String dirPath,
      @NonNull String fileName,
      @NonNull RenameListener listener) {
    this.dirPath = dirPath;
    this.fileName = fileName;
    this.listener = listener;
  }

  /**
   * Used by the framework to rebuild a shown sheet after rotation or a restart. Such a sheet has
   * no recording to act on, so it closes.
   */
  public RenameRecordingDialog() {
    this.dirPath = "";
    this.fileName = "";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (listener == null) {
      dismiss();
    }
  }

  /**
   * Does nothing when the fragment has no context.
   */
  private void hideKeyboard(View view) {
    InputMethodManager imm =
        (InputMethodManager) (getContext() != null ? getContext().getSystemService(Context.INPUT_METHOD_SERVICE) : null);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Reads the night bits of the activity's current uiMode.
   */
  private boolean isNightMode() {
    Integer uiMode;
    Resources resources;
    Configuration configuration;
    if (getActivity() != null
        && (resources = getActivity().getResources()) != null
        && (configuration = resources.getConfiguration()) != null) {
      uiMode = configuration.uiMode;
    } else {
      uiMode = null;
    }

    return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
  }

  /**
   * Example: dirPath "/rec/", original name "talk.mp3", typed "memo": fileName is "talk", so
   * nameChanged becomes true and onRename gets "/rec/memo.mp3", "memo" and true.
   */
  private static void onSaveClicked(RenameRecordingDialog owner, View rootView, TextInputEditText txtName, View it) {
    owner.hideKeyboard(rootView);
    String newFileName = String.valueOf(txtName.getText());
    // Compares against fileName after onCreateView has replaced it with the first element of the
    // StringsKt.split result, not against the name passed in.
    if (!newFileName.equals(owner.fileName)) {
      owner.nameChanged = true;
    }

    owner.dismiss();
    owner.listener.onRename(owner.dirPath + newFileName + ".mp3", newFileName, owner.nameChanged);
  }

  /**
   * onDelete is called whether or not File.delete succeeds.
   */
  private static void onDeleteClicked(RenameRecordingDialog owner, View rootView, View it) {
    owner.hideKeyboard(rootView);
    // fileName has had its ".mp3" extension stripped in onCreateView
    new File(owner.dirPath + owner.fileName + ".mp3").delete();
    owner.dismiss();
    owner.listener.onDelete();
  }

  @NonNull
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.renameDialog, container);
    TextInputEditText fileNameInput = (TextInputEditText) view.findViewById(ViewIds.fileNameInput);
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
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // The window resizes around the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
    }

    Button button;
    // In night mode the input text is set to black.
    if (this.isNightMode()) {
      fileNameInput.setTextColor(Color.parseColor("#000000"));
    }

    // Keeps the part before the first ".mp3": "talk.mp3" gives "talk", and a name without ".mp3"
    // stays whole. Save and delete both add the extension back, so they rely on this step having
    // run.
    this.fileName = StringsKt.split(this.fileName, new String[] {".mp3"}, false, 0).get(0);
    fileNameInput.setText(this.fileName);
    button = (Button) view.findViewById(ViewIds.saveButton);
    button.setOnClickListener(view2 -> onSaveClicked(RenameRecordingDialog.this, view, fileNameInput, view2));
    button = (Button) view.findViewById(ViewIds.deleteButton);
    button.setOnClickListener(view1 -> onDeleteClicked(RenameRecordingDialog.this, view, view1));
    return view;
  }

  public interface RenameListener {
    void onRename(@NonNull String path, @NonNull String newName, boolean nameChanged);

    void onDelete();
  }
}
