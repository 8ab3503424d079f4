/*
 * Shows the days within a date range that suit (type 0) or should avoid (type 1) a keyword, and
 * returns a tapped day to the caller. initViews builds a list header with two range fields, a
 * toggle and a link, fills in a default range and asks the presenter to search; onYiJiLoaded is
 * the callback that fills the header summary and the details list. The start and end pickers and
 * the toggle each rewrite the startDate, endDate or toggleState field and rerun the same
 * searchYiJi call with all three, so those fields hold the range and flag of the latest request.
 * Tapping a result row sets its year, month and day as the activity result and finishes.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.FormatUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.YiJiAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.presenter.YiJiSearchPresenter;
import com.tx.txalmanac.presenter.YiJiView;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.view.togglebutton.OnToggleListener;
import com.tx.txalmanac.view.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YiJiActivity extends BaseMVPActivity<YiJiSearchPresenter> implements View.OnClickListener, YiJiView {

    /**
     * Keyword and mode come from the launching intent's "keyword" and "yj" extras; yj defaults to
     * 0 when absent.
     */
    String keyword;
    int type;
    @BindView(R.id.list_view)
    ListView mListView;
    private TextView headerTitleView;
    private TextView summaryView;
    TextView startDateView;
    TextView endDateView;

    /**
     * Range bounds as year, month and day joined by hyphens with no zero padding; they are parsed
     * back with the yyyy-MM-dd pattern whenever a picker opens or validates a choice.
     */
    String startDate;
    String endDate;

    private YiJiAdapter adapter;

    List<YiJiBean.DetailBean> details = new ArrayList<>();

    /**
     * Flag sent with every search: 1 while the header toggle is on, 0 otherwise; it starts at 0,
     * so the first search uses the off value.
     */
    int toggleState = 0;

    /**
     * Which end of the range the open picker edits; the select and intercept callbacks read this
     * field, not the isStart argument, so it must be set before the picker is shown.
     */
    boolean pickingStart = true;


    @Override
    protected YiJiSearchPresenter createPresenter() {
        return new YiJiSearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_ji;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("keyword");
        type = getIntent().getIntExtra("yj", 0);
    }

    @Override
    public void initViews() {
        // Only types 0 and 1 set a title prefix, while the summary in onYiJiLoaded treats every
        // non-zero type like 1.
        if (type == 0) {
            mTvTitle.setText("宜" + keyword);
        } else if (type == 1) {
            mTvTitle.setText("忌" + keyword);
        }
        // The header holds the range fields, toggle and link and scrolls with the list; adding it
        // as a header shifts every item position by one.
        View headerView = getLayoutInflater().inflate(R.layout.yi_ji_header, null);
        headerTitleView = headerView.findViewById(R.id.tv_title);
        summaryView = headerView.findViewById(R.id.tv_summary);
        startDateView = headerView.findViewById(R.id.startDate);
        endDateView = headerView.findViewById(R.id.endDate);
        TextView linkView = headerView.findViewById(R.id.tv_link);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        ToggleButton toggleButton = headerView.findViewById(R.id.toggleButton);
        toggleButton.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Flipping the toggle keeps the current range and reruns the search with the new
                // flag; the loading dialog stays up until onYiJiLoaded dismisses it.
                if (on) {
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }
                LoadingDialogUtils.show(YiJiActivity.this);
                mPresenter.searchYiJi(startDate, endDate, keyword, type, toggleState);
            }
        });

        linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCSItem item = new BaseCSItem();
                // The link target is read from preferences on every tap, so a stored value takes
                // effect without restarting; a null or empty value falls back to the fixed URL.
                String data = SpUtils.getInstance().getString("txhl_jiehunjiri");
                item.setUrl(TextUtils.isEmpty(data) ? "https://cs.calendar.example/jiehunjiri/?initHeadAndTail=1&spread=txhljirichaxun"
                        : data);
                UrlDispatcher.openItem(context, item);
            }
        });

        // The header is added before setAdapter, which ListView on older Android versions
        // requires; the adapter gets the details list that onYiJiLoaded later refills.
        mListView.addHeaderView(headerView);
        adapter = new YiJiAdapter(this, details);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position - 1 >= 0) {
                    // Rows are offset by the header, so row position p maps to details index p -
                    // 1; for example the first result row, position 1, returns the year, month and
                    // day of details.get(0).
                    Intent intent = new Intent();
                    intent.putExtra("year", details.get(position - 1).getTime().getY());
                    intent.putExtra("month", details.get(position - 1).getTime().getM());
                    intent.putExtra("day", details.get(position - 1).getTime().getD());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Calendar.MONTH is zero-based, hence the +1; stD is the unpadded search form, while u is
        // the padded display form followed by the weekday name and the lunar month and day.
        Calendar cal = Calendar.getInstance();
        int y1 = cal.get(Calendar.YEAR);
        int m1 = cal.get(Calendar.MONTH) + 1;
        int d1 = cal.get(Calendar.DATE);
        int w1 = cal.get(Calendar.DAY_OF_WEEK);
        String stD = y1 + "-" + m1 + "-" + d1;
        String u = y1 + "." + FormatUtils.padZero(m1) + "." + FormatUtils.padZero(d1) + " " + DateUtils.getWeekName(w1) + " "
                + AlmanacUtils.getLunarMonthText(y1, m1, d1) + AlmanacUtils.getLunarDayText(y1, m1, d1);

        // default search range: today to 180 days later
        cal.add(Calendar.DAY_OF_MONTH, 180);
        // The end is read from the same Calendar after the add, so month and year rollovers are
        // left to Calendar; the default range spans exactly 180 days, the widest the picker
        // interceptor accepts, since start + 180 then equals the end and is not before it.
        String einD = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
        int y2 = cal.get(Calendar.YEAR);
        int m2 = cal.get(Calendar.MONTH) + 1;
        int d2 = cal.get(Calendar.DATE);
        int w2 = cal.get(Calendar.DAY_OF_WEEK);
        String v = y2 + "." + FormatUtils.padZero(m2) + "." + FormatUtils.padZero(d2) + " " + DateUtils.getWeekName(w2) + " "
                + AlmanacUtils.getLunarMonthText(y2, m2, d2) + AlmanacUtils.getLunarDayText(y2, m2, d2);

        startDateView.setText(u);
        endDateView.setText(v);

        startDate = stD;
        endDate = einD;
        // The first search runs only after both bounds are set, because it is passed their current
        // values.
        LoadingDialogUtils.show(this);
        mPresenter.searchYiJi(startDate, endDate, keyword, type, toggleState);
    }

    @Override
    public void onYiJiLoaded(YiJiBean bean) {
        LoadingDialogUtils.dismiss();
        headerTitleView.setText(getString(R.string.yi_ji_header_title, keyword, bean.getTitle()));
        String num = String.valueOf(bean.getNum());
        String summary;
        if (type == 0) {
            summary = "近期宜" + keyword + "的日子共有";
        } else {
            summary = "近期忌" + keyword + "的日子共有";
        }
        // The count is coloured red by spanning exactly its characters: for a summary of length n
        // and num "12" the span covers [n, n + 2), leaving the leading text and the trailing 天
        // uncoloured.
        SpannableStringBuilder ssb = BitmapUtils.getColorSpan(summary + num + "天", getResources().getColor(R.color.red),
                summary.length(), summary.length() + num.length());
        summaryView.setText(ssb);
        // The list is emptied and refilled in place, then the adapter is notified, so each
        // response fully replaces the previous results.
        details.clear();
        details.addAll(bean.getDetail());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //日期
            case R.id.startDate:
                showDatePicker(true);
                break;
            //日期
            case R.id.endDate:
                showDatePicker(false);
                break;
        }
    }

    private void showDatePicker(boolean isStart) {
        pickingStart = isStart;
        Calendar selected = null;
        if (isStart) {
            // The picker opens at the date currently stored for the chosen end, parsed back from
            // its string form.
            Date date = DateUtils.parse(startDate, "yyyy-MM-dd");
            selected = Calendar.getInstance();
            selected.setTime(date);
        } else {
            Date date = DateUtils.parse(endDate, "yyyy-MM-dd");
            selected = Calendar.getInstance();
            selected.setTime(date);
        }
        // On selection the chosen end is reformatted, stored and searched again with the other end
        // unchanged; the intercept listener can veto a pick by showing a toast and returning true.
        UiUtils.createTimePicker(this, selected, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        Calendar calSel = Calendar.getInstance();
                        calSel.setTime(date);
                        if (pickingStart) {
                            int y1 = calSel.get(Calendar.YEAR);
                            int m1 = calSel.get(Calendar.MONTH) + 1;
                            int d1 = calSel.get(Calendar.DATE);
                            int w1 = calSel.get(Calendar.DAY_OF_WEEK);
                            String stD = y1 + "-" + m1 + "-" + d1;
                            String u = "开始" + y1 + "." + FormatUtils.padZero(m1) + "." + FormatUtils.padZero(d1) + " " + DateUtils.getWeekName(w1) + " "
                                                               + AlmanacUtils.getLunarMonthText(y1, m1, d1)
                                    + AlmanacUtils.getLunarDayText(y1, m1, d1);
                            startDateView.setText(u);
                            startDate = stD;
                        } else {
                            String einD = calSel.get(Calendar.YEAR) + "-" + (calSel.get(Calendar.MONTH) + 1) + "-" + calSel.get(Calendar.DATE);
                            int y2 = calSel.get(Calendar.YEAR);
                            int m2 = calSel.get(Calendar.MONTH) + 1;
                            int d2 = calSel.get(Calendar.DATE);
                            int w2 = calSel.get(Calendar.DAY_OF_WEEK);
                            String v = "结束" + y2 + "." + FormatUtils.padZero(m2) + "." + FormatUtils.padZero(d2) + " " + DateUtils.getWeekName(w2) + " "
                                                               + AlmanacUtils.getLunarMonthText(y2, m2, d2)
                                    + AlmanacUtils.getLunarDayText(y2, m2, d2);
                            endDateView.setText(v);
                            endDate = einD;
                        }
                        // Both branches end here, so every accepted pick triggers a new search
                        // with the loading dialog shown.
                        LoadingDialogUtils.show(YiJiActivity.this);
                        mPresenter.searchYiJi(startDate, endDate, keyword, type, toggleState);
                    }
                }, new com.bigkoo.pickerview.listener.OnDateInterceptListener() {
                    // returns true when the picked date is rejected
                    @Override
                    public boolean onDateIntercept(Date date) {
                        Calendar selCal = Calendar.getInstance();
                        selCal.setTime(date);
                        // When editing the start, a pick is accepted only if it lies strictly
                        // before the stored end and no more than 180 days before it; for example
                        // with the end 200 days after the pick, pick + 180 is still 20 days short
                        // of the end and is refused.
                        if (pickingStart) {
                            Date endDateTemp = DateUtils.parse(endDate, "yyyy-MM-dd");
                            Calendar endCal = Calendar.getInstance();
                            endCal.setTime(endDateTemp);
                            if (selCal.compareTo(endCal) >= 0) {
                                ToastUtils.show(YiJiActivity.this, "开始时间不能大于结束时间");
                                return true;
                            }
                            // selCal is moved in place here, which is harmless because it is not
                            // read again after this check.
                            selCal.add(Calendar.DAY_OF_MONTH, 180);
                            if (selCal.compareTo(endCal) < 0) {
                                ToastUtils.show(YiJiActivity.this, "结束时间与开始时间只能在180天内");
                                return true;
                            }
                            return false;
                        } else {
                            Date startDateTemp = DateUtils.parse(startDate, "yyyy-MM-dd");
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTime(startDateTemp);
                            if (startCal.compareTo(selCal) >= 0) {
                                ToastUtils.show(YiJiActivity.this, "开始时间不能大于结束时间");
                                return true;
                            }
                            startCal.add(Calendar.DAY_OF_MONTH, 180);
                            if (startCal.compareTo(selCal) < 0) {
                                ToastUtils.show(YiJiActivity.this, "结束时间与开始时间只能在180天内");
                                return true;
                            }
                            return false;
                        }
                    }
                }
        ).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are keyed by the title text, so onPause reports the same page name as
        // onResume as long as the title does not change in between.
        StatService.onPageStart(this, mTvTitle.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, mTvTitle.getText().toString());
    }
}
