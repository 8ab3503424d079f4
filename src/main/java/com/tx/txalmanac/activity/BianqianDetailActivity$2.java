package com.tx.txalmanac.activity;

import com.sendtion.xrichtext.AudioItem;
import com.sendtion.xrichtext.RichTextView;

/**
 * Forwards each item it receives to the activity's onRichTextReady.
 */
class BianqianDetailActivity$2 implements RichTextView.OnRtAudioClickListener {
    final BianqianDetailActivity activity;

    BianqianDetailActivity$2(BianqianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRtAudioClick(AudioItem item) {
        this.activity.onRichTextReady(item);
    }
}
