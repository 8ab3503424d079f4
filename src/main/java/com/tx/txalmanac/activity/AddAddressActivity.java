/*
 * Shows a screen for picking a city to add, with a grid of recommended cities headed by a location
 * entry and a search list fed by CityPresenter. A background task loads saved cities from
 * LocalDataDao, marks recommended names that are already saved, and fills allCities. The search
 * list checks allCities by area id to refuse duplicates. Typing is debounced 500 ms before
 * queryCities runs, and its answer comes back through showCities. When onDialogDismissed is called
 * it opens a LocatingDialog and starts AmapLocationHelper, whose callback renames grid entry 0
 * through onLocated; every pick ends with setResult(RESULT_OK) and finish().
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.commonutilslib.task.BackgroundTask;
import com.dh.commonutilslib.enums.DrawablePosition;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AddressBean;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.dialog.LocatingDialog;
import com.tx.txalmanac.dialog.LocationAskDialog;
import com.tx.txalmanac.header.LocationListener;
import com.tx.txalmanac.permission.LocationPermissionUtil;
import com.tx.txalmanac.presenter.CityPresenter;
import com.tx.txalmanac.presenter.CityView;
import com.tx.txalmanac.utils.AmapLocationHelper;
import com.tx.txalmanac.utils.LocalDataDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends LocationPermissionsActivity
        implements CityView {
    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_hot_city)
    RecyclerView mRVHotCity;
    @BindView(R.id.tv_hot_city_title)
    TextView mTv1;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_city_search)
    RecyclerView mRvCitySearch;

    /**
     * Adapter for the grid; its item click reads hotCities by position, so the adapter and the
     * list must stay in step.
     */
    CommonAdapter hotCityAdapter;
    /**
     * Once the background task has run, entry 0 is the location entry and the rest follow the
     * order of the recommend_cities array.
     */
    List<AddressBean> hotCities = new ArrayList<>();//推荐的城市列表

    CommonAdapter citySearchAdapter;
    /**
     * Rows of the search list, replaced wholesale by showCities and cleared when the search text
     * becomes empty.
     */
    List<CityBean> searchResults = new ArrayList<>();

    /**
     * Created with the activity, so the debounced search runnable runs on the main thread and may
     * touch views.
     */
    Handler handler = new Handler();
    /**
     * True from the moment a debounced search is posted until it runs; while it is true, further
     * text changes post nothing.
     */
    boolean searching = false;
    /**
     * Saved cities, filled once by the background task; search picks are compared against it by
     * area id to refuse duplicates.
     */
    List<CityBean> allCities = new ArrayList<>();
    /**
     * Recommended city names from resources, set in initData and read by the background task
     * started in initViews.
     */
    String[] cityNames;
    LocatingDialog locatingDialog;
    private AmapLocationHelper locationHelper;
    /**
     * Set when the locating dialog opens, so the location callback can keep that dialog up for at
     * least 2000 ms.
     */
    long locateStartTime = 0L;


    @Override
    protected Presenter createPresenter() {
        // The search code casts mPresenter to CityPresenter, and the presenter reports back
        // through showCities.
        return onStart2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData(Bundle bundle) {
        // The background task in initViews loops over this array, so it must be set before that
        // task runs; each name must be non-empty because the matching code drops its last
        // character with substring.
        cityNames=getResources().getStringArray(R.array.recommend_cities);

    }


    @Override
    public void initViews() {
        ViewUtils.gone(mViewHeaderLine);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mTvTitle.setText("添加城市");
        ViewUtils.setDrawable(context, mTvTitle, R.mipmap.back, DrawablePosition.LEFT);
        mTvTitle.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5));

        mRVHotCity.setLayoutManager(new GridLayoutManager(this, 3));
        mRVHotCity.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 14),
                0, 0, DensityUtils.dp2px(context, 20), 0));
        hotCityAdapter=new CommonAdapter<AddressBean>(this
                , R.layout.item_hot_city, hotCities) {
            @Override
            protected void convert(CommonViewHolder holder, AddressBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                TextView textView = (TextView) holder.getView(R.id.tv_city_name);
                // Only entry 0, the location entry, shows the icon.
                if (position == 0) {
                    ViewUtils.visible(imageView);
                } else {
                    ViewUtils.gone(imageView);
                }
                textView.setText(bean.getName());
                // Saved cities, and a saved location city, are drawn in the highlight color; taps
                // on them are refused as duplicates.
                if (bean.isSelected()) {
                    textView.setTextColor(Color.parseColor("#0b8fbe"));
                } else {
                    textView.setTextColor(getResources()
                            .getColor(R.color.textColorPrimary));
                }
            }
        };
        mRVHotCity.setAdapter(hotCityAdapter);
        hotCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //select city

                AddressBean bean = hotCities.get(position);
                // A selected entry is already saved, so tapping it only shows a toast.
                if (bean.isSelected())
                {
                    ToastUtils.show(AddAddressActivity.this,"不能重复添加城市");
                    return;
                }
                // Only the placeholder location entry carries this name; after onLocated renames
                // entry 0 to a district, a tap on it falls through to the plain pick below.
                if ("定位".equals(bean.getName())) {
                    //定位
                    boolean show = SpUtils.getInstance().getBoolean("location_ask");
                    if (show) {
                        LocationPermissionUtil.requestLocationPermissions(AddAddressActivity.this);
                    } else {
                        final LocationAskDialog dialog = new LocationAskDialog(context);
                        dialog.setSettingsClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                SpUtils.getInstance().putBoolean("location_ask", true);
                                LocationPermissionUtil.requestLocationPermissions(AddAddressActivity.this);
                            }
                        });
                        dialog.show();
                    }
                } else {

                    //select a city
                    Intent intent = new Intent();
                    // Returns the name, the grid position and the coordinates; within this class
                    // only onLocated sets coordinates, and only on entry 0.
                    intent.putExtra("city", bean.getName());
                    intent.putExtra("position", position);
                    intent.putExtra("latitude",bean.getLatitude());
                    intent.putExtra("longitude",bean.getLongitude());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Runs off the main thread. It loads the saved cities and builds a new hot city list,
        // marking recommended names that are already saved, then onPostExecute fills allCities,
        // replaces hotCities and redraws. The returned list holds the saved cities.
        ThreadUtils.execute(new BackgroundTask<Integer, List<CityBean>>() {
            // Built off the main thread and copied into hotCities only in onPostExecute, so the
            // background code never touches the adapter's list.
            private final List<AddressBean> loadedHotCities = new ArrayList<>();

            @Override
            public List<CityBean> doInBackground(Integer integer) {
                List<CityBean> cityBeans = LocalDataDao.getAllCities();
                for (String cityName : cityNames) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.setName(cityName);
                    // A recommended name is selected if it equals a saved city's full or short
                    // name, which ends the loop. It is also selected if it equals the short name
                    // once its last character is dropped, e.g. a four-character name whose first
                    // three characters equal getNameCn; that case only sets the flag and keeps
                    // looping.
                    for (CityBean cityBean : cityBeans) {
                        if (cityBean.getFullNameCn().equals(cityName)||cityBean
                                .getNameCn().equals(cityName))
                        {
                            addressBean.setSelected(true);
                            break;
                        }
                        //全称不包含市字
                        if (cityName.substring(0,cityName
                                .length()-1).equals(cityBean.getNameCn()))
                        {
                            addressBean.setSelected(true);
                        }
                    }
                    loadedHotCities.add(addressBean);
                }
                // Entry 0 is the location slot: a placeholder named 定位 when no location city is
                // saved, otherwise the first saved location city, marked selected so it cannot be
                // added twice.
                List<CityBean> locationBeans=LocalDataDao.getLocationCities();
                if (locationBeans.size()==0)
                {
                    AddressBean locationAddress = new AddressBean();
                    locationAddress.setName("定位");
                    loadedHotCities.add(0,locationAddress);
                }else
                {
                    CityBean cityBean=locationBeans.get(0);
                    AddressBean addressBean = new AddressBean();
                    // Prefers the full name and falls back to the short name when the full name is
                    // empty.
                    addressBean.setName(TextUtils.isEmpty(cityBean.getFullNameCn())
                            ? cityBean.getNameCn() : cityBean.getFullNameCn());
                    addressBean.setSelected(true);
                    loadedHotCities.add(0,addressBean);

                }

                // Only the saved cities are returned; the hot list travels through the
                // loadedHotCities field.
                return cityBeans;
            }

            @Override
            public void onPostExecute(List<CityBean> data) {
                allCities.clear();
                allCities.addAll(data);
                // hotCities is refilled in place rather than replaced because hotCityAdapter was
                // built on this same list object.
                hotCities.clear();
                hotCities.addAll(loadedHotCities);
                if (hotCityAdapter != null) {
                    hotCityAdapter.notifyDataSetChanged();
                }
            }

        });


        // The spinner stays hidden until a search is actually sent to the presenter.
        ViewUtils.gone(mProgressBar);
        //EditText变化监听器
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before,
                                      int count) {
                // Clearing the field resets at once: results emptied, hot grid shown and search
                // list hidden.
                if (TextUtils.isEmpty(s.toString())) {
                    searchResults.clear();
                    if (citySearchAdapter != null) {
                        citySearchAdapter.notifyDataSetChanged();
                    }
                    ViewUtils.visible(mRVHotCity, mTv1);
                    ViewUtils.gone(mRvCitySearch);
                } else {
                    //延时操作
                    if (!searching) {
                        searching = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String text = s.toString();
                                // The field may have been cleared during the delay; this branch
                                // also resets searching so the next change can post again.
                                if (TextUtils.isEmpty(text)) {
                                    searching = false;
                                    searchResults.clear();
                                    if (citySearchAdapter != null) {
                                        citySearchAdapter.notifyDataSetChanged();
                                    }
                                    ViewUtils.visible(mRVHotCity, mTv1);
                                    ViewUtils.gone(mRvCitySearch);
                                } else {
                                    // The spinner stays visible until showCities hides it.
                                    ViewUtils.visible(mProgressBar);
                                    ((CityPresenter) mPresenter).queryCities(text.trim());
                                    // searching is cleared right after the query is handed to the
                                    // presenter, so typing during a slow query can start another
                                    // one.
                                    searching = false;
                                }
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        mRvCitySearch.setLayoutManager(new LinearLayoutManager(this));
        citySearchAdapter = new CommonAdapter<CityBean>(this, R.layout.item_city_search, searchResults) {
            @Override
            protected void convert(CommonViewHolder holder, CityBean cityBean,
                                   int position) {
                TextView textView1 = (TextView) holder.getView(R.id.textView1);
                TextView textView2 = (TextView) holder.getView(R.id.textView2);
                String fullName = cityBean.getFullNameCn();
                String cityName = cityBean.getNameCn();
                String provName = cityBean.getProvCn();
                String fullCityName = cityBean.getFullCityNameCn();
                String cityName2 = cityBean.getCityCn();
                // textView2 gets the full name, or the short name when the full name is empty.
                // textView1 gets "province,nation" when that name equals the city-level name,
                // otherwise "city,province,nation"; a district under a city shows three parts, a
                // city itself shows two.
                if (TextUtils.isEmpty(fullName)) {
                    textView2.setText(cityName);
                    if (cityName2.equals(cityName)) {
                        textView1.setText(String.format("%1$s,%2$s", provName,
                                cityBean
                                        .getNationCn()));
                    } else {
                        textView1.setText(String.format("%1$s,%2$s,%3$s", cityName2,
                                provName, cityBean
                                        .getNationCn()));

                    }

                } else {
                    textView2.setText(fullName);
                    if (fullName.equals(fullCityName)) {
                        textView1.setText(String.format("%1$s,%2$s", provName,
                                cityBean
                                        .getNationCn()));
                    } else {
                        textView1.setText(String.format("%1$s,%2$s,%3$s", cityName2,
                                provName, cityBean
                                        .getNationCn()));

                    }
                }
            }
        };
        mRvCitySearch.setAdapter(citySearchAdapter);
        //item点击监听
        citySearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                    int position) {
                //判断城市列表中是否有重复的城市
                CityBean bean = searchResults.get(position);
                boolean b = false;
                // allCities holds the cities loaded when the screen opened; a match on area id
                // means the city is already saved.
                for (CityBean cityBean : allCities) {
                    if (bean.getAreaId().equals(cityBean.getAreaId())) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    ToastUtils.show(context,"不能重复添加城市");
                } else {
                    KeyboardUtils.hideSoftInput(context, mEtSearch);
                    Intent intent = new Intent();
                    // The whole CityBean goes back, cast to Serializable for the intent extra,
                    // while the grid path returns separate name and coordinate extras instead.
                    intent.putExtra("cityBean",
                            (Serializable) searchResults.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });

    }

    @OnClick({R.id.iv_search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                ViewUtils.gone(mRvCitySearch);
                ViewUtils.visible(mTv1, mRVHotCity);
                // Setting empty text also fires the text watcher, which clears the results the
                // same way.
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request code 15 is passed straight back as this screen's own result, and
        // the screen closes; without data, nothing happens.
        if (requestCode == 15
                && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }

        }

    }


    private void startLocating() {
        // The helper is created once and reused; each call to startLocating starts a new location
        // request on it.
        if (locationHelper == null) {
            locationHelper = new AmapLocationHelper(true,
                    true, new LocationListener() {
                @Override
                public void onLocationChanged(final double latitude, final double longitude
                        , String province, final String city, final String
                                                          district, String street, boolean save) {
                    //定位对话框至少展示一段时间后再显示结果
                    final long endTime = System.currentTimeMillis();
                    // Keeps the locating dialog up for at least 2000 ms: a fix after 800 ms waits
                    // another 1200 ms before onLocated, while a fix after 2500 ms is handled at
                    // once.
                    final long duration = endTime - locateStartTime;
                    if (duration > 2000) {
                        onLocated(latitude,longitude,city,district);
                    } else {
                        mRVHotCity.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onLocated(latitude,longitude,city,district);
                            }
                        }, 2000 - duration);
                    }
                }

                @Override
                public void onAddressChanged(String errorMsg) {
                    // On failure a toast is shown and the dialog closes; entry 0 keeps its old
                    // name.
                    LogUtils.d("dh", "errorMsg:" + errorMsg);
                    ToastUtils.show(context,"定位失败");
                    if (locatingDialog!=null&&locatingDialog.isShowing())
                    {
                        locatingDialog.dismiss();
                    }

                }
            });


        }

        locationHelper.startLocation();

    }

    @Override
    public void detachView(){}

    /**
     * 定位成功
     */
    final void  onLocated(final double latitude, final double longitude, final String
            city, final String district)
    {
        // The dialog may already be gone, so success is shown in it only while it is still on
        // screen.
        if (locatingDialog != null && locatingDialog.isShowing()) {
            locatingDialog.setTitleText(district);
            locatingDialog.setMessageText("定位成功");
            locatingDialog.setProgressVisibility(View.GONE);
        }
        //更新界面
        if (hotCities.size()>0)
        {
            // Entry 0 is changed in place without notifying the adapter, and the visible row's
            // text is set directly below. A later tap on entry 0 returns this name and these
            // coordinates.
            AddressBean cityBean = hotCities.get(0);
            cityBean.setLatitude(latitude);
            cityBean.setLongitude(longitude);
            cityBean.setName(district);
        }
        RecyclerView.ViewHolder holder = mRVHotCity.findViewHolderForAdapterPosition(0);
        if (holder instanceof CommonViewHolder) {
            ((TextView) ((CommonViewHolder) holder).getView(R.id.tv_city_name))
                    .setText(district);
        }
        // The success message stays up for 2000 ms before the dialog closes; locatingDialog is
        // then cleared so later callbacks skip it.
        mRVHotCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (locatingDialog != null && locatingDialog.isShowing()) {
                    locatingDialog.dismiss();
                    locatingDialog = null;
                }


            }
        }, 2000);
    }


    protected CityPresenter onStart2() {
        return new CityPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running request and releases the helper, which is null if locating was never
        // started.
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroy();
        }
    }

    @Override
    public void onDialogDismissed() {

        // The start time is recorded before locating begins because the location callback measures
        // its minimum dialog time from it.
        locatingDialog = new LocatingDialog(context);
        locatingDialog.show();
        locateStartTime = System.currentTimeMillis();
        startLocating();
    }

    @Override
    public void showCities(List<CityBean> cityBeans) {
        ViewUtils.gone(mProgressBar);//隐藏进度条
        // An empty answer shows a toast and brings back the hot grid; either way the result list
        // is replaced below.
        if (cityBeans.size() == 0) {
            ToastUtils.show(this, "没有您要查询的地区");
            ViewUtils.gone(mRvCitySearch);
            ViewUtils.visible(mRVHotCity, mTv1);
        } else {
            ViewUtils.visible(mRvCitySearch);//显示搜索结果列表
            ViewUtils.gone(mRVHotCity, mTv1);
        }
        searchResults.clear();
        searchResults.addAll(cityBeans);
        if (citySearchAdapter != null) {
            citySearchAdapter.notifyDataSetChanged();
        }
    }
}
