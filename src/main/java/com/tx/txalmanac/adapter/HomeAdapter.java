/*
 * Builds a home screen from a fixed list of five rows whose kind is chosen by position alone: a
 * header that reuses headerView, a row of query shortcuts, a shichen panel, a holiday list and a
 * remind row. onCreateViewHolder inflates each kind and wires its fixed behaviour, such as click
 * listeners and layout managers. onBindViewHolder fills the shichen and holiday rows from
 * shichenJx and jieRiList, each through a nested CommonAdapter created on first bind. The query
 * shortcuts start activities for result with request code 11. Tapping a cell in the shichen grid
 * stores the new index in shichenJx and refreshes both the grid and this adapter, which rebinds
 * the detail texts for that index.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ViewVisibilityUtils;
import com.dh.commonutilslib.adapter.BaseRecyclerAdapter;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.JieRiBean;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.utils.DateUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used as-is as the header row's view instead of inflating a layout, so it must be set before
     * position 0 is first created; a null item view makes the RecyclerView.ViewHolder constructor
     * throw.
     */
    private View headerView;
    private List<JieRiBean> jieRiList;
    /**
     * Holds parallel per-shichen lists read at getShichenPosition; while it is null the shichen
     * row is laid out but left unfilled.
     */
    private ShichenJXBean shichenJx;

    /**
     * These are compile-time constants so they can serve as case labels. Their values are not the
     * row positions, which getItemViewType maps separately: the query row is type 3 but sits at
     * position 1.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeShichen = 1;
    private final int viewTypeJieRi = 2;
    private final int viewTypeQuery = 3;
    private final int viewTypeRemind = 4;

    private SparseArray<AlmanacData> almanacDataCache = new SparseArray<>();

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case viewTypeHeader:
                holder = new HeaderHolder(headerView);
                break;

            case viewTypeShichen:
                ShichenHolder shichenHolder = new ShichenHolder(inflater.inflate(R.layout.item_home_shichenyj, parent, false));
                // Twelve columns put twelve entries of getJx in a single grid row; nested
                // scrolling is turned off so the outer list does the scrolling.
                shichenHolder.shichenList.setLayoutManager(new GridLayoutManager(context, 12));
                shichenHolder.shichenList.setNestedScrollingEnabled(false);
                holder = shichenHolder;
                break;

            case viewTypeJieRi:
                JieRiHolder jieRiHolder = new JieRiHolder(inflater.inflate(R.layout.item_home_jiejiari, parent, false));
                jieRiHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder = jieRiHolder;
                break;

            case viewTypeQuery:
                QueryHolder queryHolder = new QueryHolder(inflater.inflate(R.layout.item_home_jirichaxun, parent, false));
                // Casting context to Activity means the adapter must be built with an Activity, or
                // the click throws ClassCastException. Request code 11 matches openYiJi, so the
                // caller's onActivityResult sees one code for every shortcut.
                queryHolder.allText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).startActivityForResult(new Intent(context, YiJiCategoryActivity.class), 11);
                    }
                });
                queryHolder.marryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJi("嫁娶");
                    }
                });
                queryHolder.openShopText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJi("开市");
                    }
                });
                queryHolder.movingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJi("搬家");
                    }
                });
                holder = queryHolder;
                break;

            case viewTypeRemind:
                holder = new RemindHolder(inflater.inflate(R.layout.item_home_remind, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Opens YiJiActivity with the given keyword and yj set to 0, using the same Activity cast and
     * request code 11 as the all-categories shortcut.
     */
    public void openYiJi(String keyword) {
        Intent intent = new Intent(context, YiJiActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("yj", 0);
        ((Activity) context).startActivityForResult(intent, 11);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header, query and remind rows have nothing to bind here, since their content is fixed or
        // set when the holder is created.
        switch (getItemViewType(position)) {
            case viewTypeHeader:
                break;

            case viewTypeShichen:
                if (shichenJx != null) {
                    ShichenHolder shichenHolder = (ShichenHolder) holder;
                    // The inner grid adapter is built only once per holder, so a rebind after a
                    // selection change only rewrites the detail texts below.
                    if (shichenHolder.shichenList.getAdapter() == null) {
                        final CommonAdapter<String> shichenAdapter = new CommonAdapter<String>(context, R.layout.item_shichen_jx, shichenJx.getJx()) {
                            @Override
                            protected void bindData(CommonViewHolder holder, String s, int position) {
                                TextView tvShichen = (TextView) holder.getView(R.id.tv_shichen);
                                TextView tvShichenJx = (TextView) holder.getView(R.id.tv_shichen_jx);
                                // The position here is the inner grid position, which indexes
                                // getShichen_ganzhi in parallel with getJx. Only the second
                                // character is shown, so an entry "XY" shows "Y"; an entry shorter
                                // than two characters throws StringIndexOutOfBoundsException.
                                tvShichen.setText(shichenJx.getShichen_ganzhi().get(position).substring(1, 2));
                                tvShichenJx.setText(s);

                                View layoutShichen = holder.getView(R.id.layout_shichen);
                                // The selected cell gets the highlight shape and every other cell
                                // has its background cleared, so recycled cells do not keep an old
                                // highlight.
                                if (shichenJx.getShichenPosition() == position) {
                                    layoutShichen.setBackgroundResource(R.drawable.shape_home_shichen_selected);
                                } else {
                                    layoutShichen.setBackground(null);
                                }
                            }
                        };
                        shichenAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                                // Both refreshes read the index stored here: the grid redraws the
                                // highlight, and the outer notifyDataSetChanged rebinds this row's
                                // detail texts for pos.
                                shichenJx.setShichenPosition(pos);
                                shichenAdapter.notifyDataSetChanged();
                                notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                                return false;
                            }
                        });
                        shichenHolder.shichenList.setAdapter(shichenAdapter);
                    }

                    // getShichen_ganzhi, getShichenHour, the getAlmanacCurrentShiChenYJ list and
                    // getWuxing are all read at this one index, so each must have an entry there
                    // or get throws IndexOutOfBoundsException.
                    int position1 = shichenJx.getShichenPosition();
                    String shichen = shichenJx.getShichen_ganzhi().get(position1);
                    AlmanacCurrentShiChenYJ.Item yi_Ji = shichenJx.getAlmanacCurrentShiChenYJ().getList().get(position1);
                    // With index 3, the text is ganzhi entry 3 plus 时, then hour entry 3 in
                    // parentheses, then 冲 followed by that item's shengxiao_chong, then its
                    // sha_fangwei after a space.
                    shichenHolder.contentText.setText(String.format("%1$s时(%2$s) 冲%3$s %4$s", shichen, shichenJx.getShichenHour().get(position1), yi_Ji.getShengxiao_chong(), yi_Ji.getSha_fangwei()));
                    shichenHolder.shichenText.setText(String.format("%1$s时", shichen));
                    shichenHolder.wuxingText.setText(shichenJx.getWuxing().get(position1));
                    String dizhi = shichen.substring(1, 2);
                    // Finds dizhi's index in DateUtils.DIZHI and shows POSITIONS at that same
                    // index; if nothing matches, positionText keeps its previous text, which on a
                    // recycled row may belong to another period.
                    for (int i = 0; i < DateUtils.DIZHI.length; i++) {
                        if (dizhi.equals(DateUtils.DIZHI[i])) {
                            shichenHolder.positionText.setText(DateUtils.POSITIONS[i]);
                            break;
                        }
                    }
                    shichenHolder.yangshengText.setText(String.format("%1$s时养生", dizhi));
                    // getYangshengMap must hold an entry for dizhi, because a missing key gives
                    // null and the next line then throws NullPointerException.
                    YangshenBean bean = shichenJx.getYangshengMap().get(dizhi);
                    shichenHolder.qiguanText.setText(String.format("时令器官:%1$s", bean.getQiguan()));
                    shichenHolder.yiText.setText(bean.getYi());
                    shichenHolder.jiText.setText(bean.getJi());
                }
                break;

            case viewTypeJieRi:
                if (jieRiList != null) {
                    JieRiHolder jieRiHolder = (JieRiHolder) holder;
                    // As with the shichen grid, the holiday list adapter is created only on first
                    // bind, and jieRiList is handed to it at that point.
                    if (jieRiHolder.recyclerView.getAdapter() == null) {
                        CommonAdapter<JieRiBean> jieRiAdapter = new CommonAdapter<JieRiBean>(context, R.layout.item_jiejiari, jieRiList) {
                            @Override
                            protected void bindData(CommonViewHolder holder, JieRiBean jieRiBean, int position) {
                                TextView tvDays = (TextView) holder.getView(R.id.tv_fangjia_days);
                                TextView tvTime = (TextView) holder.getView(R.id.tv_fangjia_time);

                                holder.setText(R.id.tv_jieri_name, jieRiBean.getJ());

                                // Falls back to the raw value when it is not a number
                                try {
                                    // For example, an l of 7 shows 还有07天, while 123 shows 还有123天,
                                    // since %02d only pads to two digits.
                                    holder.setText(R.id.tv_day_left, String.format("还有%1$02d天", Integer.valueOf(jieRiBean.getL())));
                                } catch (Exception ex) {
                                    holder.setText(R.id.tv_day_left, String.format("还有%1$s天", "" + jieRiBean.getL()));
                                }

                                holder.setText(R.id.tv_jieri_time, jieRiBean.getD() + " " + jieRiBean.getW());

                                // Rows without a num hide both leave views. Rows with one show
                                // them again, which a recycled row needs after it was hidden.
                                if (TextUtils.isEmpty(jieRiBean.getNum())) {
                                    ViewVisibilityUtils.hide(tvDays, tvTime);
                                } else {
                                    ViewVisibilityUtils.show(tvDays, tvTime);
                                    tvDays.setText(jieRiBean.getNum() + "天假");
                                    tvTime.setText(jieRiBean.getDay());
                                }
                            }
                        };
                        jieRiHolder.recyclerView.setAdapter(jieRiAdapter);
                    }
                }
                break;

            case viewTypeQuery:
                break;

            case viewTypeRemind:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five whatever the data, so the shichen and holiday rows are laid
        // out even while shichenJx or jieRiList is null, and stay unfilled.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions 0 to 4 map to header, query, shichen, holiday and remind. The default branch
        // is not reached while getItemCount returns 5; RecyclerView.Adapter's own getItemViewType
        // returns 0, the header type.
        switch (position) {
            case 0:
                viewType = viewTypeHeader;
                break;

            case 1:
                viewType = viewTypeQuery;
                break;

            case 2:
                viewType = viewTypeShichen;
                break;

            case 3:
                viewType = viewTypeJieRi;
                break;

            case 4:
                viewType = viewTypeRemind;
                break;

            default:
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    /**
     * Wraps headerView and looks up its ViewPager by id.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        private final ViewPager viewPager;

        public HeaderHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        }
    }

    /**
     * Caches the shichen row's views once at creation, so each bind sets text without repeated
     * findViewById calls.
     */
    private static class ShichenHolder extends RecyclerView.ViewHolder {
        private final RecyclerView shichenList;
        private final ImageView moreIcon;
        private final TextView contentText;
        private final TextView wuxingText;
        private final TextView positionText;
        private final TextView yangshengText;
        private final TextView qiguanText;
        private final TextView jiText;
        private final TextView yiText;
        private final TextView shichenText;

        public ShichenHolder(View itemView) {
            super(itemView);
            shichenList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            contentText = (TextView) itemView.findViewById(R.id.tv_shichen_content);
            wuxingText = (TextView) itemView.findViewById(R.id.tv_shichen_wuxing);
            positionText = (TextView) itemView.findViewById(R.id.tv_shichen_position);
            yangshengText = (TextView) itemView.findViewById(R.id.tv_yangsheng_shichen);
            qiguanText = (TextView) itemView.findViewById(R.id.tv_dangling_qiguan);
            jiText = (TextView) itemView.findViewById(R.id.tv_shichen_ji);
            yiText = (TextView) itemView.findViewById(R.id.tv_shichen_yi);
            shichenText = (TextView) itemView.findViewById(R.id.tv_shichen);
        }
    }

    private static class JieRiHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        public JieRiHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_jiejiari);
        }
    }

    /**
     * Holds the four shortcut texts whose click listeners are attached in onCreateViewHolder.
     */
    private static class QueryHolder extends RecyclerView.ViewHolder {
        private final TextView marryText;
        private final TextView openShopText;
        private final TextView movingText;
        private final TextView allText;

        public QueryHolder(View itemView) {
            super(itemView);
            marryText = (TextView) itemView.findViewById(R.id.tv_marry);
            openShopText = (TextView) itemView.findViewById(R.id.tv_kaiye);
            movingText = (TextView) itemView.findViewById(R.id.tv_banjia);
            allText = (TextView) itemView.findViewById(R.id.tv_all);
        }
    }

    /**
     * The remind row is inflated from its layout as-is and needs no view lookups.
     */
    private static class RemindHolder extends RecyclerView.ViewHolder {

        public RemindHolder(View itemView) {
            super(itemView);
        }
    }
}
