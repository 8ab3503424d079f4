/*
 * Shows the user's alarm categories in a list where a row can be picked, added, edited or deleted.
 * The presenter loads the categories and passes them to showCategories, which refills the
 * categories list that the adapter draws from; each change to that list is followed by
 * notifyDataSetChanged. Tapping a row returns its name as this screen's result, and a long press
 * toggles that row's edit and delete buttons. Adding and editing both open
 * AddAlarmCategoryActivity with request code 19, and onActivityResult tells the two apart by
 * whether an alarmCategory extra came back. Edits and deletes are also posted on EventBus as
 * CategoryEvent.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.CategoryEvent;
import com.tx.txalmanac.presenter.AlarmCategoryPresenter;
import com.tx.txalmanac.presenter.AlarmCategoryView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCategoryActivity extends BaseMVPActivity implements AlarmCategoryView {


    @BindView(R.id.lv)
    ListView mLv;
    /**
     * The list the adapter draws from. This class changes it only in place (clear, addAll, add,
     * remove) and never assigns a new list, so the adapter always reads the current contents.
     */
    List<AlarmCategory> categories = new ArrayList<>();
    com.mcxtzhang.commonadapter.lvgv.CommonAdapter mAdapter;

    @Override
    protected Presenter createPresenter() {
        // The presenter comes from an overridable factory method, so a subclass can supply a
        // different AlarmCategoryPresenter.
        return createAlarmCategoryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initViews() {
        mIvClose.setImageResource(R.mipmap.btn_back);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.tabLayoutBg));
        mIvRight.setImageResource(R.mipmap.btn_add_category);
        mTvTitle.setText("我的分类");
        mTvTitle.setTextColor(0xFFffffff);

        // This layout is added as a list header, so every ListView position is one higher than its
        // index in categories. The item click and long-click handlers below subtract 1 for this
        // reason.
        View fooView = getLayoutInflater().inflate(R.layout.loose_leafing_foot, null);
        TextView foot = fooView.findViewById(R.id.favoritFoot);
        foot.setOnClickListener((v) -> {

        });
        mLv.addHeaderView(fooView);

        mAdapter = new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<AlarmCategory>(this, categories, R.layout.category_item) {
            @Override
            public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, AlarmCategory alarmCategory, final int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_bg);
                TextView tv = (TextView) holder.getView(R.id.tv_content);
                final Button edit = (Button) holder.getView(R.id.btn_edit);
                final Button delete = (Button) holder.getView(R.id.btn_delete);
                View layout = holder.getView(R.id.layout_opreation);
                // A row shows its operation buttons only while its edit flag is set. The
                // long-press handler sets the flag on at most one row.
                if (alarmCategory.isEdit()) {
                    ViewUtils.show(layout);
                } else {
                    ViewUtils.hide(layout);
                }
                tv.setText(alarmCategory.getCategoryName());
                // When no local background has been chosen, the row shows the default gray circle.
                // Otherwise the stored path is loaded into the icon.
                if (TextUtils.isEmpty(alarmCategory.getLocalSelectedBg())) {
                    iv.setImageResource(R.mipmap.graycircle);
                } else {
                    ImageLoader.load(MyCategoryActivity.this, alarmCategory.getLocalSelectedBg(), iv,6);
                }

                // The position is stored in the button's tag so the listener reads the index at
                // click time. The adapter's position is the data index and does not include the
                // header, so it indexes categories directly.
                edit.setTag(position);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        Intent intent = new Intent(MyCategoryActivity.this, AddAlarmCategoryActivity.class);
                        // The edit path sends from=1 along with the category to edit. The add path
                        // in onClick sends from=0 and no category.
                        intent.putExtra("from", 1);
                        intent.putExtra("alarmCategory", (Serializable) categories.get(position));
                        startActivityForResult(intent, 19);
                    }
                });
                delete.setTag(position);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        // The row is removed locally first and the list is refreshed. The delete
                        // event carries the name as both the old and the new name, and the
                        // presenter then removes the category by name.
                        AlarmCategory alarmCategory = categories.remove(position);
                        postCategoryEvent(alarmCategory.getCategoryName(), alarmCategory.getCategoryName(), alarmCategory.getId(), "delete");
                        mAdapter.notifyDataSetChanged();
                        ((AlarmCategoryPresenter) mPresenter).removeCategory(alarmCategory.getCategoryName());
                    }
                });
            }
        };
        // position 0 is the header view
        mLv.setOnItemClickListener((parent, view, position, id) -> {
            // Example: tapping the first category gives position 1, so index 0 is used; tapping
            // the header gives position 0 and is ignored.
            if (position - 1 >= 0) {
                Intent data = new Intent();
                data.putExtra("categoryName", categories.get(position - 1).getCategoryName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Example: a long press at position 3 flips the flag at index 2 and clears all other rows,
        // and a second long press there hides the buttons again. Returning true consumes the
        // event, so the item click does not also fire.
        mLv.setOnItemLongClickListener((parent, view, position, id) -> {
            if (position - 1 >= 0) {
                for (int i = 0; i < categories.size(); i++) {
                    AlarmCategory alarmCategory = categories.get(i);
                    if (position - 1 == i) {
                        alarmCategory.setEdit(!alarmCategory.isEdit());
                    } else {
                        alarmCategory.setEdit(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            return true;
        });
        // The adapter is attached before loading starts. showCategories also checks mAdapter for
        // null in case data arrives before this point.
        mLv.setAdapter(mAdapter);
        ((AlarmCategoryPresenter) mPresenter).loadAlarmCategories();

    }

    protected AlarmCategoryPresenter createAlarmCategoryPresenter() {
        return new AlarmCategoryPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Edit mode is cleared on every row before the add screen opens, so no row still
                // shows its buttons on return.
                for (AlarmCategory alarmCategory : categories) {
                    alarmCategory.setEdit(false);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(MyCategoryActivity.this, AddAlarmCategoryActivity.class);
                intent.putExtra("from", 0);
                startActivityForResult(intent, 19);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && resultCode == RESULT_OK) {
            // A returned alarmCategory means a new category, which is appended. Otherwise the
            // result is an edit: the first category named oldName takes the new name and
            // background, and an edit event is posted. Example: renaming "Work" to "Office"
            // updates the first "Work" entry and posts old "Work", new "Office". If no name
            // matches, nothing changes, but the list is still refreshed.
            AlarmCategory category = (AlarmCategory) data.getSerializableExtra("alarmCategory");
            if (category == null) {
                String name = data.getStringExtra("categoryName");
                String localSelectedBg = data.getStringExtra("localSelectedBg");
                String oldName = data.getStringExtra("oldName");
                for (AlarmCategory alarmCategory : categories) {
                    if (alarmCategory.getCategoryName().equals(oldName)) {
                        alarmCategory.setLocalSelectedBg(localSelectedBg);
                        alarmCategory.setCategoryName(name);
                        postCategoryEvent(oldName, name, alarmCategory.getId(), "edit");
                        break;
                    }
                }
            } else {
                categories.add(category);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds and posts a CategoryEvent with the id and both names. The callers pass the handle
     * type "edit" or "delete".
     */
    final void postCategoryEvent(String oldName, String newName, int id, String method) {
        CategoryEvent event = new CategoryEvent();
        event.setCategoryName(newName);
        event.setOldCategoryName(oldName);
        event.setId(id);
        event.setHandleType(method);
        EventBus.getDefault().post(event);
    }


    @Override
    public void showCategories(List<AlarmCategory> categories) {
        // Clearing and refilling the list keeps the instance the adapter holds.
        this.categories.clear();
        this.categories.addAll(categories);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    @Override
    public void detachView() {

    }


}
