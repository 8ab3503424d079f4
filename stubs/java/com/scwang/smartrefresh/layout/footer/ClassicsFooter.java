// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout): footer.ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A line of text (and a spinner while loading) that tells what releasing will do.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView titleText;
    private final ProgressBar progressBar;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        progressParams.rightMargin = (int) (10 * density);
        addView(progressBar, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setTextColor(0xff666666);
        titleText.setText("上拉加载更多");
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
        titleText.setText(percent >= 1f ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        progressBar.setVisibility(VISIBLE);
        titleText.setText("正在加载...");
    }

    /**
     * The success flag is ignored, so a failed load shows the same finished text as a successful
     * one, whereas the library's ClassicsFooter shows a separate failure text.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progressBar.setVisibility(GONE);
        titleText.setText("加载完成");
        return 500;
    }
}
