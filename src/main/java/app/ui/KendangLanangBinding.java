/*
 * Gives typed access to the views of the activity_kendang_lanang layout: three LinearLayout banner
 * containers, six ImageView buttons btn1 to btn6 and the ll_ads RelativeLayout. inflate creates
 * the view tree unattached, optionally adds it to the parent and hands it to bind. bind checks the
 * ten views in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

public final class KendangLanangBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout bannerContainer;

  public final LinearLayout bannerContainer1;

  public final LinearLayout bannerContainer2;

  public final ImageView btn1;

  public final ImageView btn2;

  public final ImageView btn3;

  public final ImageView btn4;

  public final ImageView btn5;

  public final ImageView btn6;

  public final RelativeLayout llAds;

  /**
   * Private; only bind calls it, after confirming that every argument is non-null.
   */
  private KendangLanangBinding(RelativeLayout rootView,
      LinearLayout bannerContainer, LinearLayout bannerContainer1,
      LinearLayout bannerContainer2, ImageView btn1, ImageView btn2,
      ImageView btn3, ImageView btn4, ImageView btn5,
      ImageView btn6, RelativeLayout llAds) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerContainer1 = bannerContainer1;
    this.bannerContainer2 = bannerContainer2;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.llAds = llAds;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static KendangLanangBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the layout root; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_kendang_lanang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KendangLanangBinding bind(View rootView) {
    // Holds the id currently being looked up; after a break it names the missing view, e.g.
    // R.id.btn4 if btn1 to btn3 were found and btn4 was not.
    int id;
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_container1;
      LinearLayout bannerContainer1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer1 == null) {
        break missingId;
      }

      id = R.id.banner_container2;
      LinearLayout bannerContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer2 == null) {
        break missingId;
      }

      id = R.id.btn1;
      ImageView btn1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      ImageView btn2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      ImageView btn3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      ImageView btn4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      ImageView btn5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      ImageView btn6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      RelativeLayout llAds = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; argument order mirrors the constructor, where
      // same-typed neighbours such as btn1 to btn6 would compile even if swapped.
      return new KendangLanangBinding((RelativeLayout) rootView, bannerContainer, bannerContainer1,
          bannerContainer2, btn1, btn2, btn3, btn4, btn5, btn6, llAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
