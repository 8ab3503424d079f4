/*
 * Renders a fixed twelve-row almanac detail list from one DetailBean. getItemViewType maps each
 * position to one of three layouts. getView then inflates or reuses the matching holder and fills
 * it from the bean: rows 0, 1, 6, 7 and 10 hold a nested RecyclerView driven by ItemAdapter, and
 * the other rows show a name, title and subtitle. Each holder lives in its row view's tag, so a
 * recycled view must come back for the same view type, which the three-type count in
 * getViewTypeCount arranges with the ListView. The context and bean are set once in the
 * constructor and shared by every row.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.bean.DetailBean;

import java.util.List;

public class AlmanacExplainAdapter extends BaseAdapter {

    private Context context;
    /**
     * When true, getView only inflates or reuses the row and skips filling it, so a recycled view
     * keeps whatever it showed before. It starts false and nothing in this class assigns it.
     */
    private boolean hideDetails;
    /**
     * Source of every row's content. When null, getCount returns 0 and getView is never asked for
     * a row, so the branches below can call detail's getters without a null check.
     */
    private DetailBean detail;

    public AlmanacExplainAdapter(Context context, DetailBean detail) {
        this.context = context;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        // The count is fixed at 12 because getView has a hard-coded slot for each position 0
        // through 11. A non-null bean whose lists are all empty still yields 12 rows, each blank
        // or with an empty nested list.
        return detail == null ? 0 : 12;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns (0, 1 and 2), so that each layout
        // gets its own recycle pool and the tag casts in getView never meet a holder of the wrong
        // class.
        return 3;
    }

    // 1: yi/ji lists, 2: named lists, 0: title/subtitle rows
    @Override
    public int getItemViewType(int position) {
        // Position to layout, for example position 7 gives 2 (named list) and position 9 falls
        // through to 0 (title row).
        if (position == 0 || position == 1) {
            return 1;
        } else if (position == 6 || position == 7 || position == 10) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position against detail, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the layout and holder class, and the position then picks which bean field
        // goes into it.
        int type = getItemViewType(position);
        if (type == 1) {
            MyYiViewHolder musVHolder;
            // A new view gets its holder stored as the tag, and a recycled view of the same type
            // hands that holder back without another view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427570, null);
                musVHolder = new MyYiViewHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (MyYiViewHolder) convertView.getTag();
            }
            if (!hideDetails) {
                // Positions 0 and 1 are the only type-1 rows, so items is always assigned below,
                // though the getter itself may return null, which ItemAdapter shows as an empty
                // list.
                List<DetailBean.YiBean> items = null;
                if (position == 0) {
                    items = detail.getYi();
                    musVHolder.tvYiJi.setText("宜");
                    musVHolder.tvYiJi.setBackgroundResource(2131230947);
                } else if (position == 1) {
                    items = detail.getJi();
                    musVHolder.tvYiJi.setText("忌");
                    musVHolder.tvYiJi.setBackgroundResource(2131230948);
                }
                // The nested adapter is created only the first time a holder is bound. Later binds
                // of a recycled holder swap the list through setItems, which refreshes the inner
                // RecyclerView, so the 宜 row and the 忌 row can share one RecyclerView instance.
                if (musVHolder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    musVHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    musVHolder.recyclerView.setAdapter(adapter);
                } else {
                    ((ItemAdapter) musVHolder.recyclerView.getAdapter()).setItems(items);
                }
            }
        } else if (type == 2) {
            MyOtherHolder musVHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427542, null);
                musVHolder = new MyOtherHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (MyOtherHolder) convertView.getTag();
            }
            if (!hideDetails) {
                // Only positions 6, 7 and 10 reach this branch, so exactly one of the three lists
                // below is picked. A null list again gives an empty inner RecyclerView.
                List<DetailBean.YiBean> items = null;
                if (position == 6) {
                    items = detail.getJishen();
                    musVHolder.tvName.setText("吉神宜趋");
                } else if (position == 7) {
                    items = detail.getXiong();
                    musVHolder.tvName.setText("凶神宜忌");
                } else if (position == 10) {
                    items = detail.getPeng_zu();
                    musVHolder.tvName.setText("彭祖百忌");
                }
                if (musVHolder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    musVHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    musVHolder.recyclerView.setAdapter(adapter);
                } else {
                    ((ItemAdapter) musVHolder.recyclerView.getAdapter()).setItems(items);
                }
            }
        } else {
            MyNormalViewHolder musVHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427487, null);
                musVHolder = new MyNormalViewHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (MyNormalViewHolder) convertView.getTag();
            }
            if (!hideDetails) {
                // Rows 2 to 4 dereference lucky, chong_sha and zhi_shen without null checks, so
                // the bean must carry those objects for these rows to bind.
                if (position == 2) {
                    musVHolder.tvName.setText("幸运生肖");
                    musVHolder.tvTitle.setText("六合生肖：" + detail.getLucky().getShengxiao());
                    musVHolder.tvSubtitle.setText(context.getString(2131624083, detail.getLucky().getShengxiao(), detail.getLucky().getGanzhi()));
                } else if (position == 3) {
                    musVHolder.tvName.setText("冲煞");
                    musVHolder.tvTitle.setText(context.getString(2131624011, detail.getChong_sha().getChong(), detail.getChong_sha().getSha()));
                    // The sha value fills two placeholders of this format string, while the title
                    // string uses chong and sha once each.
                    musVHolder.tvSubtitle.setText(context.getString(2131624012, detail.getChong_sha().getChong(), detail.getChong_sha().getSha(), detail.getChong_sha().getSha()));
                } else if (position == 4) {
                    musVHolder.tvName.setText("值神");
                    musVHolder.tvTitle.setText(detail.getZhi_shen().getShen_sha());
                    musVHolder.tvSubtitle.setText(detail.getZhi_shen().getShen_sha_detail());
                } else if (position == 5) {
                    musVHolder.tvName.setText("今日五行");
                    // Needs at least two entries: index 0 becomes the title and index 1 the
                    // subtitle. A null or one-element list blanks both views, which also clears
                    // stale text left on a recycled row.
                    if (detail.getNa_yin() == null || detail.getNa_yin().size() <= 1) {
                        musVHolder.tvTitle.setText("");
                        musVHolder.tvSubtitle.setText("");
                    } else {
                        musVHolder.tvTitle.setText(detail.getNa_yin().get(0));
                        musVHolder.tvSubtitle.setText(detail.getNa_yin().get(1));
                    }
                } else if (position == 8) {
                    musVHolder.tvName.setText("建除十二神");
                    // Same two-entry rule as the five-elements row: with a list of size 2, the
                    // title gets element 0 and the subtitle gets element 1.
                    if (detail.getJian_chu() == null || detail.getJian_chu().size() <= 1) {
                        musVHolder.tvTitle.setText("");
                        musVHolder.tvSubtitle.setText("");
                    } else {
                        musVHolder.tvTitle.setText(detail.getJian_chu().get(0));
                        musVHolder.tvSubtitle.setText(detail.getJian_chu().get(1));
                    }
                } else if (position == 9) {
                    musVHolder.tvName.setText("今日胎神");
                    if (detail.getTai_shen() == null || detail.getTai_shen().size() <= 1) {
                        musVHolder.tvTitle.setText("");
                        musVHolder.tvSubtitle.setText("");
                    } else {
                        musVHolder.tvTitle.setText(detail.getTai_shen().get(0));
                        musVHolder.tvSubtitle.setText(detail.getTai_shen().get(1));
                    }
                } else if (position == 11) {
                    musVHolder.tvName.setText("二十八星宿");
                    // Needs at least three entries because the subtitle reads index 2 and index 1
                    // is skipped. For example, a list of size 2 blanks both views just as null
                    // does, while size 3 shows elements 0 and 2.
                    if (detail.getXing_su() == null || detail.getXing_su().size() <= 2) {
                        musVHolder.tvTitle.setText("");
                        musVHolder.tvSubtitle.setText("");
                    } else {
                        musVHolder.tvTitle.setText(detail.getXing_su().get(0).toString());
                        musVHolder.tvSubtitle.setText(detail.getXing_su().get(2).toString());
                    }
                }
            }
        }
        return convertView;
    }


    /**
     * Holder for title rows. Its three TextViews are looked up once, when the row is first
     * inflated.
     */
    static class MyNormalViewHolder {
        @BindView(2131297396)
        TextView tvName;
        @BindView(2131297556)
        TextView tvTitle;
        @BindView(2131297539)
        TextView tvSubtitle;

        public MyNormalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binding for MyNormalViewHolder. The constructor fills each field from the source view by id
     * and type, and unbind clears them again.
     */
    public static class MyNormalViewHolder_ViewBinding implements Unbinder {
        private MyNormalViewHolder target;

        public MyNormalViewHolder_ViewBinding(MyNormalViewHolder target, View source) {
            this.target = target;
            target.tvName = Utils.findRequiredViewAsType(source, 2131297396, "field 'tvName'", TextView.class);
            target.tvTitle = Utils.findRequiredViewAsType(source, 2131297556, "field 'tvTitle'", TextView.class);
            target.tvSubtitle = Utils.findRequiredViewAsType(source, 2131297539, "field 'tvSubtitle'", TextView.class);
        }

        @Override
        public void unbind() {
            MyNormalViewHolder target = this.target;
            // Because target is nulled on the first unbind, a second call throws instead of
            // silently doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tvName = null;
            target.tvTitle = null;
            target.tvSubtitle = null;
        }
    }

    /**
     * Holder for the 宜 and 忌 rows: one marker label plus the inner list of YiBean entries.
     */
    static class MyYiViewHolder {
        @BindView(2131297634)
        TextView tvYiJi;
        @BindView(2131296942)
        RecyclerView recyclerView;

        public MyYiViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The inner list is set not to scroll on its own, so it stays passive while the outer
            // ListView scrolls.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static class MyYiViewHolder_ViewBinding implements Unbinder {
        private MyYiViewHolder target;

        public MyYiViewHolder_ViewBinding(MyYiViewHolder target, View source) {
            this.target = target;
            target.tvYiJi = Utils.findRequiredViewAsType(source, 2131297634, "field 'tvYiJi'", TextView.class);
            target.recyclerView = Utils.findRequiredViewAsType(source, 2131296942, "field 'recyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            MyYiViewHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tvYiJi = null;
            target.recyclerView = null;
        }
    }

    /**
     * Holder for the named-list rows. It is shaped like MyYiViewHolder but has a name label and
     * looks up a different RecyclerView id.
     */
    static class MyOtherHolder {
        @BindView(2131297396)
        TextView tvName;
        @BindView(2131296935)
        RecyclerView recyclerView;

        public MyOtherHolder(View view) {
            ButterKnife.bind(this, view);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Binding for MyOtherHolder. It follows the same set-then-clear pattern as the other bindings,
     * and a second unbind throws.
     */
    public static class MyOtherHolder_ViewBinding implements Unbinder {
        private MyOtherHolder target;

        public MyOtherHolder_ViewBinding(MyOtherHolder target, View source) {
            this.target = target;
            target.recyclerView = Utils.findRequiredViewAsType(source, 2131296935, "field 'recyclerView'", RecyclerView.class);
            target.tvName = Utils.findRequiredViewAsType(source, 2131297396, "field 'tvName'", TextView.class);
        }

        @Override
        public void unbind() {
            MyOtherHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.recyclerView = null;
            target.tvName = null;
        }
    }
}
