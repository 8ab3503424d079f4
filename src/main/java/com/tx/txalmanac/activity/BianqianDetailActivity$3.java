package com.tx.txalmanac.activity;

class BianqianDetailActivity$3 implements Runnable {
    final BianqianDetailActivity activity;

    BianqianDetailActivity$3(BianqianDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Content loading starts only here, after mRichTextView.clearAllLayout(), on the view's message queue.
     */
    public void run() {
        this.activity.mRichTextView.clearAllLayout();
        this.activity.loadContent(this.activity.alarmBean.getContent());
    }
}
