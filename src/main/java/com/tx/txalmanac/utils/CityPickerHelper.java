/*
 * Builds a three-level province, city and area picker on a custom layout and passes the chosen
 * names to an OnAddressSelectedListener. The three lists must be parallel: the province index
 * picks the city sublist, and the province and city indexes together pick the area sublist.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.JsonBean;

import java.util.ArrayList;

public class CityPickerHelper {

    /**
     * The built picker is kept in this field so that the custom layout's buttons can reach it.
     * Those clicks happen after build has assigned it.
     */
    com.bigkoo.pickerview.view.OptionsPickerView pickerView;

    /**
     * 创建省市区三级选择器
     */
    public com.bigkoo.pickerview.view.OptionsPickerView showCityPicker(final Context context, final ArrayList<JsonBean> options1Items,
                              final ArrayList<ArrayList<String>> options2Items, final ArrayList<ArrayList<ArrayList<String>>> options3Items,
                              final OnAddressSelectedListener listener) {
        // Each index selects within the list picked by the index before it. For example, options
        // 2, 1, 0 read province 2, city 1 of province 2, and area 0 of that city.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1).getPickerViewText();
                String city = options2Items.get(options1).get(option2);
                String area = options3Items.get(options1).get(option2).get(options3);

                if (listener != null) {
                    listener.onSelected(province, city, area);
                }
            }
        })
                .setLayoutRes(R.layout.pv_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The layout must contain tv_finish and iv_cancel views. Finish calls
                        // returnData, which runs the selection callback above, and then dismisses
                        // the picker. Cancel only dismisses it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(context.getResources().getColor(R.color.white_f4f0ed))
                .setContentTextSize(22)
                .setTextColorOut(context.getResources().getColor(R.color.black_333333))
                .setTextColorCenter(context.getResources().getColor(R.color.gray_646464))
                .setDecorView((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        return pickerView;
    }
}
