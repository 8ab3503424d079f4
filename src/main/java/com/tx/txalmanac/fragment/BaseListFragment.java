/*
 * Shows the stored city list and lets the user pick the current city, set a default, delete cities
 * and switch an edit mode, while keeping rows in step with weather updates. initData loads the
 * cities from LocalDataDao. initView binds them through a CommonAdapter whose convert sets row
 * visibility from each bean's flags and wires the click handlers. The adapter and all handlers
 * share the cities list, so handlers change it and then call notifyDataSetChanged. Changes and
 * choices go to a host that must be a WeatherActivity on those paths.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddAddressActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.listener.CityListener;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseListFragment extends BaseFragment {
    @BindView(R.id.listView_city)
    ListView mLv;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    com.mcxtzhang.commonadapter.lvgv.CommonAdapter adapter;
    private List<CityBean> cities = new ArrayList<>();
    /**
     * Keyed by list position, not city id. A true value means that row's delete icon is rotated
     * open, and toggleItemButtons leaves false entries behind. A position's entry is removed
     * whenever convert rebinds that row.
     */
    Map<Integer, Boolean> expandedStates = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Selection starts on the default city, with the selected flag 1 for the default and 0 for
        // the rest. This replaces the field's list instance, and the adapter built in initView
        // uses whichever instance the field holds at that time.
        cities = LocalDataDao.getCityList();
        for (CityBean bean : cities) {

            if (bean.isDefault())
                bean.setCurrentSelected(1);
            else
                bean.setCurrentSelected(0);
        }
    }

    @Override
    public void initView(View rootView) {

        // convert runs for each row with its position i, which every handler below captures, so a
        // handler acts on whatever city is at that position when it is tapped.
        adapter = new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<CityBean>(mActivity, cities, R.layout.layout_city_del_list_header) {
            @Override
            public void convert(final com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, final CityBean addressBean, final int i) {

                final ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
                // A recycled row may still hold a rotated icon from another position, so binding
                // clears the animation and that position's expanded state, and each rebound row
                // starts collapsed.
                ivDelete.setAnimation(null);
                expandedStates.remove(i);//删除i位置的动画状态
                final Button btnDelete = (Button) holder.getView(R.id.btnDelete);
                final Button btnDefault = (Button) holder.getView(R.id.btn_default);
                final TextView tvWeather = (TextView) holder.getView(R.id.tv_listView_header_weather);
                final ImageView ivLocation = (ImageView) holder.getView(R.id.iv_location);
                final ImageView ivDefault = (ImageView) holder.getView(R.id.iv_default_header);

                if (!TextUtils.isEmpty(addressBean.getWeather())) {
                    tvWeather.setText(String.format("%1$s %2$s°C", addressBean.getWeather(), addressBean.getTemperature()));
                } else {
                    tvWeather.setText("");
                }

                // Outside edit mode, and for the default city, the weather shows and both buttons
                // are gone. A non-default city in edit mode shows the delete icon plus either the
                // default button (showDefaultBtn true) or the delete button, and hides the weather
                // and the location icon.
                if (addressBean.isEdit()) {
                    if (!addressBean.isDefault()) {
                        if (addressBean.isShowDefaultBtn()) {
                            ViewVisibilityUtils.show(ivDelete, btnDefault);
                            ViewVisibilityUtils.invisible(new View[]{ivLocation});
                            ViewVisibilityUtils.gone(new View[]{tvWeather, btnDelete});

                        } else {
                            ViewVisibilityUtils.show(ivDelete, btnDelete);
                            ViewVisibilityUtils.invisible(new View[]{ivLocation});
                            ViewVisibilityUtils.gone(new View[]{tvWeather, btnDefault});
                        }
                    } else {//默认城市
                        ViewVisibilityUtils.invisible(new View[]{ivDelete});
                        ViewVisibilityUtils.show(tvWeather);
                        ViewVisibilityUtils.gone(new View[]{btnDefault, btnDelete});

                        if (addressBean.isLocation())
                            ViewVisibilityUtils.show(ivLocation);
                        else
                            ViewVisibilityUtils.gone(new View[]{ivLocation});

                    }

                } else {
                    ViewVisibilityUtils.invisible(new View[]{ivDelete});
                    ViewVisibilityUtils.show(tvWeather);
                    ViewVisibilityUtils.gone(new View[]{btnDefault, btnDelete});
                    if (addressBean.isLocation())
                        ViewVisibilityUtils.show(ivLocation);
                    else
                        ViewVisibilityUtils.gone(new View[]{ivLocation});

                }

                // Falls back to getNameCn when the full name is empty; notifyDefaultWeather uses
                // the same rule.
                if (TextUtils.isEmpty(addressBean.getFullNameCn())) {
                    holder.setText(R.id.tv_listView_header_region, addressBean.getNameCn());
                } else
                    holder.setText(R.id.tv_listView_header_region, addressBean.getFullNameCn());

                if (addressBean.isDefault()) {
                    ViewVisibilityUtils.show(ivDefault);
                } else {
                    ViewVisibilityUtils.gone(new View[]{ivDefault});
                }

                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //处理动画
                        Boolean isExpanded = expandedStates.get(i);

                        // A missing or false entry counts as collapsed. Opening rotates the icon
                        // from 0 to 90 degrees, shows the delete button and stores true. Closing
                        // rotates it back, restores the default button and removes the entry.
                        if (isExpanded != null && isExpanded) {
                            //展开状态变合起
                            RotateAnimation animation = new RotateAnimation(
                                    90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            ivDelete.startAnimation(animation);
                            ViewVisibilityUtils.gone(new View[]{btnDelete, tvWeather});
                            ViewVisibilityUtils.show(btnDefault);
                            cities.get(i).setShowDefaultBtn(true);
                            expandedStates.remove(i);

                        } else {
                            //合起状态变展开
                            RotateAnimation animation = new RotateAnimation(
                                    0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            ivDelete.startAnimation(animation);
                            ViewVisibilityUtils.show(btnDelete);
                            ViewVisibilityUtils.gone(new View[]{tvWeather, btnDefault});
                            cities.get(i).setShowDefaultBtn(false);
                            expandedStates.put(i, true);
                        }


                        //处理其他的ivDelete的动画，让其他已经展开的item闭合
                        for (Map.Entry<Integer, Boolean> entry : expandedStates.entrySet()) {
                            //遍历已经展开的状态，并合起,不遍历i
                            if (entry.getKey() != i) {
                                // toggleItemButtons only replaces the value of a key already in
                                // the map, so the map's structure stays the same while this loop
                                // walks it. Example: with row 1 open, a tap on row 4 opens row 4
                                // and stores true, then this loop collapses row 1 with a 300 ms
                                // rotation.
                                if (entry.getValue()) {
                                    toggleItemButtons(entry.getKey(), 300, true);
                                }
                            }
                        }
                    }
                });

                holder.setOnClickListener(R.id.tv_listView_header_region, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Region taps select a city only outside edit mode. The choice reaches the
                        // host through CityListener when the host implements it.
                        if (!editMode) {
                            selectCity(i);
                            adapter.notifyDataSetChanged();
                            if (listener != null)
                                listener.onCitySelected(cities.get(i));
                        }
                    }
                });

                holder.setOnClickListener(R.id.btn_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The city is stored as default before it becomes the in-memory
                        // default. setDefaultCity(i) also refreshes the list.
                        CityBean bean = (CityBean) cities.get(i);
                        LocalDataDao.setDefaultCity(bean);

                        //处理置底
                        setDefaultCity(i);
                        // Any host other than WeatherActivity throws ClassCastException at this
                        // cast.
                        WeatherActivity activity = (WeatherActivity) mActivity;
                        activity.onCityClicked(bean);

                    }
                });

                holder.setOnLongClickListener(R.id.tv_listView_header_region, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        toggleEditMode();
                        return true;
                    }
                });

                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean needSelectedDefault = false;
                        // If the deleted city was the selected one, selection falls back to the
                        // default city before removal. Example: deleting selected row 2 while row
                        // 0 is the default leaves row 0 selected.
                        if (cities.get(i).isCurrentSelected())
                            needSelectedDefault = true;

                        if (needSelectedDefault) {
                            for (int j = 0; j < cities.size(); j++) {
                                CityBean city = cities.get(j);
                                if (city.isDefault())
                                    city.setCurrentSelected(1);
                                else
                                    city.setCurrentSelected(0);
                            }
                        }

                        LogUtils.log("AppLog", "删除1：" + cities.toString());

                        //有删除动画产生的bug，
                        //处理动画
                        if (expandedStates.containsKey(i) && expandedStates.get(i)) {
                            // An open row is closed with a short 100 ms rotation and keeps its
                            // button visibility, since it is about to be removed and rebound.
                            toggleItemButtons(i, 100, false);
                        }

                        // Removes by position, so later positions shift down by one before the
                        // refresh.
                        CityBean bean = cities.remove(i);

                        if (needSelectedDefault) {
                            // The loop above reset this bean's flag to 0 unless it was the
                            // default. Here it gets 1 again when it had been the selected city.
                            bean.setCurrentSelected(1);
                        }

                        LogUtils.log("AppLog", "删除2：" + cities.toString());
                        adapter.notifyDataSetChanged();

                        applyCity(bean);

                    }
                });

            }
        };
        mLv.setAdapter(adapter);

    }

    //处理其他的ivDelete的动画，让其他已经展开的item闭合
    private void toggleItemButtons(int i, int duration, boolean isGone) {
        // 获取 ListView 中第 i 个 item 的 View 对象
        int firstVisibleItemPosition = mLv.getFirstVisiblePosition();
        int lastVisibleItemPosition = mLv.getLastVisiblePosition();
        // Only on-screen rows have views. For an off-screen position nothing changes, neither the
        // bean nor expandedStates.
        if (i < firstVisibleItemPosition || i > lastVisibleItemPosition) {
            return; // item 不在可见范围内，直接返回
        }

        // ListView children are indexed from the first visible row. For example, with first
        // visible position 3, position 5 is child 2.
        View itemView = mLv.getChildAt(i - firstVisibleItemPosition);
        // A row whose tag is not the CommonAdapter ViewHolder is skipped, and its state is left
        // unchanged.
        if (itemView == null || !(itemView.getTag() instanceof com.mcxtzhang.commonadapter.lvgv.ViewHolder)) {
            return; // view 为空或 tag 不是 ViewHolder
        }
        com.mcxtzhang.commonadapter.lvgv.ViewHolder holder = (com.mcxtzhang.commonadapter.lvgv.ViewHolder) itemView.getTag();

        // 更新 ImageView 动画状态
        final ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        final Button btnDelete = (Button) holder.getView(R.id.btnDelete);
        final Button btnDefault = (Button) holder.getView(R.id.btn_default);
        final TextView tvWeather = (TextView) holder.getView(R.id.tv_listView_header_weather);
        // The rotation always runs from open (90) to closed (0).
        RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);

        ivDelete.startAnimation(animation);

        // With isGone false, as on the delete path, the buttons keep their current visibility and
        // only the icon rotates.
        if (isGone) {
            //隐藏删除按钮和天气，显示默认按钮
            ViewVisibilityUtils.gone(new View[]{tvWeather, btnDelete});
            ViewVisibilityUtils.show(btnDefault);
        }

        //同步数据状态
        cities.get(i).setShowDefaultBtn(true);

        // The bean is set to show the default button, and the entry is kept as false rather than
        // removed; the tap handler reads false as collapsed.
        expandedStates.put(i, false);
    }

    // 将指定位置的城市设为默认城市
    private void setDefaultCity(int currentPosition) {
        // Only the city at currentPosition ends with isDefault 1. A position outside the list
        // leaves no city marked.
        for (int i = 0; i < cities.size(); i++) {
            if (i == currentPosition)
                cities.get(i).setIsDefault(1);
            else
                cities.get(i).setIsDefault(0);
        }
        adapter.notifyDataSetChanged();
    }

    public void selectCity(int position) {
        // 遍历集合，将选中状态更新
        for (int i = 0; i < cities.size(); i++) {
            // Applies the same single-flag rule to the selected flag. The caller must refresh the
            // adapter.
            if (i == position)
                cities.get(i).setCurrentSelected(1);
            else
                cities.get(i).setCurrentSelected(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_city_list;
    }

    /**
     * editMode starts false and only toggleEditMode flips it. listener stays null when the host
     * does not implement CityListener.
     */
    boolean editMode;
    CityListener listener;

    /**
     * 从本地删除该城市及其天气缓存并通知Activity
     *
     * @param bean
     */
    private void applyCity(CityBean bean) {
        // Removes the city and its weather cache by area id before the host is told.
        LocalDataDao.deleteCity(bean.getAreaId());
        LocalDataDao.deleteWeatherCache(bean.getAreaId());
        // The host activity must be a WeatherActivity; any other host throws ClassCastException
        // here. The city is gone from storage, so the screen stays on the default city.
        WeatherActivity activity = (WeatherActivity) mActivity;
        activity.onCitySelected(bean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any failure here, such as a ClassCastException, leaves listener null, and callers
            // check for null.
            listener = (CityListener) context;
        } catch (Exception e) {
            // 宿主未实现 CityListener 时忽略
        }

    }

    /**
     * Synchronized on the fragment, so calls to this method run one at a time. An empty list is
     * first refilled from storage, with selection on the default city. On that path every city
     * with a matching area id is updated; on the other path only the first match is. Each update
     * is written to LocalDataDao and passed to notifyDefaultWeather.
     */
    public synchronized void updateWeather(String cityId, String weather, String temperature) {
        if (cities.size() == 0) {

            List<CityBean> citiesTemp = LocalDataDao.getCityList();
            cities.addAll(citiesTemp);
            for (CityBean city : cities) {
                if (city.isDefault())
                    city.setCurrentSelected(1);
                else
                    city.setCurrentSelected(0);
                if (city.getAreaId().equals(cityId)) {
                    city.setWeather(weather);
                    city.setTemperature(temperature);
                    LocalDataDao.updateCityWeather(cityId, weather, temperature);
                    notifyDefaultWeather(temperature, city);

                }
            }
        }else {
            for (CityBean city : cities) {
                if (city.getAreaId().equals(cityId)) {
                    city.setWeather(weather);
                    city.setTemperature(temperature);
                    LocalDataDao.updateCityWeather(cityId, weather, temperature);
                    notifyDefaultWeather(temperature, city);
                    break;
                }
            }
        }

        // adapter is null before initView runs, but the data is still updated.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void notifyDefaultWeather(String temperature, CityBean bean) {
        // Only the default city produces a WeatherMain event, posted on the default EventBus.
        if (bean.isDefault()) {
            WeatherMain weatherMain = new WeatherMain();
            weatherMain.setTemperature(temperature);
            weatherMain.setCity(TextUtils.isEmpty(bean.getFullNameCn()) ? bean.getNameCn() : bean.getFullNameCn());
            EventBus.getDefault().post(weatherMain);
        }
    }

    public void selectCityById(String cityId) {
        // Reloads the list from storage, so in-memory flags such as edit state are lost. It then
        // selects the city whose area id equals cityId. cityId must be non-null, and if no id
        // matches, no city is selected.
        List<CityBean> citiesTemp = LocalDataDao.getCityList();
        cities.clear();
        cities.addAll(citiesTemp);
        for (CityBean city : cities) {
            if (cityId.equals(city.getAreaId())) {
                city.setCurrentSelected(1);
            } else
                city.setCurrentSelected(0);
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();


    }

    @OnClick({R.id.iv_add, R.id.tv_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Checks the limit against LocalDataDao.getAllCities rather than the shown list,
                // and only an exact count of 9 blocks adding. Request code 14 is the one
                // onActivityResult matches.
                if (LocalDataDao.getAllCities().size() == 9) {
                    ToastUtils.show(mActivity, "最多只能添加9个城市");
                } else {
                    Intent i = new Intent(mActivity, AddAddressActivity.class);
                    startActivityForResult(i, 14);
                }
                break;
            case R.id.tv_edit:
                toggleEditMode();
                break;
        }
    }

    //切换编辑模式
    final void toggleEditMode() {
        // Does nothing with an empty list, and will not enter edit mode when the only city is the
        // default, because that row has no edit controls.
        if (cities.size() == 0)
            return;
        //只有默认城市时
        if (!editMode && cities.size() == 1 && cities.get(0).isDefault()) {
            ToastUtils.show(mActivity, "没有可编辑的城市");
            return;
        }

        editMode = !editMode;
        if (editMode) {
            tvEdit.setText("完成");
            ViewVisibilityUtils.gone(new View[]{mIvAdd});
        } else {
            tvEdit.setText("编辑");
            ViewVisibilityUtils.show(mIvAdd);
        }

        // Every bean takes the new edit flag. Entering edit mode turns on each row's default
        // button, and leaving it turns that button off.
        for (int i = 0; i < cities.size(); i++) {
            CityBean bean = cities.get(i);
            bean.setEdit(editMode);
            if (editMode)
                bean.setShowDefaultBtn(true);
            else
                bean.setShowDefaultBtn(false);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 14, from the add icon, is forwarded; the host must
        // be a WeatherActivity.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            //拿到新添加的城市
            WeatherActivity activity = (WeatherActivity) mActivity;
            activity.onCityAdded(data);

        }
    }


}
