/*
 * Gathers, in nested groups by resource type, the host app's resource ids used by the version
 * update UI: one layout, its view ids, a fade-out animation and a dialog style. Library classes
 * refer to these constants instead of importing the app's R class directly.
 */
package com.tx.appversionmanagerlib;

import com.tx.txalmanac.R;

/**
 * 本库用到的资源 id（指向应用的 R）
 */
public class AppResources {

    public static class LayoutRes {
        public static final int activity_version_up = R.layout.activity_version_up;
    }

    public static class IdRes {
        public static final int tv_version_title = R.id.tv_version_title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_update = R.id.tv_update;
        public static final int tv_version_name = R.id.tv_version_name;
        public static final int view_status_bar_place = R.id.view_status_bar_place;
        public static final int layout_click = R.id.layout_click;
        public static final int layout_info = R.id.layout_info;
    }

    public static class AnimRes {
        public static final int perfect_info_dialog_fade_out = R.anim.perfect_info_dialog_fade_out;
    }

    public static class StyleRes {
        public static final int MyDialogStyle = R.style.MyDialogStyle;
    }
}
