package com.tx.txalmanac.activity;

import com.sendtion.xrichtext.a_2;
import com.sendtion.xrichtext.l;

/**
 * Forwards each item it receives to the activity's playAudio.
 */
class BianqianDetailActivity$2 implements l {
    final BianqianDetailActivity activity;

    BianqianDetailActivity$2(BianqianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 item) {
        this.activity.playAudio(item);
    }
}
