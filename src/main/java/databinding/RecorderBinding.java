/*
 * View binding for the recorder layout: record, list, note, music, settings, done and delete
 * controls, the status and timer texts, and a WaveformView. bind finds each view by id, in field
 * order, below the root. It stops at the first one missing and throws NullPointerException naming
 * it. A view of the wrong type throws ClassCastException instead. The root is a LinearLayout and
 * doubles as layoutBackground.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import elbetro.music.bali.R;

import recording.WaveformView;

/**
 * Typed references to the views of recorder.
 */
public final class RecorderBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as layoutBackground.
   */
  private final LinearLayout rootView;

  public final Button btnDelete;

  public final Button btnDone;

  public final Button btnList;

  public final Button btnMusic;

  public final Button btnMusicAlt;

  public final Button btnNote;

  /**
   * Unlike the other controls this is a FrameLayout, and bind casts it to match.
   */
  public final FrameLayout btnRecord;

  public final Button btnSettings;

  /**
   * Image inside the record control, found by its own id.
   */
  public final ImageView ivRecord;

  /**
   * Not searched for: it is the root view itself.
   */
  public final LinearLayout layoutBackground;

  public final TextView tvStatus;

  public final TextView tvTimer;

  /**
   * A WaveformView from the recording package. If the view with this id is of another type, the
   * cast in bind throws.
   */
  public final WaveformView waveformView;

  private RecorderBinding(LinearLayout rootView, Button btnDelete, Button btnDone, Button btnList, Button btnMusic, Button btnMusicAlt, Button btnNote, FrameLayout btnRecord, Button btnSettings, ImageView ivRecord, LinearLayout layoutBackground, TextView tvStatus, TextView tvTimer, WaveformView waveformView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.btnList = btnList;
    this.btnMusic = btnMusic;
    this.btnMusicAlt = btnMusicAlt;
    this.btnNote = btnNote;
    this.btnRecord = btnRecord;
    this.btnSettings = btnSettings;
    this.ivRecord = ivRecord;
    this.layoutBackground = layoutBackground;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
    this.waveformView = waveformView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecorderBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static RecorderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and added only on request, so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecorderBinding bind(View rootView) {
    int id;
    // Labelled block. Each null lookup breaks out with id left on the view that failed, and only a
    // full set of views reaches the constructor.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_list;
      Button btnList = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_music;
      Button btnMusic = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_music_alt;
      Button btnMusicAlt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMusicAlt == null) {
        break missingId;
      }

      id = R.id.btn_note;
      Button btnNote = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.btn_record;
      FrameLayout btnRecord = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.layout_background;
      // layout_background is the root's own id, so the root is used directly instead of being
      // looked up among its children.
      LinearLayout layoutBackground = (LinearLayout) rootView;
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      WaveformView waveformView = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutBackground.
      return new RecorderBinding((LinearLayout) rootView, btnDelete, btnDone, btnList, btnMusic, btnMusicAlt, btnNote, btnRecord, btnSettings, ivRecord, layoutBackground, tvStatus, tvTimer, waveformView);
    }
    // The message names the first missing view in "package:type/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
