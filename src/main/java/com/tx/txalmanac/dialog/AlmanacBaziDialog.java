/*
 * Holds ten TextViews bound from dialog_almanac_bazi; init makes the dialog close on an outside
 * tap and turns tvJiriQuery into a close control.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

/**
 * desc : almanac bazi
 */
public class AlmanacBaziDialog extends BaseDialog {

    private String themeColor="green";

    @BindView(R.id.tv_nianzhu)
    TextView tvNianzhu;

    @BindView(R.id.tv_yuezhu)
    TextView tvYuezhu;

    @BindView(R.id.tv_rizhu)
    TextView tvRizhu;

    @BindView(R.id.tv_shizhu)
    TextView tvShizhu;

    @BindView(R.id.tv_nianzhu_title)
    TextView tvNianzhuTitle;

    @BindView(R.id.tv_yuezhu_title)
    TextView tvYuezhuTitle;

    @BindView(R.id.tv_rizhu_title)
    TextView tvRizhuTitle;

    @BindView(R.id.tv_shizhu_title)
    TextView tvShizhuTitle;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tv_jiri_query)
    TextView tvJiriQuery;

    public AlmanacBaziDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_bazi;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        tvJiriQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the inherited listener is set; when it is set, dismiss
                // is called before onClose, so the callback runs after the dialog has been
                // dismissed.
                if(listener!=null){
                    dismiss();
                    listener.onClose();
                }

            }
        });


    }

}
