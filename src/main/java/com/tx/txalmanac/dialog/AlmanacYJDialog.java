/*
 * Shows a titled list of almanac entries in a dialog, each row a name with an optional
 * explanation. setContent takes bare names and showYiJiList takes a JSON array of name/value
 * objects. Both build two-element rows {name, explanation} and pass them to showRows, which sets
 * the header and replaces the adapter. The name colour is read from themeColor when showRows runs,
 * so setThemeColor must come first. init must already have looked up the views that showRows
 * writes to.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 宜忌（吉神、凶神）详情：每行一项名称及其释义，底部“吉日查询”关闭对话框并交给 listener.onClose
 */
public class AlmanacYJDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private TextView tvHeaderTitle;

    /**
     * "red" 用于忌、凶神，其余为绿色
     */
    private String themeColor = "green";

    public AlmanacYJDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_almanac_pengzu;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Closing through this button dismisses the dialog first, then notifies the inherited
        // listener, but only when one is set.
        findViewById(R.id.tv_jiri_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * 只有名称的宜忌项，释义为空
     */
    public void setContent(String[] items, String title) {
        List<String[]> rows = new ArrayList<>();
        if (items != null) {
            // Every name gets an empty explanation, so its second line is hidden; a null array
            // yields an empty list under the title.
            for (String item : items) {
                rows.add(new String[]{item, ""});
            }
        }
        showRows(rows, title);
    }

    /**
     * 数组元素为 {"name": 宜忌项, "value": 释义}
     */
    public void showYiJiList(JSONArray array, String title) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped; a missing "name" or "value" becomes
            // an empty string through optString, which hides that row's explanation.
            if (item != null) {
                rows.add(new String[]{item.optString("name"), item.optString("value")});
            }
        }
        showRows(rows, title);
    }

    private void showRows(List<String[]> rows, String title) {
        tvHeaderTitle.setText(title);
        // Any value other than exactly "red", null included, gives the green name colour.
        final int nameColor = "red".equals(themeColor) ? Color.parseColor("#c8312b") : Color.parseColor("#2e9e5b");
        recyclerView.setAdapter(new CommonAdapter<String[]>(getContext(), R.layout.detail_shishen_item, rows) {
            @Override
            protected void convert(CommonViewHolder holder, String[] row, int pos) {
                TextView tvName = (TextView) holder.getView(R.id.tv_title);
                TextView tvValue = (TextView) holder.getView(R.id.tv_sub_title);
                tvName.setTextColor(nameColor);
                tvName.setText(row[0]);
                tvValue.setText(row[1]);
                // An empty explanation hides the second line; VISIBLE is set otherwise because a
                // recycled holder may still be GONE from an earlier row.
                tvValue.setVisibility(row[1].length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
