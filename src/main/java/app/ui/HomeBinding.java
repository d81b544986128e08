/*
 * Gives typed access to the views of the activity_home layout: a banner AdView, a settings button
 * and its RelativeLayout, a fragment container and eighteen image views. Instances come only from
 * bind, reached directly or through an inflate overload, and bind returns one only after all
 * twenty-two lookups succeed. Lookups run one at a time in a fixed order inside a labeled block;
 * the first missing view ends the block and turns into an exception naming that id, so later views
 * are never searched.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import elbetro.music.bali.R;

public final class HomeBinding {
  /**
   * Root of the layout; bind casts the view it is given to RelativeLayout, so the layout root has
   * to be one or a ClassCastException follows.
   */
  private final RelativeLayout rootView;

  /**
   * Bound from id bannerID; it is the first view bind checks, so a layout without it fails before
   * any other lookup.
   */
  public final AdView bannerID;

  public final ImageView bendeImage;

  /**
   * The RelativeLayout with id btnSetting, a different view from settingButton, which comes from
   * id setting.
   */
  public final RelativeLayout btnSettingLayout;

  public final ImageView calungImage;

  public final ImageView cengcengGecekImage;

  public final ImageView cengcengKopyakImage;

  public final FragmentContainerView fileViewerFragment;

  public final ImageView giyingImage;

  public final ImageView gongImage;

  public final ImageView jegoganImage;

  public final ImageView kajarImage;

  public final ImageView kampliImage;

  public final ImageView kantilImage;

  public final ImageView kemongImage;

  public final ImageView kempurImage;

  public final ImageView kendangLanangImage;

  public final ImageView kendangWadonImage;

  public final ImageView kenyurImage;

  public final ImageView pemadeImage;

  public final ImageView reyongImage;

  public final AppCompatButton settingButton;

  public final ImageView trompongImage;

  /**
   * Private so every instance comes from bind, which passes only views it has checked for null.
   */
  private HomeBinding(RelativeLayout rootView, AdView bannerAd,
      ImageView bendeImage, RelativeLayout btnSettingLayout,
      ImageView calungImage, ImageView cengcengGecekImage,
      ImageView cengcengKopyakImage, FragmentContainerView fileViewerFragment,
      ImageView giyingImage, ImageView gongImage, ImageView jegoganImage,
      ImageView kajarImage, ImageView kampliImage,
      ImageView kantilImage, ImageView kemongImage,
      ImageView kempurImage, ImageView kendangLanangImage,
      ImageView kendangWadonImage, ImageView kenyurImage,
      ImageView pemadeImage, ImageView reyongImage,
      AppCompatButton settingButton, ImageView trompongImage) {
    this.rootView = rootView;
    this.bannerID = bannerAd;
    this.bendeImage = bendeImage;
    this.btnSettingLayout = btnSettingLayout;
    this.calungImage = calungImage;
    this.cengcengGecekImage = cengcengGecekImage;
    this.cengcengKopyakImage = cengcengKopyakImage;
    this.fileViewerFragment = fileViewerFragment;
    this.giyingImage = giyingImage;
    this.gongImage = gongImage;
    this.jegoganImage = jegoganImage;
    this.kajarImage = kajarImage;
    this.kampliImage = kampliImage;
    this.kantilImage = kantilImage;
    this.kemongImage = kemongImage;
    this.kempurImage = kempurImage;
    this.kendangLanangImage = kendangLanangImage;
    this.kendangWadonImage = kendangWadonImage;
    this.kenyurImage = kenyurImage;
    this.pemadeImage = pemadeImage;
    this.reyongImage = reyongImage;
    this.settingButton = settingButton;
    this.trompongImage = trompongImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, not the parent;
    // attaching then happens by hand, and parent must be non-null when attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all twenty-two ids, normally a freshly inflated
   * activity_home root.
   */
  public static HomeBinding bind(View rootView) {
    // Reassigned before each lookup so that, when the block is left early, it still holds the id
    // that was just missing.
    int id;
    // break missingId skips the return below and falls through to the exception, so no partly
    // filled binding is ever built.
    missingId: {
      id = R.id.bannerID;
      // Example: if the layout lacks bannerID, the break leaves id equal to R.id.bannerID and the
      // thrown message names that id; bende and the rest are not searched.
      AdView bannerAd = (AdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bende;
      ImageView bendeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bendeImage == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      // Each cast assumes the view type in the layout; a view with the right id but another type
      // throws ClassCastException instead of the missing-view exception.
      RelativeLayout btnSettingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSettingLayout == null) {
        break missingId;
      }

      id = R.id.calung;
      ImageView calungImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calungImage == null) {
        break missingId;
      }

      id = R.id.cengceng_gecek;
      ImageView cengcengGecekImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cengcengGecekImage == null) {
        break missingId;
      }

      id = R.id.cengceng_kopyak;
      ImageView cengcengKopyakImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cengcengKopyakImage == null) {
        break missingId;
      }

      id = R.id.fragment_file_viewer;
      FragmentContainerView fileViewerFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fileViewerFragment == null) {
        break missingId;
      }

      id = R.id.giying;
      ImageView giyingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giyingImage == null) {
        break missingId;
      }

      id = R.id.gong;
      ImageView gongImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gongImage == null) {
        break missingId;
      }

      id = R.id.jegogan;
      ImageView jegoganImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jegoganImage == null) {
        break missingId;
      }

      id = R.id.kajar;
      ImageView kajarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kajarImage == null) {
        break missingId;
      }

      id = R.id.kampli;
      ImageView kampliImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kampliImage == null) {
        break missingId;
      }

      id = R.id.kantil;
      ImageView kantilImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kantilImage == null) {
        break missingId;
      }

      id = R.id.kemong;
      ImageView kemongImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kemongImage == null) {
        break missingId;
      }

      id = R.id.kempur;
      ImageView kempurImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kempurImage == null) {
        break missingId;
      }

      id = R.id.kendang_lanang;
      ImageView kendangLanangImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kendangLanangImage == null) {
        break missingId;
      }

      id = R.id.kendang_wadon;
      ImageView kendangWadonImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kendangWadonImage == null) {
        break missingId;
      }

      id = R.id.kenyur;
      ImageView kenyurImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kenyurImage == null) {
        break missingId;
      }

      id = R.id.pemade;
      ImageView pemadeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pemadeImage == null) {
        break missingId;
      }

      id = R.id.reyong;
      ImageView reyongImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reyongImage == null) {
        break missingId;
      }

      id = R.id.setting;
      // The button is looked up by id setting; its surrounding layout was bound earlier from
      // btnSetting.
      AppCompatButton settingButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.trompong;
      ImageView trompongImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trompongImage == null) {
        break missingId;
      }

      // All twenty-two views are non-null here; the argument order must match the private
      // constructor's parameter list exactly, since several neighbouring parameters share the
      // ImageView type and a swap would still compile.
      return new HomeBinding((RelativeLayout) rootView, bannerAd, bendeImage, btnSettingLayout,
          calungImage, cengcengGecekImage, cengcengKopyakImage, fileViewerFragment, giyingImage,
          gongImage, jegoganImage, kajarImage, kampliImage, kantilImage, kemongImage, kempurImage,
          kendangLanangImage, kendangWadonImage, kenyurImage, pemadeImage, reyongImage,
          settingButton, trompongImage);
    }
    // Produces a full name such as "elbetro.music.bali:id/gong" for the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets every view or an exception whose
    // message ends with the missing resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
