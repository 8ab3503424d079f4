/*
 * Shows the air quality for one city. The activity reads a CityBean from its launch intent and
 * asks its AirQualityPresenter to load the data while a loading dialog is up. The result comes
 * back through the AirView callbacks. onAirLoaded colours one indicator per pollutant by its
 * classified level, writes the raw readings into the text views and feeds the AQI to the round
 * gauge; onAirError dismisses the dialog and shows the message as a toast.
 * AirQualityActivity_ViewBinding fills the bound view fields.
 */
package com.tx.txalmanac.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.enums.AirLevel;
import com.tx.txalmanac.presenter.AirQualityPresenter;
import com.tx.txalmanac.presenter.AirView;
import com.tx.txalmanac.utils.AirQualityUtils;
import com.tx.txalmanac.view.WeatherAirRoundView;

public class AirQualityActivity extends BaseMVPActivity<AirQualityPresenter> implements AirView {

    @BindView(R.id.fy_air_round)
    WeatherAirRoundView weatherAirRoundView;

    @BindView(R.id.tv_pm25)
    TextView mTvPM25;

    @BindView(R.id.tv_co)
    TextView mTvCO;

    @BindView(R.id.tv_no2)
    TextView mTvNO2;

    @BindView(R.id.tv_o3)
    TextView mTvO3;

    @BindView(R.id.tv_so2)
    TextView mTvSO2;

    @BindView(R.id.tv_pm10)
    TextView mTvPM10;

    @BindView(R.id.view_pm25)
    View mViewPM25;

    @BindView(R.id.view_pm10)
    View mViewPM10;

    @BindView(R.id.view_o3)
    View mViewO3;

    @BindView(R.id.view_so2)
    View mViewSO2;

    @BindView(R.id.view_no2)
    View mViewNO2;

    @BindView(R.id.view_co)
    View mViewCO;


    /**
     * City whose air quality is shown; initData reads it from the "cityBean" intent extra, and it
     * supplies both the request area id and the name on the gauge.
     */
    private CityBean cityBean;

    @Override
    protected AirQualityPresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply its own presenter.
        return createAirQualityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_quality;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cityBean = (CityBean) getIntent().getSerializableExtra("cityBean");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("空气质量");
        ViewUtils.hideViews(mViewHeaderLine);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.white));

        // Five colours handed to the round view as its sweep colours; the first and last are the
        // same value.
        int colorArray[] = {
                Color.parseColor("#fcfed2"),
                Color.parseColor("#9fffeb"),
                Color.parseColor("#feffd1"),
                Color.parseColor("#8cf0fe"),
                Color.parseColor("#fcfed2")

        };
        weatherAirRoundView.setSweepColors(colorArray);

        // 加载空气质量
        LoadingDialogUtils.show(context);
        // Needs cityBean from initData; the loading dialog stays up until onAirLoaded or
        // onAirError dismisses it.
        mPresenter.loadAirQuality(cityBean.getAreaId(), "air");
    }

    protected AirQualityPresenter createAirQualityPresenter() {
        return new AirQualityPresenter();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onAirLoaded(AirBean air) {
        LoadingDialogUtils.dismiss();
        // Each pollutant uses its own AirQualityUtils classifier; a null level leaves that
        // indicator's background as it was.
        AirLevel pm25Level = AirQualityUtils.parseAirLevelFine(air.getPM2Point5());
        if (pm25Level != null) {
            mViewPM25.setBackgroundResource(pm25Level.getResBgId());
        }
        AirLevel pm10Level = AirQualityUtils.classifyAirLevelUpTo50(air.getPM10());
        if (pm10Level != null) {
            mViewPM10.setBackgroundResource(pm10Level.getResBgId());
        }
        AirLevel coLevel = AirQualityUtils.classifyAirLevelUpTo10(air.getCO());
        if (coLevel != null) {
            mViewCO.setBackgroundResource(coLevel.getResBgId());
        }
        AirLevel no2Level = AirQualityUtils.classifyAirLevelUpTo200(air.getNO2());
        if (no2Level != null) {
            mViewNO2.setBackgroundResource(no2Level.getResBgId());
        }
        AirLevel o3Level = AirQualityUtils.classifyAirLevelUpTo100(air.getO3());
        if (o3Level != null) {
            mViewO3.setBackgroundResource(o3Level.getResBgId());
        }
        AirLevel so2Level = AirQualityUtils.classifyAirLevelUpTo150(air.getSO2());
        if (so2Level != null) {
            mViewSO2.setBackgroundResource(so2Level.getResBgId());
        }

        // The readings are shown as the strings the AirBean holds, with no unit or reformatting.
        mTvCO.setText(air.getCO());
        mTvNO2.setText(air.getNO2());
        mTvO3.setText(air.getO3());
        mTvPM10.setText(air.getPM10());
        mTvPM25.setText(air.getPM2Point5());
        mTvSO2.setText(air.getSO2());

        final AirLevel level = AirQualityUtils.parseAirLevel(air.getAQI());
        // Prefers the full Chinese name and falls back to the short one when the full name is null
        // or empty.
        String cityName = TextUtils.isEmpty(cityBean.getFullNameCn()) ? cityBean.getNameCn() : cityBean.getFullNameCn();
        try {
            // An AQI of "85" gives 85 plus that level's message. If the AQI string is not an
            // integer, or parseAirLevel gave no level, the exception is caught here and the gauge
            // keeps its previous state, while the pollutant views above are already updated.
            int aqiIndex = Integer.valueOf(air.getAQI());
            weatherAirRoundView.setData(aqiIndex, level.getMessage(), cityName, cityBean.isLocation());
        } catch (Exception exx) {
        }
    }

    @Override
    public void onAirError(int statusCode, String message) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this.context, message);
    }
}
