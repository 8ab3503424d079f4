/*
 * Binds the three views of PlayAudioDialog from the given root into its package-visible fields,
 * and unbind clears them again. A binding can be cleared only once; a second unbind throws
 * IllegalStateException.
 */
package com.tx.txalmanac.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class PlayAudioDialog_ViewBinding implements Unbinder {
  private PlayAudioDialog target;

  @UiThread
  public PlayAudioDialog_ViewBinding(PlayAudioDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name only feeds that error message.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvPlayOrPause = Utils.findRequiredViewAsType(source, R.id.tv_play_or_pause, "field 'tvPlayOrPause'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAudioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tvPlayOrPause = null;
    target.tvComplete = null;
  }
}
