package com.tx.txalmanac.header;

import com.sendtion.xrichtext.AudioItem;

public interface RichTextListener {
    /**
     * Called with an AudioItem once it is ready.
     */
    void onRichTextReady(AudioItem item);
}
