/*
 * Base for the app's screens. It sizes a placeholder view to the status bar height and colours it
 * so it acts as the status bar, choosing the colour by concrete subclass. It also hides the soft
 * keyboard on touches outside a focused text field, pins the font scale to 1, and on every resume
 * opens the lock-screen page for a pending alarm. onCreate sets both context fields before calling
 * super, and calls onLayoutReady last as a hook for subclasses. Every header field may be null
 * when a screen's layout lacks that view.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.StatusBarUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmUtil;

/**
 * activity基类,主要是支持沉浸式状态栏
 */
public abstract  class BaseActivity extends MyBaseActivity {
    /**
     * Both context and mContext point at this activity once onCreate has started.
     */
    public Context context;
    public Context mContext;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.view_status_bar_place)
    View mViewStatusBarPlace;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_mid)
    ImageView mIvMid;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.layout_header_right)
    RelativeLayout mLayoutHeaderRight;
    @BindView(R.id.layout_header_left)
    RelativeLayout mLayoutHeaderLeft;
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.layout_header_outter)
    LinearLayout mLayoutHeaderOuter;
    @BindView(R.id.view_header_line)
    View mViewHeaderLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = context=this;
        super.onCreate(savedInstanceState);
        // This is null when the layout has no placeholder. Then no height is set, and
        // setStatusBarColor skips it too.
        if (mViewStatusBarPlace != null) {
            ViewGroup.LayoutParams lp = mViewStatusBarPlace.getLayoutParams();
            lp.height = DensityUtils.getStatusBarHeight(this);
            mViewStatusBarPlace.setLayoutParams(lp);
        }
        // Subclasses are matched by type to choose the colour. A screen not listed in any branch
        // gets bg_health. dark is false in every branch, so the dark-font path of applyStatusBar
        // is never taken from here.
        if(this instanceof WeatherActivity || this instanceof ScheduleDetailActivity||this instanceof BeiwangluDetailActivity
                ||this instanceof AlarmClockDetailActivity||this instanceof DayMsgActivity||this instanceof CityManagerActivity
                    ||this instanceof AirQualityActivity ||this instanceof WeatherAlarmActivity|| this instanceof AddAddressActivity){
            applyStatusBar(false, this.getResources().getColor(R.color.bg_state_bar));
        }else if (this instanceof MainActivity) {
            applyStatusBar(false, this.getResources().getColor(R.color.color_bg_main_tab_picker));
        }else if (this instanceof GuideActivity) {
            applyStatusBar(false, this.getResources().getColor(R.color.bg_cream_yellow));
        } else {
            applyStatusBar(false, this.getResources().getColor(R.color.bg_health));
        }
        onLayoutReady();
    }
    public void onLayoutReady(){}

    @OnClick({R.id.iv_close})
    @Optional
    public void back(View view){
        finish();
    }
    
    /**
     * 第一个参数为 true 时状态栏使用深色字体
     * 第二个参数表示状态栏颜色
     * Android 6.0 以上直接修改字体颜色, 以下版本把白色状态栏换成浅灰色
     * @param dark
     * @param color
     */
    protected void applyStatusBar(boolean dark, int color) {
        // The status bar is made transparent first so the placeholder's colour is what shows
        // behind it.
        setTranslucentStatusBar();
        // The fallback runs only when dark fonts are requested and both StatusBarUtils calls
        // report failure. From API 23, the light-status-bar flag gives dark icons. Older versions
        // cannot do that, so white is swapped for light gray to keep the white icons readable.
        if (dark && !StatusBarUtils.setDarkMode(this, true) && !StatusBarUtils.setDarkMode(getWindow(), true)) {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                if (color == Color.WHITE) {
                    color = Color.LTGRAY;
                }
            }
        }
        setStatusBarColor(color);
    }
    public void setStatusBarColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }
    }
    /**
     * From API 21, the layout extends under a transparent status bar. On API 19 and 20, only the
     * translucent flag is available. Below 19, nothing changes.
     */
    private void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // AlarmUtil.alarmBeans is a static list shared by all screens. Only the first pending
        // alarm is opened and the rest are discarded by clear, so several queued alarms produce
        // one lock-screen page.
        if (AlarmUtil.alarmBeans.size()>0) {
            AlarmBean alarmBean=AlarmUtil.alarmBeans.remove(0);
            AlarmUtil.alarmBeans.clear();
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.putExtra("alarmBean",alarmBean);
            intent.putExtra("from", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // WebActivity is excluded, so touches there never hide the keyboard through this path.
        boolean isWebActivity = this instanceof WebActivity;
        if(!isWebActivity) {
            // Checked only on ACTION_DOWN, so each gesture tries once. The event is always passed
            // to super afterwards, so the touch still reaches its target.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isOutsideEditText(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds; a null or non-EditText focus returns false. Example: an EditText at (40,200) sized
     * 300x60 spans x 40–340 and y 200–260, so a touch at (100,300) is outside. Because the
     * comparisons are strict, a touch exactly on an edge also counts as outside.
     */
    private boolean isOutsideEditText(View v, MotionEvent event ) {
        boolean isOutSide = false;
        if ( v != null && (v instanceof EditText) ) {
            int[] leftTop = { 0, 0 };
            // Get the EditText's current position in the window.
            v.getLocationInWindow( leftTop );
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ( event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom ) {
               // Click event occurred in the EditText.
                isOutSide = false;
            } else {
                isOutSide = true; // Click is occurred out of the EditText.
            }
        }
        return isOutSide;
    }

    private void hideKeyboard( IBinder windowToken ) {
        // onKeyboardHiding is called before the null check, so subclasses are notified even when
        // there is no window token to hide with.
        onKeyboardHiding();
        if ( windowToken != null ) {
            InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
            // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS );
        }
    }

    public void onKeyboardHiding(){ }

    @Override
    public Resources getResources() {
        // Every resources lookup resets fontScale to 1, so the system font-size setting never
        // enlarges text on these screens. For example, a scale of 1.15 becomes 1.0.
        // updateConfiguration runs only when the scale differs from 1.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
