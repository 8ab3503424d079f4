package com.tx.txalmanac.activity;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.sendtion.xrichtext.AudioItem;
import com.tx.txalmanac.utils.HtmlImageUtils;

import rx.Observer;

/**
 * Observer for loadContent's stream. It receives raw Objects and casts each one to String.
 */
class BianqianDetailActivity$4 implements Observer {
    final BianqianDetailActivity activity;

    BianqianDetailActivity$4(BianqianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        LoadingDialogUtils.dismiss();
    }

    /**
     * Any failure closes the loading dialog and shows the missing-or-damaged-file message.
     */
    @Override
    public void onError(Throwable throwable) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this.activity, "解析错误：文件不存在或已损坏");
    }

    @Override
    public void onNext(Object o) {
        showContent((String)o);
    }

    public void showContent(String url) {
        // Both markers are required before the segment is treated as an image.
        if (url.contains("<img") && url.contains("src=")) {
            String imagePath = HtmlImageUtils.extractFirstImageSrc(url);
            LogUtils.log("dh", "bianqian detail onNext imagePath:" + imagePath);
            // A semicolon source becomes an item built from up to three fields. Parse failures are
            // swallowed and the item is still inserted.
            if (imagePath.contains(";")) {
                String[] paths  = imagePath.split(";");
                AudioItem item = new AudioItem();
                try {
                    item.setPath(paths[0]);
                    item.setName(paths[1]);
                    item.setDuration(Long.valueOf(paths[2]).longValue());

                }catch (Exception e) {

                }

                this.activity.mRichTextView.addAudioViewAtIndex(this.activity.mRichTextView.getLastIndex(), item);
            } else {
                this.activity.mRichTextView.addImageViewAtIndex(this.activity.mRichTextView.getLastIndex(), imagePath);
            }
        } else {
            this.activity.mRichTextView.addTextViewAtIndex(this.activity.mRichTextView.getLastIndex(), (CharSequence) url);
        }
    }
}
