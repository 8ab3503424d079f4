/*
 * Shows one user's fortune in a RecyclerView whose adapter switches between today, tomorrow, week
 * and month. initViews builds the adapter with the starting tab. It then shows the user from the
 * "user" extra, or asks the presenter to load users, which reports back through showUser. showUser
 * stores the user, attaches or refreshes the adapter, opens a loading dialog and requests the
 * fortune; the result arrives in showYunshi or showError, and both close the dialog. A user picked
 * after tapping the card comes back through onActivityResult and goes through showUser again.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.YunshiAdapter;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.header.TwoIntListener;
import com.tx.txalmanac.presenter.UserPresenter4;
import com.tx.txalmanac.presenter.UserView2;

/**
 * 运势：extra "user" 的运势（没有时取当前选中的用户），"position" 0–3 为初始的今日/明日/每周/本月。
 * 点用户卡片换人。
 */
public class YunshiActivity extends BaseMVPActivity<UserPresenter4> implements UserView2 {

    private YunshiAdapter adapter;
    private User user;

    @Override
    protected UserPresenter4 createPresenter() {
        return new UserPresenter4();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yunshi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("运势");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YunshiAdapter(this);
        // An absent "position" extra gives 0, the today tab.
        adapter.selectTab(getIntent().getIntExtra("position", 0));
        adapter.setListener(new TwoIntListener() {
            @Override
            public void onIntsChanged(int source, int index) {
                // (0, 0) 为点击用户卡片；切换运势标签时适配器已自行刷新
                if (source == 0) {
                    UserCreateActivity.start(YunshiActivity.this, user);
                }
            }
        });
        if (user != null) {
            showUser(user);
        } else {
            // Without a passed user, the presenter loads users and answers through showUser, which
            // also handles a null result.
            mPresenter.loadUsers();
        }
    }

    /**
     * 设置用户后才挂上适配器：用户卡片行没有判空
     */
    @Override
    public void showUser(User user) {
        if (user == null) {
            // 还没有任何用户：先去填写生辰，保存后会打开新的运势页
            Intent intent = new Intent(this, InputInfoActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
            finish();
            return;
        }
        this.user = user;
        adapter.setUser(user);
        // Clears the previous user's fortune so the card does not show old data while the new one
        // loads.
        adapter.setBean(null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The first call attaches the adapter. Later calls, such as after picking another user,
        // only refresh it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The dialog stays open until showYunshi or showError dismisses it.
        LoadingDialogUtils.show(this);
        mPresenter.showUser(user);
    }

    @Override
    public void showYunshi(YunshiBean yunshiBean) {
        LoadingDialogUtils.dismiss();
        adapter.setBean(yunshiBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int type, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserCreateActivity.start 的请求码
        if (requestCode == 45 && resultCode == RESULT_OK && data != null) {
            // Only a non-null user in the result replaces the current one; otherwise the screen
            // keeps what it shows.
            User selected = (User) data.getSerializableExtra("user");
            if (selected != null) {
                showUser(selected);
            }
        }
    }

    @Override
    public void detachView() {
    }
}
