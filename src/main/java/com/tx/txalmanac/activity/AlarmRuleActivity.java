/*
 * Shows a list of alarm option labels picked by the int extra "from", lets the user choose among
 * them, and returns the choice as one comma-joined "selectedTitle" string. initData splits the
 * incoming string into selectedList and loads the option array. initViews draws each row's mark
 * from selectedList and changes that list on each tap. back() joins the list into the result.
 * Tapping the custom entry opens another copy of this screen with from=3 under request code 16,
 * and onActivityResult hands that copy's result straight to this screen's own caller.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRuleActivity extends BaseActivity {

    /**
     * Option labels for the current mode, shown in this order; a tap's position indexes straight
     * into this array.
     */
    String[] options;
    /**
     * The comma-joined selection passed in by the caller, kept as given so the custom entry can
     * pass it on.
     */
    String selectedTitle;
    /**
     * Current picks as option labels; the row marks, the tap rules and the returned string all
     * read this list.
     */
    List<String> selectedList = new ArrayList<>();

    /**
     * Mode set by the caller: 1 or 2 for repeat lists, 3 for the custom list, 4 for the delay
     * list; 0 and any other value use the reminder-time list.
     */
    int from;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_rule;
    }

    @Override
    public void initData(Bundle bundle) {
        selectedTitle = getIntent().getStringExtra("selectedTitle");
        // With no incoming title the list stays empty and no row is marked; for example "A,B"
        // gives the list [A, B].
        if (!TextUtils.isEmpty(selectedTitle))
        {
            String[] ts = selectedTitle.split(",");
            for (String t:ts)
            {
                selectedList.add(t);
            }
        }
        from = getIntent().getIntExtra("from", 0);
        if (from == 1)
        {
            options  = getResources().getStringArray(R.array.alarm_options_repeat);
        }
        else if (from == 2)
        {
            options  = getResources().getStringArray(R.array.alarm_options_repeat2);
        }
        else if (from == 3)
        {
            options  = getResources().getStringArray(R.array.alarm_options_repeat3);
        }
        else if (from == 4)
        {
            options  = getResources().getStringArray(R.array.adelayed);
        }
        else
        {
            options  = getResources().getStringArray(R.array.alarm_options);
        }
    }

    @Override
    public void initViews() {
        if (from == 1 || from == 2)
        {
            mTvTitle.setText("重复");
        }
        else if (from == 3)
        {
            mTvTitle.setText("自定义");
        }
        else if (from == 4)
        {
            mTvTitle.setText("延迟");
        }
        else
        {
            mTvTitle.setText("提醒时间");
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        final  CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.item_setting_list_selection, Arrays.asList(options)) {
            @Override
            protected void convert(CommonViewHolder holder, String o, int position) {
                ImageView iv = (ImageView)holder.getView(R.id.iv);
                TextView tv = (TextView)holder.getView(R.id.value);
                tv.setText(o);
                // The single-choice modes 1, 2 and 4 show a check mark only on picked rows and
                // hide it elsewhere; every other mode always shows a box, yellow when picked and
                // empty when not.
                if (from == 1 || from == 2)
                {
                    if (selectedList.contains(o))
                    {
                        iv.setImageResource(R.drawable.choose_btn);
                        ViewUtils.show(iv);
                    }
                    else
                    {
                        ViewUtils.hide(iv);
                    }
                }
                else if (from == 4)
                {
                    if (selectedList.contains(o))
                    {
                        iv.setImageResource(R.drawable.choose_btn);
                        ViewUtils.show(iv);
                    }
                    else
                    {
                        ViewUtils.hide(iv);
                    }
                }
                else
                {
                    ViewUtils.show(iv);
                    if (selectedList.contains(o))
                    {
                        iv.setImageResource(R.drawable.yellow_btn);
                    }
                    else
                    {
                        iv.setImageResource(R.drawable.check_none_btn);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Negative positions are ignored, so options is never indexed below zero.
                if (position >= 0)
                {
                    String value = options[position];
                    // The custom entry is handled before any mode rule, so it is never added to
                    // selectedList here.
                    if (value.equals("自定义"))
                    {
                        Intent intent = new Intent(AlarmRuleActivity.this, AlarmRuleActivity.class);
                        intent.putExtra("from", 3);
                        //如果选择了不重复，按年重复，按月重复，那么打开自定义传空值
                        String t = selectedTitle;
                        // Only the exact single values no-repeat, yearly and monthly are cleared;
                        // any other string, comma lists included, goes to the custom screen as its
                        // preselection.
                        if("不重复".equals(selectedTitle)||"按年重复".equals(selectedTitle)||"按月重复".equals(selectedTitle))
                        {
                            t = "";
                        }
                        intent.putExtra("selectedTitle", t);
                        // Request code 16 is the code onActivityResult checks before it forwards
                        // the custom result.
                        startActivityForResult(intent, 16);
                    }
                    else
                    {
                        if (from == 1 || from == 2 || from == 4)
                        {
                            // In single choice a new value replaces the whole list, and tapping
                            // the picked value leaves it picked, so after the first pick the list
                            // cannot become empty.
                            if (!selectedList.contains(value))
                            {
                                selectedList.clear();
                                selectedList.add(value);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // Mode 0 allows several picks, but the no-reminder entry excludes the
                            // others: choosing it clears every other pick, and choosing any other
                            // entry removes it first.
                            if (from == 0)
                            {
                                if ("不提醒".equals(value))
                                {
                                    selectedList.clear();
                                    selectedList.add(value);
                                }
                                else
                                {
                                    if (selectedList.contains("不提醒"))
                                    {
                                        selectedList.remove("不提醒");
                                        if (selectedList.contains(value))
                                        {
                                            // A tap that would turn off the last pick is refused;
                                            // with [X], tapping X keeps [X], while with [X, Y] it
                                            // gives [Y].
                                            if (selectedList.size() > 1) {
                                                selectedList.remove(value);
                                            }
                                        }
                                        else
                                        {

                                            selectedList.add(value);
                                        }
                                    }
                                    else
                                    {
                                        if (selectedList.contains(value))
                                        {
                                            if (selectedList.size() > 1) {
                                                selectedList.remove(value);
                                            }
                                        }
                                        else
                                        {
                                            selectedList.add(value);
                                        }
                                    }
                                }

                            }
                            else
                            {
                                // Other modes, such as custom (3), turn picks on and off freely
                                // and may end with an empty list.
                                if (selectedList.contains(value))
                                {
                                    selectedList.remove(value);
                                }
                                else
                                {
                                    selectedList.add(value);
                                }
                            }

                            // Rebinds every row so the marks match selectedList after the change.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    public void back(View view)
    {
        // An empty list finishes without setResult, so the caller gets the platform's default
        // canceled result and keeps its old value.
        if (selectedList.size() == 0)
        {
            finish();
        }
        else
        {
            // Both branches build the same result: the picks joined in tap order with commas and
            // no trailing comma, so [A, B] becomes "A,B".
            if (from == 0)
            {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < selectedList.size(); j++)
                {
                   sb.append(selectedList.get(j));
                   if (j != selectedList.size() - 1)
                   {
                       sb.append(",");
                   }
                }
                Intent intent = new Intent();
                intent.putExtra("selectedTitle", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < selectedList.size(); j++)
                {
                    sb.append(selectedList.get(j));
                    if (j != selectedList.size() - 1)
                    {
                        sb.append(",");
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectedTitle", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = true;
        // The hardware back key goes through back() so the selection is returned, and returning
        // true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            back(null);
        }
        else
        {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the custom screen is passed on unchanged and this screen closes, so the
        // caller receives the custom picks directly; a canceled custom screen leaves this one
        // open.
        if (requestCode == 16 && resultCode == RESULT_OK && data != null)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }


}
