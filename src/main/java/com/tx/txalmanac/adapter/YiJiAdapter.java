/*
 * Backs an AdapterView with YiJiBean.DetailBean entries, one row per entry, showing its date,
 * week, lunar month and day, the jinian year, month and day parts, and a count of days left.
 * getView reuses recycled rows through a ViewHolder kept as the row's tag, and only inflates a new
 * row when none is passed in. ViewHolder fields are filled by ButterKnife from @BindView ids,
 * while ViewHolder_ViewBinding looks up and clears the same ids and fields by hand.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.YiJiBean;

import java.util.List;

public class YiJiAdapter extends BaseAdapter {
    /**
     * Held as given; a null list gives a count of 0, so getView never runs against it.
     */
    private List<YiJiBean.DetailBean> items;
    private Context context;

    public YiJiAdapter(Context context, List<YiJiBean.DetailBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder holder = null;
        // Inflates and binds views only for new rows; recycled rows take their holder from the tag
        // set on creation.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_list_yiji, null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YiJiBean.DetailBean bean = items.get(position);
        // Shows the year and month joined by a dot, e.g. year parts "Y" and "M" give "Y.M".
        holder.tvXinliYear.setText(bean.getTime().getY() + "." + bean.getTime().getM());
        holder.tvXinliDay.setText(bean.getTime().getD());
        holder.tvXinliWeek.setText(bean.getWeek());
        // Lunar month and day are concatenated with no separator.
        holder.tvNongliMonthday.setText(bean.getNongli().getM() + bean.getNongli().getD());
        YiJiBean.DetailBean.JinianBean jinian=bean.getJinian();
        // Builds "year parts[shengxiao]年 month parts月 day parts日"; for example, y parts "A","B",
        // shengxiao "S", m "C", d "D" give "AB[S]年 C月 D日".
        StringBuilder stringBuilder=new StringBuilder();
        for (String y:jinian.getY()){
            stringBuilder.append(y);
        }
        stringBuilder.append("[").append(bean.getShengxiao()).append("]").append("年").append(" ");
        for (String m:jinian.getM()){
            stringBuilder.append(m);
        }
        stringBuilder.append("月").append(" ");
        for (String d:jinian.getD()){
            stringBuilder.append(d);
        }
        stringBuilder.append("日");
        holder.tvJiyuan.setText(stringBuilder.toString() );
        holder.tvZhishen.setText(bean.getZhi_ri().getShen_sha());
        // Suffixes are appended to the raw values, with no check for null or empty text.
        holder.tvShiershen.setText(bean.getJian_chu()+"日");
        holder.tvXingsu.setText(bean.getXing_su() + "星");
        // A tian of 0 shows a fixed label; any other value fills the left_day string resource with
        // tian as text.
        if (bean.getTian() == 0) {
            holder.tvLeftDay.setText("今天");
        } else {
            holder.tvLeftDay.setText(context.getString(R.string.left_day, String.valueOf(bean.getTian())));
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields by the ids in the annotations; each id must exist in the
     * i_list_yiji layout, or binding fails when the row is created.
     */
    static class ViewHolder {
        @BindView(2131297617)
        TextView tvXinliYear;
        @BindView(2131297615)
        TextView tvXinliDay;
        @BindView(2131297616)
        TextView tvXinliWeek;
        @BindView(2131297405)
        TextView tvNongliMonthday;
        @BindView(2131297293)
        TextView tvJiyuan;
        @BindView(2131297651)
        TextView tvZhishen;
        @BindView(2131297528)
        TextView tvShiershen;
        @BindView(2131297607)
        TextView tvXingsu;
        @BindView(2131297301)
        TextView tvLeftDay;
        final YiJiAdapter adapter;

        public ViewHolder(YiJiAdapter adapter, View view) {
            super();
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewHolder_ViewBinding implements Unbinder {
        private ViewHolder holder;

        public ViewHolder_ViewBinding(ViewHolder target, View source) {
            super();
            this.holder = target;
            target.tvXinliYear = Utils.findRequiredViewAsType(source, 2131297617, "field 'tvXinliYear'", TextView.class);
            target.tvXinliDay = Utils.findRequiredViewAsType(source, 2131297615, "field 'tvXinliDay'", TextView.class);
            target.tvXinliWeek = Utils.findRequiredViewAsType(source, 2131297616, "field 'tvXinliWeek'", TextView.class);
            target.tvNongliMonthday = Utils.findRequiredViewAsType(source, 2131297405, "field 'tvNongliMonthday'", TextView.class);
            target.tvJiyuan = Utils.findRequiredViewAsType(source, 2131297293, "field 'tvJiyuan'", TextView.class);
            target.tvZhishen = Utils.findRequiredViewAsType(source, 2131297651, "field 'tvZhishen'", TextView.class);
            target.tvShiershen = Utils.findRequiredViewAsType(source, 2131297528, "field 'tvShiershen'", TextView.class);
            target.tvXingsu = Utils.findRequiredViewAsType(source, 2131297607, "field 'tvXingsu'", TextView.class);
            target.tvLeftDay = Utils.findRequiredViewAsType(source, 2131297301, "field 'tvLeftDay'", TextView.class);
        }


        /**
         * Clears the holder reference first, so a second unbind call finds it null and throws.
         */
        @Override
        public void unbind() {
            ViewHolder target = this.holder;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.holder = null;
            target.tvXinliYear = null;
            target.tvXinliDay = null;
            target.tvXinliWeek = null;
            target.tvNongliMonthday = null;
            target.tvJiyuan = null;
            target.tvZhishen = null;
            target.tvShiershen = null;
            target.tvXingsu = null;
            target.tvLeftDay = null;
        }
    }
}
