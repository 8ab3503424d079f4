package com.tx.txalmanac.header;

import com.sendtion.xrichtext.a_2;

public interface RichTextListener {
    /**
     * Called with an a_2 item once it is ready.
     */
    void onRichTextReady(a_2 item);
}
