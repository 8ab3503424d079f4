// Stand-in for SlideMenu (me.tangke.slidemenu): SlideMenu, shown here without menus, as a plain frame around its content.
package me.tangke.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
