/*
 * Shows a payment sheet: a header with title, icon, description and prices, plus a list of payment
 * methods from which the user picks one. The constructor looks up every view once through
 * initViews, so the setters can be called at any time after construction. setPayItems filters the
 * caller's list in place, preselects its first entry and installs an adapter. The adapter's click
 * handler keeps a single selection and keeps the payType and payTitle fields in step with it.
 * Callers read getPayType and getPayTitle to learn the current choice; both stay empty strings
 * until setPayItems leaves at least one item.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

public class PayDialog extends BaseDialog {


    RecyclerView recyclerView;
    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvConfirm;
    /**
     * Pay type of the selected item, set by setPayItems and by taps in the list; it stays an empty
     * string until a selection exists.
     */
    String payType = "";
    private TextView tvOriginalPrice;
    private View layoutDiscount;
    private TextView tvDiscount;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay;
    }

    public PayDialog(@NonNull Context context) {
        super(context);
        // Views are looked up right after the base constructor returns, so the layout from
        // getLayoutId must be in place by then; every setter below dereferences these fields.
        initViews(context);
    }

    @Override
    public void init() {

    }

    /**
     * setOnClickListener replaces the dismiss handler installed in initViews, so after this call
     * the close icon no longer dismisses the dialog unless the given listener does so.
     */
    public void setCloseClickListener(View.OnClickListener clickListener) {
        ivClose.setOnClickListener(clickListener);
    }

    /**
     * The wrapper forwards each confirm tap to the given listener, and a null listener only fails
     * at tap time with a NullPointerException. The selection is not passed along, so the listener
     * has to read it through getPayType and getPayTitle.
     */
    public void setConfirmClickListener(View.OnClickListener clickListener) {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });

    }

    private ImageView ivClose;
    private void initViews(Context context) {
        // Tapping outside the card dismisses the dialog, which is also what the close icon does by
        // default.
        setCanceledOnTouchOutside(true);
        recyclerView = this.findViewById(R.id.rv_pay_method);
        tvConfirm = this.findViewById(R.id.tv_pay_confirm);
        tvOriginalPrice = this.findViewById(R.id.tv_original_price);
        tvDesc = this.findViewById(R.id.tv_desc);
        tvTitle = this.findViewById(R.id.tv_title);
        ivIcon = this.findViewById(R.id.iv_icon);
        tvDiscount = this.findViewById(R.id.tv_discount);
        tvPrice = this.findViewById(R.id.tv_price);
        layoutDiscount = this.findViewById(R.id.layout_discount);
        ivClose = this.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A layout manager must be set before the adapter from setPayItems can lay out any rows;
        // this one stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setIconRes(int resId) {
        // The cast assumes the icon sits in a RelativeLayout; any other parent throws
        // ClassCastException. The icon becomes a 59 dp square before the image is set, the same
        // size setSmallIconUrl uses, while setLargeIconUrl uses 74 dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) DensityUtils.dp2pxFloat(getContext(), 59);
        ivIcon.setLayoutParams(layoutParams);
        ivIcon.setImageResource(resId);
    }


    public void setSmallIconUrl(String url) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) DensityUtils.dp2pxFloat(getContext(), 59);
        ivIcon.setLayoutParams(layoutParams);
        ImageLoader.loadImage(getContext(), url, ivIcon);
    }

    /**
     * A positive offer shows the discount row, and 5.0f renders as -￥5.0 through Java's
     * float-to-string conversion. Zero or a negative value hides the row instead.
     */
    public void setDiscount(float offerPrice) {
        if (offerPrice > 0) {
            ViewUtils.showView(layoutDiscount);
            tvDiscount.setText("-￥" + offerPrice);
        } else {
            ViewUtils.hideViews(layoutDiscount);
        }
    }

    public void setPrice(float price) {
        // Float concatenation gives text such as ￥9.9 for 9.9f or ￥10.0 for 10f, not a fixed
        // two-decimal format.
        tvPrice.setText("￥" + price);
    }

    public void setLargeIconUrl(String url) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) DensityUtils.dp2pxFloat(getContext(), 74);
        ivIcon.setLayoutParams(layoutParams);
        ImageLoader.loadImage(getContext(), url, ivIcon);

    }

    public void setOriginalPrice(float originPrice) {
        tvOriginalPrice.setText("￥" + originPrice);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setPayItems(List<BaseCSItem> list) {
        // Filtering removes entries from the caller's own list, which the adapter and the click
        // handler then share, and the index only advances when an item is kept. With an installed
        // version code of 20, an item with isshow "1" and versioncode "25" is dropped and one with
        // "18" is kept. Any item whose isshow is not exactly "1", null included, is dropped.
        int versionCode = AppInfoUtils.getVersionCode(getContext());
        // keep only items that are shown and supported by the installed version
        for (int i = 0; i < list.size();) {
            BaseCSItem csItem = list.get(i);
            if ("1".equals(csItem.getIsshow())) {
                // versioncode must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException and the whole setup stops.
                if (versionCode < Integer.valueOf(csItem.getVersioncode())) {
                    list.remove(i);
                } else {
                    i++;
                }
            } else {
                list.remove(i);
            }
        }
        // The first surviving item starts selected; if none survive, payType and payTitle keep
        // their previous values.
        if (list.size() > 0) {
            BaseCSItem item = list.get(0);
            item.setSelected(true);
            payType = item.getPaytype();
            payTitle = item.getTitle();
        }
        CommonAdapter<BaseCSItem> adapter = new CommonAdapter<BaseCSItem>(getContext(), R.layout.item_rv_pay, list) {
            @Override
            protected void convert(CommonViewHolder holder, BaseCSItem item, int position) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_pay_icon);
                ImageView ivPaySelect = (ImageView) holder.getView(R.id.iv_pay_select);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_name);
                tvTitle.setText(item.getTitle());
                ImageLoader.loadImage(mContext, item.getImage(), ivIcon);
                // Each row's radio image comes from the item's selected flag, so the flags on the
                // list items alone decide what is drawn.
                if (item.isSelected()) {
                    ivPaySelect.setImageResource(R.drawable.selector_pay_btn_selected);
                } else {
                    ivPaySelect.setImageResource(R.drawable.selelctor_pay_btn_unselect);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on the row that is already selected does nothing. Otherwise the tapped
                // item is marked, the others are cleared, the chosen type and title are recorded,
                // and the whole list is redrawn so the old row loses its check.
                BaseCSItem csItem = list.get(position);
                if (!csItem.isSelected()) {
                    csItem.setSelected(true);
                    payType = csItem.getPaytype();
                    payTitle = csItem.getTitle();

                    for (int j = 0; j < list.size(); j++) {
                        if (j != position) {
                            list.get(j).setSelected(false);

                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Title of the selected pay item, updated together with payType.
     */
    private String payTitle = "";

    public String getPayType() {
        return payType;
    }

    public String getPayTitle() {
        return payTitle;
    }
}
