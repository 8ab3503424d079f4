// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.BasePickerView: lays the picker over
// the decor view (a dimmed overlay with the content at the bottom), shows and dismisses it, and builds
// the content: the default 取消/确定 bar or the custom layout, then the wheels.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final LinearLayout contentContainer;
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        if (options.decorView == null) {
            options.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        // The back key is not handled here, whereas the library's picker dismisses on it by
        // default.
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // A tap on the dimmed area always dismisses here, whereas the library does so only while
        // outside cancelling is enabled, which it is by default.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Called by the default 确定 button. */
    protected abstract void onConfirm(View v);

    /** Fills the content and returns the view the wheels go into. */
    protected ViewGroup initViews(String pickerIdName) {
        if (mPickerOptions.customListener != null) {
            LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer);
            mPickerOptions.customListener.customLayout(contentContainer);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
            // A blank spacer stands where the library's top bar shows a title text.
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm(v);
                }
            }));
            contentContainer.addView(bar);
        }
        View box = find(contentContainer, pickerIdName);
        if (box instanceof ViewGroup) {
            return (ViewGroup) box;
        }
        LinearLayout row = new LinearLayout(context);
        contentContainer.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The wheel with that id name in box, or a new one added to it; styled from the options. */
    protected WheelView wheel(ViewGroup box, String idName) {
        View found = find(box, idName);
        WheelView wheel;
        if (found instanceof WheelView) {
            wheel = (WheelView) found;
        } else {
            wheel = new WheelView(context);
            box.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setCyclic(mPickerOptions.cyclic);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        return wheel;
    }

    private View find(View in, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : in.findViewById(id);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF057DFF);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(2 * pad, pad, 2 * pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The overlay is attached at once, with none of the slide-in animation the library plays.
     */
    public void show() {
        if (rootView.getParent() == null) {
            mPickerOptions.decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The overlay is removed at once, whereas the library first plays its exit animation.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
