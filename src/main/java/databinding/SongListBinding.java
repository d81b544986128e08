/*
 * View binding for the song list layout. It exposes the close button, the dismiss button and the
 * ListView as final fields. bind looks each one up by id below the root, in that order, and throws
 * NullPointerException naming the first one missing. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

/**
 * Typed references to the views of song_list.
 */
public final class SongListBinding {
  /**
   * The inflated root, reached through getRoot.
   */
  private final LinearLayout rootView;

  public final Button closeButton;

  public final Button dismissButton;

  public final ListView songList;

  private SongListBinding(LinearLayout rootView, Button closeButton, Button dismissButton, ListView songList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dismissButton = dismissButton;
    this.songList = songList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SongListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static SongListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and added only on request, so bind works on the layout's own
    // root.
    View root = inflater.inflate(R.layout.song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SongListBinding bind(View rootView) {
    int id;
    // Labelled block. A null lookup breaks out with id naming that view, and only all three found
    // reach the return.
    missingId: {
      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.song_list;
      ListView songList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException.
      return new SongListBinding((LinearLayout) rootView, closeButton, dismissButton, songList);
    }
    // getResourceName gives the missing view's name in "package:type/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
