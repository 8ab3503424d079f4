/*
 * Builds a horizontal row of equal-width text tabs from a list of TabBean titles and marks the
 * selected one by its text color and a short bar drawn under it. setTabs rebuilds the children,
 * and a tab click calls selectTab and then the IndexListener. dispatchDraw paints the bar after
 * the children, using the stored index.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.header.IndexListener;

import java.util.List;

/**
 * 等分的一排标签，选中的标签文字变色并在下方画一条指示线。
 * 点击标签时回调 IndexListener；selectTab 只改变显示，不回调。
 */
public class TabLayout extends LinearLayout {

    /**
     * Kept across setTabs calls, so rebuilding the tabs keeps the same selection when it still
     * fits.
     */
    private int selectedIndex;
    private IndexListener onTabSelectedListener;
    private final int selectedColor;
    private final int normalColor;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.color_333333);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = 2 * getResources().getDisplayMetrics().density;
    }

    public void setTabs(List<TabBean> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onIndexSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With 5 tabs a stored index of 7 becomes 4. An empty list gives 0, which dispatchDraw
        // then skips.
        selectTab(Math.min(selectedIndex, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectedListener(IndexListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void selectTab(int index) {
        selectedIndex = index;
        // Every child is cast to TextView, so only the views setTabs adds may live in this layout.
        // An index outside the range leaves all tabs in the normal color.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedIndex);
        // 指示线宽度为标签宽度的一半，居中
        float lineWidth = tab.getWidth() / 2f;
        // A 200 px tab gets a 100 px bar starting 50 px in from its left edge.
        float left = tab.getLeft() + (tab.getWidth() - lineWidth) / 2;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + lineWidth, getHeight(), indicatorPaint);
    }
}
