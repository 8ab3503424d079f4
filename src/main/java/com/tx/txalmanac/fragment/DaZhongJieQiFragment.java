/*
 * Shows a list of holidays for a date string taken from the fragment's arguments. readArguments
 * stores that date. initViews builds an adapter over the shared holidays list, shows a loading
 * dialog and asks the presenter to load holidays for the date. The presenter answers through
 * showHolidays or showHolidayError, and both dismiss the dialog. Page start and end statistics are
 * recorded as the fragment resumes, pauses, or is hidden and shown.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.HolidayItem;
import com.tx.txalmanac.presenter.HolidayPresenterImpl;
import com.tx.txalmanac.presenter.HolidayView;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DaZhongJieQiFragment extends BaseMVPFragment implements HolidayView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String date;

    /**
     * The adapter holds this same list, so showHolidays refills it in place instead of replacing
     * it.
     */
    List<HolidayItem> holidays = new ArrayList<>();

    private CommonAdapter<HolidayItem> adapter;

    @Override
    protected Presenter createPresenter() {
        // newPresenter returns HolidayPresenterImpl, which matches the cast in initViews.
        return newPresenter();
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The date is read from getArguments() rather than the passed bundle, and it is null when
        // the "time" key is absent.
        date = getArguments().getString("time");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jie_qi;
    }

    @Override
    public void initViews(View mRootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Today's year, month and day are copied once. The calendar object is then reused by
        // convert through setTime, so only these final copies keep today's values. Calendar.MONTH
        // is zero-based, so January gives 0 + 1 = 1.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DATE);
        adapter = new CommonAdapter<HolidayItem>(context, R.layout.item_holiday2, holidays) {
            @Override
            protected void convert(ViewHolder holder, final HolidayItem bean, int pos) {
                TextView mTvDate = (TextView) holder.getView(R.id.mTvDate);
                TextView mTvWeek = (TextView) holder.getView(R.id.mTvWeek);
                TextView mTvJieQi = (TextView) holder.getView(R.id.mTvJieQi);
                TextView mTvNongLi = (TextView) holder.getView(R.id.mTvNongLi);
                TextView mTvDay = (TextView) holder.getView(R.id.mTvDay);
                final View view1 = holder.getView(R.id.viewUnderline);
                ViewUtils.show(view1);
                ViewUtils.show(mTvDay);
                holder.getView(R.id.viewUnderline);
                // Each item's date string must match the "yyyy年MM月dd日" pattern for the parse and
                // the later substring to work.
                final String d = ((HolidayItem) holidays.get(pos)).getD();
                Date isDate = DateUtils.parse(d, "yyyy年MM月dd日");
                calendar.setTime(isDate);
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curDay = calendar.get(Calendar.DATE);
                // A row dated today is labelled specially; any other row shows getL() followed by
                // a suffix.
                if (curYear == year && curMonth == month && curDay == day) {
                    mTvDay.setText("今天");
                } else {
                    mTvDay.setText(((HolidayItem) holidays.get(pos)).getL() + "天");
                }
                // substring(5) drops the four year digits and the character after them, leaving
                // the "MM月dd日" part.
                mTvDate.setText(d.substring(5, d.length()));
                mTvWeek.setText(((HolidayItem) holidays.get(pos)).getW2());
                mTvJieQi.setText(((HolidayItem) holidays.get(pos)).getJ());
                // Only element 1 of the array returned by getLunarTexts is shown, after a fixed
                // prefix.
                mTvNongLi.setText("农历" + AlmanacUtils.getLunarTexts(curYear, curMonth, curDay)[1]);
            }
        };


        mRecyclerView.setAdapter(adapter);
        // The dialog shown here stays up until one of the two presenter callbacks dismisses it.
        LoadingDialogUtils.show(context);
        ((HolidayPresenterImpl) presenter).loadHolidays(date);
    }

    protected HolidayPresenterImpl newPresenter() {
        return new HolidayPresenterImpl();
    }


    @Override
    public void detachView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showHolidays(List<HolidayItem> data) {
        // The adapter is null until initViews has run, so a result that arrives earlier only fills
        // the list.
        LoadingDialogUtils.dismiss();
        holidays.clear();
        holidays.addAll(data);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void showHolidayError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause, together with onHiddenChanged, keep the page start and end events
        // for this screen paired as it becomes visible or hidden.
        StatService.onPageStart(context, "大众节日");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "大众节日");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            StatService.onPageEnd(context, "大众节日");
        } else {
            StatService.onPageStart(context, "大众节日");
        }
    }
}
