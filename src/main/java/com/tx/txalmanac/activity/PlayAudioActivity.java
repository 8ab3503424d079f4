/*
 * Base for alarm screens whose rich text can report an audio item. The first report creates a
 * single PlayAudioDialog, which is reused for later items: it is shown if hidden and asked to
 * play. The dialog follows the activity's lifecycle, pausing in onPause, resuming in onResume and
 * stopping in onDestroy. Before any audio arrives the dialog is null, and these hooks do nothing.
 */
package com.tx.txalmanac.activity;

import com.dh.commonlibrary.base.Presenter;
import com.tx.txalmanac.dialog.PlayAudioDialog;
import com.tx.txalmanac.header.RichTextListener;

public abstract class PlayAudioActivity<T extends Presenter> extends BaseAlarmActivity<T> implements RichTextListener  {

    private PlayAudioDialog audioDialog;

    public void onAudioDismissed() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != audioDialog) {
            audioDialog.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != audioDialog) {
            audioDialog.resumePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != audioDialog) {

            audioDialog.stopPlayback();

        }
    }

    @Override
    public void onRichTextReady(com.sendtion.xrichtext.AudioItem audioItem) {
        if (null == audioDialog) {
            audioDialog = new PlayAudioDialog(this);
        }
        if(!audioDialog.isShowing()){
            audioDialog.show();
        }
        audioDialog.play(audioItem);
    }
}
