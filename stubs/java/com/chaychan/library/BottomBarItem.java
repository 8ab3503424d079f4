// Stand-in for BottomBarLayout (com.chaychan:BottomBarLayout): BottomBarItem, one tab of the bottom bar.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon above a label. Selected, it shows iconSelected and textColorSelected; otherwise iconNormal
 * and textColorNormal (attrs in stubs_attrs.xml).
 */
public class BottomBarItem extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;
    private int mIconNormalResourceId;
    private int mIconSelectedResourceId;
    private final int mTextColorNormal;
    private final int mTextColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Only these seven attrs are read here; the library's others, such as icon width and
        // height, item padding, touch background and the unread or message badge sizes, have no
        // effect.
        TypedArray ta = attr(context, attrs, "iconNormal");
        // A missing iconNormal or iconSelected is read as 0, and setStatus then leaves the image
        // as it was; the library throws IllegalStateException when either icon is not set.
        mIconNormalResourceId = ta.getResourceId(0, 0);
        ta.recycle();
        ta = attr(context, attrs, "iconSelected");
        mIconSelectedResourceId = ta.getResourceId(0, 0);
        ta.recycle();
        ta = attr(context, attrs, "itemText");
        String text = ta.getString(0);
        ta.recycle();
        ta = attr(context, attrs, "itemTextSize");
        float textSize = ta.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        ta.recycle();
        ta = attr(context, attrs, "textColorNormal");
        mTextColorNormal = ta.getColor(0, Color.GRAY);
        ta.recycle();
        ta = attr(context, attrs, "textColorSelected");
        mTextColorSelected = ta.getColor(0, Color.RED);
        ta.recycle();
        ta = attr(context, attrs, "itemMarginTop");
        int marginTop = ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setText(text);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(mTextView, textParams);
        setStatus(false);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    /** Icon for the unselected state; takes effect at the next switch. */
    public void setIconNormalResourceId(int resId) {
        mIconNormalResourceId = resId;
    }

    /** Icon for the selected state; takes effect at the next switch. */
    public void setIconSelectedResourceId(int resId) {
        mIconSelectedResourceId = resId;
    }

    /** One attr of stubs_attrs.xml, looked up by name (the app's R is not compiled with the stand-ins). */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    void setStatus(boolean selected) {
        int icon = selected ? mIconSelectedResourceId : mIconNormalResourceId;
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setTextColor(selected ? mTextColorSelected : mTextColorNormal);
    }
}
