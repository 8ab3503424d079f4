// Stand-in for FlycoTabLayout 1.x (com.flyco.tablayout:FlycoTabLayout_Lib): CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Row of equal-width tabs built from setTabData, with a bar under the current tab. Tapping a tab
 * makes it current and calls onTabSelect, or onTabReselect if it already was; setCurrentTab only
 * moves the selection. Colours and sizes come from the tl_* attrs in stubs_attrs.xml.
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final float mTextSize;
    private final float mIndicatorHeight;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Only these five tl_* attrs are read; the library's others, such as indicator style,
        // width and corner, underline, divider, tab padding and icon size, have no effect here.
        TypedArray ta = attr(context, attrs, "tl_textSelectColor");
        mTextSelectColor = ta.getColor(0, Color.WHITE);
        ta.recycle();
        ta = attr(context, attrs, "tl_textUnselectColor");
        mTextUnselectColor = ta.getColor(0, Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        ta.recycle();
        ta = attr(context, attrs, "tl_textsize");
        mTextSize = ta.getDimension(0, 13 * getResources().getDisplayMetrics().scaledDensity);
        ta.recycle();
        ta = attr(context, attrs, "tl_indicator_color");
        mIndicatorPaint.setColor(ta.getColor(0, Color.WHITE));
        ta.recycle();
        ta = attr(context, attrs, "tl_indicator_height");
        mIndicatorHeight = ta.getDimension(0, 2 * density);
        ta.recycle();
    }

    /** One attr of stubs_attrs.xml, looked up by name (the app's R is not compiled with the stand-ins). */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // A null list fails at addAll and an empty one leaves no tabs; the library instead throws
        // IllegalStateException for either.
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setText(mTabEntitys.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
