// Stand-in for ColorCardView (cn.wj.android:colorcardview): CardView, here a plain frame with a rounded white background.
package cn.wj.android.colorcardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ignores card attributes in attrs and draws no shadow, unlike the library's CardView.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(background);
        }
    }
}
