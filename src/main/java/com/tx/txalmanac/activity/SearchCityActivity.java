/*
 * Lets the user type a place name, looks up matches through CityPresenter and returns the tapped
 * city to the calling activity as a result. Typing schedules at most one pending query at a time:
 * the searching flag blocks new schedules until the delayed runnable has fired. The presenter
 * answers through showCities, which refills the shared cities list that the adapter displays.
 * Tapping a row compares its area id against the cities loaded from LocalDataDao. A match is
 * refused with a toast; otherwise the activity finishes with RESULT_OK and the CityBean under the
 * key "cityBean".
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.presenter.CityPresenter;
import com.tx.txalmanac.presenter.CityView;
import com.tx.txalmanac.utils.LocalDataDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc 搜索城市
 */
public class SearchCityActivity extends BaseMVPActivity implements CityView {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_city_search)
    RecyclerView mRvCitySearch;
    CommonAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    List<CityBean> cities = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * True from the moment a delayed query is scheduled until its runnable runs, so further
     * keystrokes in that second schedule nothing extra.
     */
    boolean searching = false;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Cities already stored locally. They are loaded once in initViews and used only for the
     * duplicate check when a row is tapped.
     */
    List<CityBean> allCities = null;

    @Override
    public void initViews() {
        allCities = LocalDataDao.getAllCities();
        // The spinner stays hidden until a query is actually sent.
        ViewUtils.hide(mProgressBar);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the field clears the results at once but leaves searching alone, so an
                // already scheduled runnable still fires and then finds the field empty.
                if (TextUtils.isEmpty(s.toString())) {
                    cities.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (!searching) {
                        searching = true;
                        // wait one second after the first keystroke before querying
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // s is read again when the runnable fires, so the query uses
                                // whatever the text is after the one-second wait rather than the
                                // first keystroke alone.
                                String record = s.toString();
                                if (TextUtils.isEmpty(record)) {
                                    searching = false;
                                    cities.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ViewUtils.show(mProgressBar);
                                    ((CityPresenter) mPresenter).queryCities(record.trim());
                                    searching = false;
                                }

                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRvCitySearch.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a name with province and nation as detail, and adds the city name in
        // front when the entry is not itself the city.
        adapter = new CommonAdapter<CityBean>(this, R.layout.item_search_city, cities) {
            @Override
            protected void convert(CommonViewHolder holder, CityBean cityBean, int position) {
                TextView tvDetail = (TextView) holder.getView(R.id.tv_detail);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                String fullNameCn = cityBean.getFullNameCn();
                String nameCn = cityBean.getNameCn();
                String provCn = cityBean.getProvCn();
                String fullCityNameCn = cityBean.getFullCityNameCn();
                String cityCn = cityBean.getCityCn();

                // Without a full name, the short name is shown and compared with the city name;
                // with one, the full name is compared with the full city name. Example: nameCn
                // equal to cityCn gives detail "province,nation", and otherwise the detail is
                // "city,province,nation".
                if (TextUtils.isEmpty(fullNameCn)) {
                    tvName.setText(nameCn);
                    if (cityCn.equals(nameCn)) {
                        tvDetail.setText(String.format("%1$s,%2$s", provCn, cityBean.getNationCn()));
                    } else {
                        tvDetail.setText(String.format("%1$s,%2$s,%3$s", cityCn, provCn, cityBean.getNationCn()));
                    }
                } else {
                    tvName.setText(fullNameCn);
                    if (fullNameCn.equals(fullCityNameCn)) {
                        tvDetail.setText(String.format("%1$s,%2$s", provCn, cityBean.getNationCn()));
                    } else {
                        tvDetail.setText(String.format("%1$s,%2$s,%3$s", cityCn, provCn, cityBean.getNationCn()));
                    }
                }

            }
        };
        mRvCitySearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes the same cities list the adapter was built on.
                CityBean cityBean = cities.get(position);
                boolean contains = false;
                // Linear scan by area id over every locally stored city; the first match stops the
                // loop.
                for (CityBean city : allCities) {
                    if (cityBean.getAreaId().equals(city.getAreaId())) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    ToastUtils.show(SearchCityActivity.this, "不能重复添加城市");
                } else {
                    // The keyboard is hidden before the result is set and the screen closes.
                    KeyboardUtils.hideSoftInput(SearchCityActivity.this, mEtSearch);
                    Intent intent = new Intent();
                    // The bean is cast to Serializable for the extra, so CityBean must implement
                    // it or this cast throws.
                    intent.putExtra("cityBean", (Serializable) cities.get(position));
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed query so it cannot reach the presenter or the views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Protected, so a subclass can override it to supply a different CityPresenter.
     */
    protected CityPresenter createCityPresenter() {
        return new CityPresenter();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void showCities(List<CityBean> cs) {
        // The spinner is hidden on every reply, including replies that are then ignored.
        ViewUtils.hide(mProgressBar);
        // A reply that arrives after the search text was cleared is ignored.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
            return;
        }

        // An empty result still clears the list below, so old matches disappear along with the
        // toast.
        if (cs.size() == 0) {
            ToastUtils.show(this, "没有您要查询的地区");
        }
        cities.clear();
        cities.addAll(cs);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected Presenter createPresenter() {
        // The text watcher casts mPresenter to CityPresenter, so whatever this returns must be
        // one.
        return createCityPresenter();
    }
}
