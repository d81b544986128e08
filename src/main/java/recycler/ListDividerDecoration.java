/*
 * Takes the standard list divider and wraps it in an InsetDrawable whose left and right insets are
 * insetDp converted to pixels. If there is no default divider, it is left unset.
 */
package recycler;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The list divider, inset by insetDp on both sides. */
public class ListDividerDecoration extends DividerItemDecoration {
  public ListDividerDecoration(Context context, int orientation, int insetDp) {
    super(context, orientation);
    int inset = Math.round(insetDp * context.getResources().getDisplayMetrics().density);
    if (getDrawable() != null) {
      setDrawable(new InsetDrawable(getDrawable(), inset, 0, inset, 0));
    }
  }
}
