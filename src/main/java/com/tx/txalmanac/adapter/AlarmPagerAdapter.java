/*
 * Builds one ViewPager page per weather alarm, each showing the alarm's type, text, icon and
 * source together with the single city passed to the constructor. Each page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.enums.DrawablePosition;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.AirQualityUtils;

import java.util.List;

public class AlarmPagerAdapter extends PagerAdapter {

    /**
     * A null list counts as zero pages in getCount.
     */
    private List<AlarmData> alarms = null;
    private LayoutInflater inflater;

    private CityBean city;
    private Context context;

    public AlarmPagerAdapter(Context context, List<AlarmData> alarms, CityBean city) {
        this.alarms = alarms;
        inflater = LayoutInflater.from(context);
        this.city = city;
        this.context = context;
    }

    @Override
    public int getCount() {
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.ts_alarm_item, null);
        ImageView iv = view.findViewById(R.id.icon);
        TextView typeText = view.findViewById(R.id.text_alarm_type);
        TextView contentText = view.findViewById(R.id.text_alarm_content);
        TextView cityText = view.findViewById(R.id.text_city);
        TextView slyText = view
                .findViewById(R.id.text_ts_source);
        AlarmData alarm = alarms.get(position);
        typeText.setText(alarm.getAlarm_type_name());
        contentText.setText(alarm.getAlarm_content());

        // Full names are used when present, otherwise the short names. If the two labels are equal
        // the name is shown once, else both are joined with a space, e.g. "A" and "B" give "A B".
        String cityName = TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn();
        String cityCn = TextUtils.isEmpty(city.getFullCityNameCn()) ? city.getCityCn() : city.getFullCityNameCn();
        // A located city gets the left marker icon with 5 dp of padding; any other city has its
        // compound drawables cleared.
        if (city.isLocation()) {
            ViewUtils.setCompoundDrawable(context, cityText, R.mipmap.syicon_20170721_loc_02, DrawablePosition.LEFT);
            cityText.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5));
        } else {
            ViewUtils.clearCompoundDrawables(context, cityText);
        }
        if (cityName.equals(cityCn)) {
            cityText.setText(cityName);
        } else {
            cityText.setText(cityName + " " + cityCn);
        }


        // A resource id of 0 means the type and level codes matched no icon, so the generic
        // warning icon is shown instead.
        int resId = AirQualityUtils.getAlarmIconRes(context, alarm.getAlarm_type_code(),
                alarm.getAlarm_level_code());
        if (resId != 0) {
            iv.setImageResource(resId);
        } else {
            iv.setImageResource(R.mipmap.skin049_biz_ic_warning_major);
        }
        // The publisher name is preferred; when it is empty, the platform name fills the same
        // format.
        if (TextUtils.isEmpty(alarm.getAlarm_publish_from()))
            slyText.setText(String.format("(预警信息来源：%1$s)", alarm.getAlarm_publish_platform()));
        else
            slyText.setText(String.format("(预警信息来源：%1$s)", alarm.getAlarm_publish_from()));
        container.addView(view);
        return view;
    }


}
