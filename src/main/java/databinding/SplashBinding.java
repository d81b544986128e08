/*
 * View binding for the splash layout, with two fields: the root, which is also layoutSplash, and
 * the version text view. bind looks up only the text view by id and throws NullPointerException
 * naming it when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

/**
 * Typed references to the views of splash.
 */
public final class SplashBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because layout_splash is the root's own id.
   */
  public final RelativeLayout layoutSplash;

  public final TextView tvAppVersion;

  private SplashBinding(RelativeLayout rootView, RelativeLayout layoutSplash, TextView tvAppVersion) {
    this.rootView = rootView;
    this.layoutSplash = layoutSplash;
    this.tvAppVersion = tvAppVersion;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SplashBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added only on request, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_splash;
      // The root itself carries this id, so it is cast rather than searched for among its
      // children.
      RelativeLayout layoutSplash = (RelativeLayout) rootView;
      if (layoutSplash == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, layoutSplash, tvAppVersion);
    }
    // Reached only when the version text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
