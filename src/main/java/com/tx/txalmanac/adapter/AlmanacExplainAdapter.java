package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tx.txalmanac.bean.DetailBean;

import java.util.List;

/**
 * List adapter for the twelve fixed rows of an almanac detail. Each position maps to one
 * DetailBean field, so the row count, getItemViewType and the getView branches must change
 * together.
 */
public class AlmanacExplainAdapter extends BaseAdapter {

    private Context context;
    private boolean hideDetails;
    private DetailBean detail;

    @Override
    public int getCount() {
        // With a detail set there are always 12 rows. Without one the list is empty, so getView
        // never reads a null detail.
        return detail == null ? 0 : 12;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0, 1 and 2),
        // because ListView recycles convertViews separately for each type.
        return 3;
    }

    // 1: yi/ji lists, 2: named lists, 0: title/subtitle rows
    @Override
    public int getItemViewType(int position) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides which holder class a recycled convertView carries in its tag, so the
        // casts below depend on getItemViewType giving a position the same type every time.
        int type = getItemViewType(position);
        if (type == 1) {
            AlmanacExplainAdapter$MyYiViewHolder musVHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427570, null);
                musVHolder = new AlmanacExplainAdapter$MyYiViewHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (AlmanacExplainAdapter$MyYiViewHolder) convertView.getTag();
            }
            // With hideDetails set, the row is inflated but its views are left unfilled.
            if (!hideDetails) {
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
                // A recycled holder keeps its inner adapter. The layout manager and adapter are
                // therefore created once per view, and later binds only swap the list.
                if (musVHolder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    musVHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    musVHolder.recyclerView.setAdapter(adapter);
                } else {
                    ((ItemAdapter) musVHolder.recyclerView.getAdapter()).setItems(items);
                }
            }
        } else if (type == 2) {
            AlmanacExplainAdapter$MyOtherHolder musVHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427542, null);
                musVHolder = new AlmanacExplainAdapter$MyOtherHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (AlmanacExplainAdapter$MyOtherHolder) convertView.getTag();
            }
            if (!hideDetails) {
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
                // As with the yi/ji rows, a recycled view reuses its inner adapter and only
                // receives the new list.
                if (musVHolder.recyclerView.getAdapter() == null) {
                    ItemAdapter adapter = new ItemAdapter(context, items);
                    musVHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    musVHolder.recyclerView.setAdapter(adapter);
                } else {
                    ((ItemAdapter) musVHolder.recyclerView.getAdapter()).setItems(items);
                }
            }
        } else {
            AlmanacExplainAdapter$MyNormalViewHolder musVHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427487, null);
                musVHolder = new AlmanacExplainAdapter$MyNormalViewHolder(convertView);
                convertView.setTag(musVHolder);
            } else {
                musVHolder = (AlmanacExplainAdapter$MyNormalViewHolder) convertView.getTag();
            }
            if (!hideDetails) {
                if (position == 2) {
                    musVHolder.tvName.setText("幸运生肖");
                    musVHolder.tvTitle.setText("六合生肖：" + detail.getLucky().getShengxiao());
                    musVHolder.tvSubtitle.setText(context.getString(2131624083, detail.getLucky().getShengxiao(), detail.getLucky().getGanzhi()));
                } else if (position == 3) {
                    musVHolder.tvName.setText("冲煞");
                    musVHolder.tvTitle.setText(context.getString(2131624011, detail.getChong_sha().getChong(), detail.getChong_sha().getSha()));
                    musVHolder.tvSubtitle.setText(context.getString(2131624012, detail.getChong_sha().getChong(), detail.getChong_sha().getSha(), detail.getChong_sha().getSha()));
                } else if (position == 4) {
                    musVHolder.tvName.setText("值神");
                    musVHolder.tvTitle.setText(detail.getZhi_shen().getShen_sha());
                    musVHolder.tvSubtitle.setText(detail.getZhi_shen().getShen_sha_detail());
                } else if (position == 5) {
                    musVHolder.tvName.setText("今日五行");
                    // Two entries are needed, one for the title and one for the subtitle. A null
                    // list or a shorter one blanks both texts instead of indexing past the end.
                    if (detail.getNa_yin() == null || detail.getNa_yin().size() <= 1) {
                        musVHolder.tvTitle.setText("");
                        musVHolder.tvSubtitle.setText("");
                    } else {
                        musVHolder.tvTitle.setText(detail.getNa_yin().get(0));
                        musVHolder.tvSubtitle.setText(detail.getNa_yin().get(1));
                    }
                } else if (position == 8) {
                    musVHolder.tvName.setText("建除十二神");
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
                    // At least three entries are needed, because the subtitle reads index 2. Index
                    // 1 is not displayed.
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

}
