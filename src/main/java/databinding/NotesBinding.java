/*
 * View binding for the notes layout. It inflates the layout, looks up the add button, the back
 * button, the empty-state text and the list by id, and exposes them as final fields. bind checks
 * the views in that order, stops at the first one missing and throws with that view's resource
 * name. The root must be a RelativeLayout, or the cast throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

/**
 * Typed references to the views of notes.
 */
public final class NotesBinding {
  /**
   * Private and reachable through getRoot.
   */
  private final RelativeLayout rootView;

  public final Button addButton;

  public final Button backButton;

  public final TextView emptyView;

  public final RecyclerView recyclerView;

  private NotesBinding(RelativeLayout rootView, Button addButton, Button backButton, TextView emptyView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotesBinding inflate(LayoutInflater inflater) {
    // With no parent, the root XML's layout_* attributes are not applied to the inflated view.
    return inflate(inflater, null, false);
  }

  public static NotesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added by hand when asked. This way bind
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotesBinding bind(View rootView) {
    int id;
    // In this labelled block, each failed lookup breaks out with id still naming the view that was
    // not found. Only a complete set reaches the return.
    missingId: {
      id = R.id.add_button;
      Button addButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new NotesBinding((RelativeLayout) rootView, addButton, backButton, emptyView, recyclerView);
    }
    // getResourceName turns the numeric id into the "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
