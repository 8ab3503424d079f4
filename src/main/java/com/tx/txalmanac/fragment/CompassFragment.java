/*
 * Compass page. An OrientationSensor reports the heading to onValuesChanged, which updates the
 * bearing title, the subtitle, the stored position parts and the CompassView. The five god
 * directions come from the shenFangwei argument; directionDegrees turns them into degrees, and
 * they are drawn once in initViews. Tapping a god label highlights it, dims the other four, shows
 * its description in a dialog and selects its marker on the compass; a refresh tap opens
 * ConfirmPositionActivity with part of the latest position. The sensor listens from onResume until
 * onStop.
 */
package com.tx.txalmanac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DegreeUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.ConfirmPositionActivity;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.dialog.GodHintDialog;
import com.tx.txalmanac.header.FloatArrayListener;
import com.tx.txalmanac.utils.OrientationSensor;
import com.tx.txalmanac.view.CompassView;

/**
 * 罗盘页面逻辑
 */
public class CompassFragment extends BaseFragment implements FloatArrayListener {

    /**
     * Null when there are no arguments or no shenFangwei entry; the compass then gets no god
     * degrees.
     */
    private AlmanacLocalData.DataBean.ShenFangweiBean direction;

    @BindView(R.id.compassView)
    CompassView mCompassView;
    @BindView(R.id.tv_xishen)
    TextView mTvXishen;
    @BindView(R.id.tv_fushen)
    TextView mTvFushen;
    @BindView(R.id.tv_caishen)
    TextView mTvCaishen;
    @BindView(R.id.tv_yanggui)
    TextView mTvYangGui;
    @BindView(R.id.tv_yingui)
    TextView mTvYinGui;
    @BindView(R.id.tv_position_title)
    TextView mTvPositionTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    private OrientationSensor orientationSensor;
    /**
     * Filled on each sensor update and null before the first one, so a refresh tap does nothing
     * until then.
     */
    private String[] positionParts;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_compass;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        orientationSensor = new OrientationSensor(context, null, 1);
        // Readings go to this fragment's onValuesChanged.
        orientationSensor.setListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            direction = (AlmanacLocalData.DataBean.ShenFangweiBean) bundle.getSerializable("shenFangwei");
        }
    }

    @Override
    public void initViews(View view) {
        refreshCompass();
    }

    private void refreshCompass() {
        if (direction != null) {
            // Index order Yingui, Yanggui, Xishen, Fushen, Caishen matches the indices 0 to 4 that
            // highlightPosition passes to setSelectedGod.
            int[] ints = new int[5];
            ints[0] = directionDegrees(direction.getYingui());
            ints[1] = directionDegrees(direction.getYanggui());
            ints[2] = directionDegrees(direction.getXishen());
            ints[3] = directionDegrees(direction.getFushen());
            ints[4] = directionDegrees(direction.getCaishen());
            mCompassView.setGodDegrees(ints);
        }
    }


    @OnClick({R.id.tv_xishen, R.id.tv_fushen, R.id.tv_caishen, R.id.tv_yanggui, R.id.tv_yingui, R.id.tv_see_details})
    public void onClick(View view) {
        // Each god case gives the other four labels white text and the unchecked background, gives
        // the tapped label white_50 text and the checked background, then opens its description
        // dialog.
        int id = view.getId();
        switch (id) {
            case R.id.mTvCaishen:
                mTvXishen.setTextColor(getResources().getColor(R.color.white));
                mTvXishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvFushen.setTextColor(getResources().getColor(R.color.white));
                mTvFushen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvCaishen.setTextColor(getResources().getColor(R.color.white_50));
                mTvCaishen.setBackgroundResource(R.mipmap.bg_god_checked);
                mTvYangGui.setTextColor(getResources().getColor(R.color.white));
                mTvYangGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYinGui.setTextColor(getResources().getColor(R.color.white));
                mTvYinGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                showGodHint("财神", getString(R.string.caishen_info));
                break;
            case R.id.mTvFushen:
                mTvXishen.setTextColor(getResources().getColor(R.color.white));
                mTvXishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvFushen.setTextColor(getResources().getColor(R.color.white_50));
                mTvFushen.setBackgroundResource(R.mipmap.bg_god_checked);
                mTvCaishen.setTextColor(getResources().getColor(R.color.white));
                mTvCaishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYangGui.setTextColor(getResources().getColor(R.color.white));
                mTvYangGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYinGui.setTextColor(getResources().getColor(R.color.white));
                mTvYinGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                showGodHint("福神", getString(R.string.fushen_info));
                break;
            case R.id.mTvXishen:
                mTvXishen.setTextColor(getResources().getColor(R.color.white_50));
                mTvXishen.setBackgroundResource(R.mipmap.bg_god_checked);
                mTvFushen.setTextColor(getResources().getColor(R.color.white));
                mTvFushen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvCaishen.setTextColor(getResources().getColor(R.color.white));
                mTvCaishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYangGui.setTextColor(getResources().getColor(R.color.white));
                mTvYangGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYinGui.setTextColor(getResources().getColor(R.color.white));
                mTvYinGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                showGodHint("喜神", getString(R.string.xishen_info));
                break;
            case R.id.mTvYangGui:
                mTvXishen.setTextColor(getResources().getColor(R.color.white));
                mTvXishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvFushen.setTextColor(getResources().getColor(R.color.white));
                mTvFushen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvCaishen.setTextColor(getResources().getColor(R.color.white));
                mTvCaishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYangGui.setTextColor(getResources().getColor(R.color.white_50));
                mTvYangGui.setBackgroundResource(R.mipmap.bg_god_checked);
                mTvYinGui.setTextColor(getResources().getColor(R.color.white));
                mTvYinGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                showGodHint("阳贵", getString(R.string.yanggui_info));
                break;
            case R.id.mTvYinGui:
                mTvXishen.setTextColor(getResources().getColor(R.color.white));
                mTvXishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvFushen.setTextColor(getResources().getColor(R.color.white));
                mTvFushen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvCaishen.setTextColor(getResources().getColor(R.color.white));
                mTvCaishen.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYangGui.setTextColor(getResources().getColor(R.color.white));
                mTvYangGui.setBackgroundResource(R.mipmap.bg_god_unchecked);
                mTvYinGui.setTextColor(getResources().getColor(R.color.white_50));
                mTvYinGui.setBackgroundResource(R.mipmap.bg_god_checked);
                showGodHint("阴贵", getString(R.string.yingui_info));
                break;
            case R.id.mTvRefresh:
                // Needs at least two parts; the second one is sent as the position extra.
                if (positionParts != null && positionParts.length >= 2) {
                    String position = positionParts[1];
                    Intent intent = new Intent(context, ConfirmPositionActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Runs for every id. mTvRefresh matches no branch there, so the current selection is
        // kept.
        highlightPosition(id);
    }

    /**
     * 显示神的描述信息
     * @param title
     * @param message
     */
    private void showGodHint(String title, String message) {
        // A new dialog is built on every tap.
        GodHintDialog dialog = new GodHintDialog(context);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.show();
    }

    /**
     * Maps a tapped id to the marker index used in refreshCompass; ids outside the five gods
     * change nothing.
     */
    private void highlightPosition(int id) {
        if (id == R.id.mTvYinGui) {
            mCompassView.setSelectedGod(0);
        } else if (id == R.id.mTvYangGui) {
            mCompassView.setSelectedGod(1);
        } else if (id == R.id.mTvXishen) {
            mCompassView.setSelectedGod(2);
        } else if (id == R.id.mTvFushen) {
            mCompassView.setSelectedGod(3);
        } else if (id == R.id.mTvCaishen) {
            mCompassView.setSelectedGod(4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != orientationSensor) {
            // Listening starts on each resume and stops in onStop rather than onPause, so readings
            // keep arriving while the page is paused but still visible.
            orientationSensor.startListening();
        }
        //百度统计
        StatService.onPageStart(context, "罗盘页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(context, "罗盘页面");
    }

    @Override
    public void onStop() {
        super.onStop();

        if (orientationSensor != null) {
            orientationSensor.stopListening();
        }
    }

    @Override
    public void onValuesChanged(float values, double[] floats) {

        // The absolute heading feeds the subtitle and position lookups, while the title uses the
        // raw value; parts[1] and parts[0] fill special_day in that order.
        String[] parts = CalendarUtils.getSubtitleParts(Math.abs(values));
        positionParts = CalendarUtils.getPositionParts(Math.abs(values));

        mTvPositionTitle.setText(getString(R.string.direct_bearing, directionName(values), DegreeUtils.format(values)));
        mTvSubtitle.setText(getString(R.string.special_day, parts[1], parts[0]));
        // The extra array from the sensor is passed to the compass view together with the heading.
        mCompassView.updateOrientation(values, floats);
    }

    /**
     * Splits the circle into eight 45-degree sectors around the compass points, with edges at 23,
     * 68, 113 and so on. For example, 100 falls in [68, 113) and gives 正东, while 350 and 10 both
     * give 正北; values below 0 or from 361 up get an empty name.
     */
    private String directionName(float direction) {
        if (direction >= 23 && direction < 68) {
            return "东北";
        } else if (direction >= 68 && direction < 113) {
            return "正东";
        } else if (direction >= 113 && direction < 158) {
            return "东南";
        } else if (direction >= 158 && direction < 203) {
            return "正南";
        } else if (direction >= 203 && direction < 248) {
            return "西南";
        } else if (direction >= 248 && direction < 293) {
            return "正西";
        } else if (direction >= 293 && direction < 338) {
            return "西北";
        } else if ((direction >= 338 && direction < 361) || (direction >= 0 && direction < 23)) {
            return "正北";
        }

        return "";
    }

    /**
     * Inverse of directionName: returns the centre angle of a named sector, e.g. 西南 gives 225,
     * which directionName maps back to 西南; a name not listed gives 0, the same as 正北.
     */
    private int directionDegrees(String direction) {
        int degrees = 0;
        switch (direction) {
            case "正北":
                degrees = 0;
                break;
            case "东北":
                degrees = 45;
                break;
            case "正东":
                degrees = 90;
                break;
            case "东南":
                degrees = 135;
                break;
            case "正南":
                degrees = 180;
                break;
            case "西南":
                degrees = 225;
                break;
            case "正西":
                degrees = 270;
                break;
            case "西北":
                degrees = 315;
                break;
        }

        return degrees;
    }
}
