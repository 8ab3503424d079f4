// Stand-in for FlycoTabLayout 1.x (com.flyco.tablayout:FlycoTabLayout_Lib): listener.CustomTabEntity, one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable resource for the selected tab, 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource for an unselected tab, 0 for none. */
    int getTabUnselectedIcon();
}
