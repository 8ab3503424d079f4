/*
 * Dialog that lists name and value pairs in a RecyclerView under a header title. init sets a
 * vertical linear layout and makes tvJiriQuery dismiss the dialog and call the listener's onClose.
 * showYiList then sets the header and installs a new adapter over the given list.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacSelectedResult;

import java.util.List;

/**
 * desc : peng zu bai ji
 */
public class AlmanacPengzuDialog extends BaseDialog {

    @BindView(R.id.rv_detail)
    RecyclerView recyclerView;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    private String themeColor="green";

    public AlmanacPengzuDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_pengzu;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        // The layout manager is set in init so that the adapter later installed by showYiList can
        // lay out its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    dismiss();
                    listener.onClose();
                }
            }
        });

    }


    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Each call replaces the adapter, so rows from an earlier call are dropped; each row uses
     * detail_shishen_item, with tv_title for the name and tv_sub_title for the value.
     */
    public void showYiList(final List<AlmanacSelectedResult.YiBean> list, String title){
        tvHeaderTitle.setText(title);
        recyclerView.setAdapter(new CommonAdapter<AlmanacSelectedResult.YiBean>(getContext(),R.layout.detail_shishen_item,list) {
            @Override
            protected void convert(CommonViewHolder holder, AlmanacSelectedResult.YiBean yiBean, int pos) {
                TextView tvName=(TextView) holder.getView(R.id.tv_title);
                TextView tvValue=(TextView) holder.getView(R.id.tv_sub_title);
                // Reads the captured list by pos rather than the passed yiBean, so the list must
                // not be changed after it is handed to showYiList.
                tvName.setText(list.get(pos).getName());
                tvValue.setText(list.get(pos).getValue());
            }
        });
    }


}
