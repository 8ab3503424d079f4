/*
 * Almanac detail dialog over dialog_almanac_day with six bound TextViews; init makes it close on
 * an outside tap and makes tvJiriQuery dismiss it and call the listener's onClose.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

/**
 * desc : almanac do
 */
public class AlmanacDialog extends BaseDialog {

    private String themeColor="green";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tv_sanhe_title)
    TextView tvSanheTitle;

    @BindView(R.id.tv_sanhe_subtitle)
    TextView tvSanheSubtitle;

    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    public AlmanacDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_day;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the dialog stays open.
                if(listener!=null){
                    dismiss();
                    listener.onClose();
                }

            }
        });


    }

}
