/*
 * Shows solar-term items in a three-column grid. initData stores an optional "time" argument, and
 * initView builds the grid, divider and adapter before passing that time to the presenter. The
 * presenter delivers the list through setItems. Each cell shows the item title and its date
 * reformatted to yyyy年MM月dd日, and it is highlighted when the item reports isNext. Page start and
 * end events go to StatService.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.adapter.BaseRecyclerAdapter;
import com.dh.commonutilslib.adapter.RecyclerViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.JieqiItemBean;
import com.tx.txalmanac.decoration.DividerGridItemDecoration;
import com.tx.txalmanac.presenter.JieqiPresenter;
import com.tx.txalmanac.presenter.JieqiView;

import java.util.ArrayList;
import java.util.List;

public class JieqiFragment extends BaseMVPFragment implements JieqiView{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<JieqiItemBean> adapter;
    private List<JieqiItemBean> items = new ArrayList<>();
    /**
     * The default is empty, but a bundle that lacks the "time" key sets this to null, because
     * getString returns null.
     */
    private String time = "";

    @Override
    public void onRefresh() {

    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected JieqiPresenter newPresenter() {
        return new JieqiPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.frg_jieqi;
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        int space = DensityUtils.dp2px(context, 1f);
        // The divider is 1 dp converted to pixels and drawn in colour c_ffffff_50.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, space, R.color.c_ffffff_50));
        adapter = new BaseRecyclerAdapter<JieqiItemBean>(context,R.layout.item_jieqi,items){

            @Override
            protected void convert(RecyclerViewHolder helper, JieqiItemBean item, int position) {
                TextView titleView =(TextView) helper.getView(R.id.tv_title);
                TextView dateView =(TextView) helper.getView(R.id.tv_date);
                titleView.setText(item.getTitle());
                // For example, "2024-03-20 11:06:00" is parsed and shown as "2024年03月20日".
                String scheduleDate =DateUtils.format(DateUtils.parse
                        (item.getTime(),"yyyy-MM-dd HH:mm:ss"),"yyyy年MM月dd日");
                dateView.setText(scheduleDate);
                // Both branches set every colour because a recycled holder keeps the colours of
                // the item it showed before.
                if(item.isNext()){
                    titleView.setTextColor(getResources().getColor(R.color.c_00c6cb));
                    dateView.setTextColor(getResources().getColor(R.color.c_00c6cb));
                }else{
                    titleView.setTextColor(getResources().getColor(R.color.c_525252));
                    dateView.setTextColor(getResources().getColor(R.color.c_525252_50));
                }
            }
        };
        // The adapter is attached before the load starts, so a result delivered during getJieqiData
        // already finds a non-null adapter.
        mRecyclerView.setAdapter(adapter);
        ((JieqiPresenter) presenter).getJieqiData(time);
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle bundle1 = getArguments();
        if(bundle1 != null){
            time = bundle1.getString("time");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setItems(List<JieqiItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // The guard lets setItems run before initView creates the adapter. items is still filled,
        // and the adapter built later in initView is constructed over that list.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause and hiding end this page, so each start is matched by an end.
        StatService.onPageStart(context, "二十四节气");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "二十四节气");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            StatService.onPageEnd(context, "二十四节气");
        }else{
            StatService.onPageStart(context, "二十四节气");
        }
    }
}
