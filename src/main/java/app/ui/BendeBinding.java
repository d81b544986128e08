/*
 * Binds the activity_bende layout: inflate builds the view tree unattached, optionally adds it to
 * the parent, and bind looks up the single required bende image, returning a binding with the root
 * or throwing a NullPointerException that names the missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

public final class BendeBinding {
  private final RelativeLayout rootView;

  public final ImageView bendeImage;

  private BendeBinding(RelativeLayout rootView, ImageView bende) {
    this.rootView = rootView;
    this.bendeImage = bende;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BendeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so bind gets the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bende, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BendeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bende;
      ImageView bende = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bende == null) {
        break missingId;
      }

      return new BendeBinding((RelativeLayout) rootView, bende);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
