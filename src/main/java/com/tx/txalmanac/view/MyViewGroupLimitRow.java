/*
 * Flow layout that places visible children left to right with fixed gaps, wraps to a new row when
 * the next child would pass the content width, and stops after maxRow rows. onMeasure measures the
 * children, sizes the group to the rows they fill, and reports the row count to a
 * RowExpandListener when that count changes. onLayout repeats the same wrapping from the measured
 * sizes and collapses every child past the last row to a zero-size box. The gaps are 10 dp
 * horizontally and 5 dp vertically.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DensityUtils;

/**
 * 按行排列子 View，一行放不下就换行，最多排 maxRow 行，超出的子 View 不显示
 */
public class MyViewGroupLimitRow extends ViewGroup {

    private int maxRow = 3;
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Row count from the last measure pass. It starts at 0, so the listener first fires once a
     * measure produces at least one row.
     */
    private int rowCount;
    private RowExpandListener rowExpandListener;

    public MyViewGroupLimitRow(Context context) {
        this(context, null);
    }

    public MyViewGroupLimitRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpace = DensityUtils.dp2px(context, 10);
        verticalSpace = DensityUtils.dp2px(context, 5);
    }

    public void setOnRowExpandListener(RowExpandListener rowExpandListener) {
        this.rowExpandListener = rowExpandListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED there is no width limit, so every visible child shares one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This wrap test must stay equivalent to the one in onLayout. With 300 px of content
            // width, gaps of 10 and children 100 wide, the second child fits (210) but the third
            // gives 320 and starts a new row.
            if (rows == 0 || lineWidth + horizontalSpace + childWidth > maxWidth) {
                // 换行；超过行数限制的子 View 不再计入
                if (rows == maxRow) {
                    // Children from here on are not measured and add nothing to the size.
                    break;
                }
                if (rows > 0) {
                    height += lineHeight + verticalSpace;
                }
                rows++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalSpace + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // onMeasure can run several times per layout; this check limits the listener to one call
        // per actual change.
        if (rows != rowCount) {
            rowCount = rows;
            if (rowExpandListener != null) {
                rowExpandListener.onRowChanged(rows);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rows = 0;
        int lineHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Once full is set it stays set, so every later visible child skips the wrap test and
            // is hidden.
            if (!full && (rows == 0 || left + childWidth > maxRight)) {
                full = rows == maxRow;
                if (!full) {
                    if (rows > 0) {
                        top += lineHeight + verticalSpace;
                    }
                    rows++;
                    left = getPaddingLeft();
                    lineHeight = 0;
                }
            }
            if (full) {
                // 超出行数的子 View 不占位置
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + horizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
