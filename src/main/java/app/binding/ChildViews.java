package app.binding;

import android.view.View;

/** View lookups for the hand-written bindings. */
public final class ChildViews {
  private ChildViews() {}

  /** The view with that id in rootView's tree (rootView itself included), or null. */
  public static View find(View rootView, int id) {
    return rootView.findViewById(id);
  }
}
