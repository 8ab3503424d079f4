/*
 * Shows one year's holiday arrangements in a list with a text header. initView builds the header
 * and adapter, shows a loading dialog and asks the presenter for the current year. The presenter
 * answers through showHolidays, which dismisses the dialog, sets the header and refills the list
 * in place. Page start and end events are reported to StatService on resume, pause and hide
 * changes.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.JiaRiAdapter;
import com.tx.txalmanac.bean.JiaRiBean;
import com.tx.txalmanac.presenter.JieRiPresenter;
import com.tx.txalmanac.presenter.JieRiView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JieRiFragment extends BaseMVPFragment implements JieRiView{

    @BindView(R.id.mListView)
    ListView mListView;

    private TextView headerText;
    private List<JiaRiBean.DetailBean> details =new ArrayList<>();
    private JiaRiAdapter adapter;

    @Override
    public void onRefresh() {

    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here so a subclass can supply another JieRiPresenter, and initView
     * casts presenter back to that type.
     */
    protected JieRiPresenter newPresenter() {
        return new JieRiPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.frg_jieri;
    }

    @Override
    public void initView(View view) {
        headerText =new TextView(context);
        // Padding and text size are converted from dp and sp to pixels, which is why the size unit
        // is COMPLEX_UNIT_PX.
        headerText.setPadding(DensityUtils.dp2px(context,15f), DensityUtils.dp2px(context,5f), 0, DensityUtils.dp2px(context,5f));
        headerText.setTextColor(getResources().getColor(R.color.c_525252));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context,10f));
        // The header is added before setAdapter, which ListView required on older platform
        // versions.
        mListView.addHeaderView(headerText);

        adapter =new JiaRiAdapter(details);
        mListView.setAdapter(adapter);
        Calendar now = Calendar.getInstance();
        // The dialog stays up until showHolidays dismisses it, because this class has no other
        // dismiss call.
        LoadingDialogUtils.show(context);
        ((JieRiPresenter) presenter).loadHolidays(now.get(Calendar.YEAR));
    }

    @Override
    public void showHolidays(int year, List<JiaRiBean.DetailBean> holidays) {
        LoadingDialogUtils.dismiss();
        // For example, year 2024 gives the header "2024年放假安排".
        headerText.setText(year + "年放假安排");
        // The list the adapter was built from is cleared and refilled rather than replaced, and
        // notifyDataSetChanged then redraws the rows.
        details.clear();
        details.addAll(holidays);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPause and hiding both end this page, so start and end calls pair up across lifecycle
        // changes and show/hide switches.
        StatService.onPageStart(context, "节假日");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "节假日");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            StatService.onPageEnd(context, "节假日");
        }else{
            StatService.onPageStart(context, "节假日");
        }
    }
}
