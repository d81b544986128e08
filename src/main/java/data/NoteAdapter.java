/*
 * RecyclerView adapter that inflates one row per note and fills the row's two text views with the
 * title and the text taken from NoteItem.getText.
 */
package data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import elbetro.music.bali.R;

/** Rows of the notes list: each note's title and text. */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteHolder> {
  /**
   * The list is kept as passed, not copied. Changes to it appear only after the adapter is told of
   * them.
   */
  private final List<NoteItem> notes;

  public NoteAdapter(List<NoteItem> notes) {
    this.notes = notes;
  }

  @NonNull
  @Override
  public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The row is inflated with the parent for its layout params but is not attached, because
    // RecyclerView attaches it itself.
    return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_row, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull NoteHolder holder, int position) {
    NoteItem item = notes.get(position);
    holder.title.setText(item.getTitle());
    holder.text.setText(item.getText());
  }

  @Override
  public int getItemCount() {
    return notes.size();
  }

  /**
   * The holder keeps both text views, so binding a row does not search the view tree again.
   */
  static class NoteHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView text;

    NoteHolder(View view) {
      super(view);
      title = view.findViewById(R.id.note_title);
      text = view.findViewById(R.id.note_text);
    }
  }
}
