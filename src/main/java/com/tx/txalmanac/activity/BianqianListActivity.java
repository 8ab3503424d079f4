/*
 * Lists notes grouped into sections in an ExpandableListView. Its groups are kept expanded and
 * tapping a group does not collapse it. Sections are requested through
 * AlarmSectionPresenter.loadSections(3, categoryName) and arrive in showSections. showSections
 * refills the sections list the adapter was built on and redraws through refreshEmptyState. The
 * category starts as 全部 and changes only through MyCategoryActivity (request 20). A RESULT_OK
 * return from adding (28) or from the detail screen (29) reloads the current category. Deleting
 * through DeleteDialog2 removes the note from the local list first and then asks the presenter to
 * delete it.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.ViewUtils;
import com.dh.commonlibrary.base.BasePresenter;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlarmExpandableAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.presenter.AlarmSectionPresenter;
import com.tx.txalmanac.presenter.AlarmSectionView;

import java.util.ArrayList;
import java.util.List;

public class BianqianListActivity extends BaseMVPActivity implements OnItemClickListener, ValueListener, AlarmSectionView {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;

    @BindView(R.id.tv_nodata)
    TextView mTvNodata;

    @BindView(R.id.layout_nodata)
    View mLayoutNodata;

    private String categoryName;

    private AlarmExpandableAdapter adapter;
    /**
     * The adapter is built on this same list object, so showSections and the delete handlers
     * change it in place and then notify the adapter.
     */
    List<AlarmSectionData> sections = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to onStart2, so a subclass can supply a different AlarmSectionPresenter by
        // overriding that method. Every cast of mPresenter to AlarmSectionPresenter in this class
        // depends on it.
        return onStart2();
    }

    @Override
    public int getLayoutId() {
        return 2131427369;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryName = "全部";
    }

    @Override
    public void initViews() {
        mTvNodata.setText("重要的事记录在这里，点此记录");
        mTvNodata.setTextColor(getResources().getColor(2131099719));
        mIvClose.setImageResource(2131493024);
        mLayoutHeader.setBackgroundColor(getResources().getColor(2131099765));
        mIvRight.setImageResource(2131493019);
        mTvTitle.setText("全部");
        mTvTitle.setTextColor(Color.WHITE);

        ViewUtils.visible(mIvMid);

        adapter = new AlarmExpandableAdapter(this, sections);
        adapter.setOnItemClickListener((OnItemClickListener)this);
        adapter.setValueListener((ValueListener)this);
        mExpandableListView.setAdapter(adapter);
        // This runs while sections is still empty, so it expands nothing. refreshEmptyState
        // expands the groups again once data arrives.
        expandAllGroups();
        mExpandableListView.setGroupIndicator(null); // 去除列表box


        // Returning true consumes group taps, so groups stay expanded.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        ((AlarmSectionPresenter)mPresenter).loadSections(3, categoryName);
    }

    /**
     * Reapplied after each data change, because groups added by a change are not expanded on their
     * own.
     */
    private void expandAllGroups() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    protected AlarmSectionPresenter onStart2() {
        return new AlarmSectionPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(int code, String msg) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showSections(List<AlarmSectionData> data) {
        // Refills the list in place; an empty result switches to the no-data layout.
        sections.clear();
        sections.addAll(data);

        refreshEmptyState();
    }

    /**
     * Exactly one of the no-data layout and the list is visible; an empty sections list shows the
     * placeholder. The adapter null check covers calls made before initViews has built it.
     */
    final void refreshEmptyState() {
        if (sections.size() == 0) {
            ViewUtils.visible(mLayoutNodata);
            ViewUtils.gone(mExpandableListView);
        } else {
            ViewUtils.gone(mLayoutNodata);
            ViewUtils.visible(mExpandableListView);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        expandAllGroups();
    }

    @OnClick({R.id.layout_add, R.id.tv_category, R.id.layout_nodata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
            case R.id.layout_nodata:
                // Both the no-data layout and the add button open the editor with request 28.
                startActivityForResult(new Intent(this, AddBianqianActivity.class), 28);
                break;
            case R.id.tv_category:
                startActivityForResult(new Intent(this, MyCategoryActivity.class), 20);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                // The category picker returns its choice in "categoryName", and both the title and
                // the next query follow it.
                categoryName = data.getStringExtra("categoryName");
                mTvTitle.setText(categoryName);
                ((AlarmSectionPresenter)mPresenter).loadSections(3, categoryName);
            }
        } else if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                ((AlarmSectionPresenter)mPresenter).loadSections(3, categoryName);
            }
        } else if (requestCode == 29) {
            if (resultCode == RESULT_OK) {
                ((AlarmSectionPresenter)mPresenter).loadSections(3, categoryName);
            }
        }
    }


    @Override
    public void onItemClick(Object data) {
        AlarmBean alarmBean = (AlarmBean) data;

        openDetail(alarmBean);
    }

    @Override
    public void onResult(Object data) {
        AlarmBean alarmBean = (AlarmBean) data;

        showDeleteDialog(alarmBean);
    }

    /**
     * Edit and detail both open BianqianDetailActivity with request 29, so a RESULT_OK return
     * reloads the list. Delete edits sections locally.
     */
    public void showDeleteDialog(final AlarmBean alarmBean) {
        final DeleteDialog2 dialog = new DeleteDialog2(this);
        dialog.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDetail(alarmBean);
            }
        });
        dialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Scans sections in order and removes the first item with the note's id from each.
                // The scan stops as soon as a section is left empty, and that section is dropped.
                // Example: for sections [[X], [Y, Z]] with X deleted, section 0 is removed and the
                // scan stops.
                for (int i = 0; i < sections.size(); i++) {
                    AlarmSectionData section = sections.get(i);
                    for (int j = 0; j < section.getList().size(); j++)  {
                        if (section.getList().get(j).getId() == alarmBean.getId()) {
                            section.getList().remove(j);
                            break;
                        }
                    }
                    if (section.getList().size() == 0) {
                        sections.remove(i);
                        break;
                    }
                }

                // The list is updated before the presenter call, so the row disappears without
                // waiting for the deletion result.
                refreshEmptyState();
                ((AlarmSectionPresenter)mPresenter).deleteAlarm(alarmBean);
            }
        });
        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BianqianListActivity.this, BianqianDetailActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                startActivityForResult(intent, 29);
            }
        });
        dialog.show();
    }

    /**
     * Request 29 lets onActivityResult reload the list after the detail screen reports a change.
     */
    public void openDetail(AlarmBean alarmBean) {
        Intent intent = new Intent(BianqianListActivity.this, BianqianDetailActivity.class);
        intent.putExtra("alarmBean", alarmBean);
        startActivityForResult(intent, 29);
    }



    /**
     * Performs the same steps as the delete listener in showDeleteDialog, with the activity,
     * dialog and note held in explicit fields.
     */
    static class DeleteClickListener implements View.OnClickListener {
        final BianqianListActivity activity;
        final DeleteDialog2 dialog;
        final AlarmBean bean;

        DeleteClickListener(BianqianListActivity activity, DeleteDialog2 dialog, AlarmBean bean) {
            this.activity = activity;
            this.dialog = dialog;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            int i = 0;

            while(i < this.activity.sections.size()) {
                AlarmSectionData section = this.activity.sections.get(i);

                for(int j = 0; j < section.getList().size(); ++j) {
                    if (section.getList().get(j).getId() == this.bean.getId()) {
                        section.getList().remove(j);
                        break;
                    }
                }

                if (section.getList().size() == 0) {
                    this.activity.sections.remove(i);
                    break;
                }

                ++i;
            }

            this.activity.refreshEmptyState();
            ((AlarmSectionPresenter)this.activity.mPresenter).deleteAlarm(this.bean);
        }
    }
}
