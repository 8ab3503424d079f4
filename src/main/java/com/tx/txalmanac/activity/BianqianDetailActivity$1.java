package com.tx.txalmanac.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.sendtion.xrichtext.RichTextView;
import com.tx.txalmanac.utils.HtmlImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens BigImageActivity with every image url in the note's content, starting at the tapped url's
 * index.
 */
class BianqianDetailActivity$1 implements RichTextView.OnRtImageClickListener {

    final BianqianDetailActivity activity;

    BianqianDetailActivity$1(BianqianDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRtImageClick(String url) {
        String content = this.activity.alarmBean.getContent();
        // Nothing opens when the note content or the tapped url is empty.
        if (!TextUtils.isEmpty(content)) {
            List<String> imagePaths = HtmlImageUtils.getImageUrls(content, true);
            if (!TextUtils.isEmpty(url)) {
                // Start page is the url's position in the freshly built list.
                int index = imagePaths.indexOf(url);
                Intent intentImage = new Intent(this.activity, BigImageActivity.class);
                intentImage.putExtra("position", index);
                intentImage.putStringArrayListExtra("images", (ArrayList<String>) imagePaths);
                this.activity.startActivity(intentImage);
            }
        }
    }
}
