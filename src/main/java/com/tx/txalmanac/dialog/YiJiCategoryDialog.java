/*
 * Shows a question text built from four string resources, with the third part drawn in a highlight
 * color and a larger font; tapping outside dismisses it.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.BitmapUtils;
import com.tx.txalmanac.R;

public class YiJiCategoryDialog extends BaseDialogResetWidth {
    @BindView(R.id.tv_question)
    TextView tvQuestion;

    public YiJiCategoryDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_yiji_category;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        String s1 = getContext().getString(R.string.yiji_category1);
        String s2 = getContext().getString(R.string.yiji_category2);
        String s3 = getContext().getString(R.string.yiji_category3);
        String s4 = getContext().getString(R.string.yiji_category4);
        // highlight the third part of the text
        int start = s1.length() + s2.length();
        // Span bounds are character offsets into the joined text: with parts of 4, 6, 5 and 3
        // characters, start is 10 and end is 15, covering just the third part.
        int end = start + s3.length();
        tvQuestion.setText(BitmapUtils.getColorSizeSpannable(s1 + s2 + s3 + s4, getContext().getResources().getColor(R.color.zhongxin_color_1), getContext().getResources().getDimensionPixelSize(R.dimen.font_size_big), start, end));

    }
}
