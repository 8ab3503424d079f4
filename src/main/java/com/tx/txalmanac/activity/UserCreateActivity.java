package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.EditUserEvent;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.UserPresenter3;
import com.tx.txalmanac.presenter.UserView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生辰信息列表
 */
public class UserCreateActivity extends BaseMVPActivity implements UserView {

    /**
     * Backing list given to the adapter; it is cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    List<User> users = new ArrayList<>();
    /**
     * One-based page for importUsers. Refresh resets it to 1 and load-more increments it. An empty
     * or failed later page steps it back.
     */
    int page = 1;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True while a load-more is running. It decides whether showUsers appends or replaces, and
     * which indicator finishRefresh closes.
     */
    boolean loadingMore;
    private CommonAdapter adapter;
    private User editingUser;
    private User resultUser;


    @Override
    protected Presenter createPresenter() {
        return onStart2();
    }

    /**
     * Opens the list for a result under request code 45. editingUser may be null, and then the
     * newest user is preselected.
     */
    public static void start(Activity context, User editingUser) {
        Intent intent = new Intent(context, UserCreateActivity.class);
        intent.putExtra("user", editingUser);
        context.startActivityForResult(intent, 45);
    }

    public static void start(Fragment fragment, User editingUser) {
        Intent intent = new Intent(fragment.getActivity(), UserCreateActivity.class);
        intent.putExtra("user", editingUser);
        fragment.startActivityForResult(intent, 45);
    }

    @Override
    public int getLayoutId() {
        return 2131427408;
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        // Null when the screen was started without a user.
        editingUser = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("生辰八字信息列表");
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setOnRefreshListener(new UserCreateActivity$1(this));
        mSmartRefreshLayout.setOnLoadmoreListener(new UserCreateActivity$2(this));
        Calendar calendar = Calendar.getInstance();
        adapter = new UserCreateActivity$3(this, this, users, 2131427567, calendar);
        mLv.setAdapter(adapter);
        mLv.setOnItemLongClickListener(new UserCreateActivity$4(this));
        mLv.setOnItemClickListener(new UserCreateActivity$5(this));
        // The dialog is dismissed again in showUsers or showUsersError.
        LoadingDialogUtils.show(this);
        // With a restored session the list is paged, 20 per page. Otherwise loadUsers is called
        // with no paging.
        if(UserSession.getInstance().restoreUser()){
            ((UserPresenter3) mPresenter).importUsers(page, 20);
        }else {
            ((UserPresenter3) mPresenter).loadUsers();
        }
    }

    protected UserPresenter3 onStart2() {
        return new UserPresenter3();
    }

    @Override
    public void showUsers(List<User> users, boolean select) {
        finishRefresh();
        LoadingDialogUtils.dismiss();
        // A refresh replaces the list; a load-more appends to it.
        if (!loadingMore) {
            this.users.clear();
        }
        // An empty later page means the end was reached. page steps back so the next load-more
        // asks for the same page again.
        if (page > 1 && users.size() == 0) {
            page--;
        }
        this.users.addAll(users);
        // A selection is chosen here only when select is false.
        if (!select) {
            // 选中与传入用户同名的用户，没有则选中时间最晚的用户
            User latest = null;
            boolean gotSelect = false;
            for (User u : this.users) {
                // The first user with the same username wins and the loop stops there.
                if (this.editingUser != null) {
                    if (this.editingUser.getUsername().equals(u.getUsername())) {
                        gotSelect = true;
                        u.setSelected(true);
                        break;
                    } else if (latest == null || latest.getTime() < u.getTime()) {
                        latest = u;
                    }
                } else {
                    if (latest == null || latest.getTime() < u.getTime()) {
                        latest = u;
                    }
                }
            }
            // Exactly one user is marked. With no name match, or a null editingUser, the latest
            // time wins: times 100, 300, 200 select the user with 300.
            if (latest != null && !gotSelect) {
                latest.setSelected(true);
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUsersError(int code, String msg) {
        finishRefresh();
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context,msg);
        // Undoes the load-more increment so the failed page is requested again next time.
        if (page > 1) page--;
    }

    @Override
    public void onUserAdded(User user) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "删除成功");
        // Removes only the first entry whose id matches.
        for (int i=0;i< this.users.size();i++) {
            User u = this.users.get(i);
            if (user.getId() == u.getId()) {
                this.users.remove(i);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDeleteError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show( this,msg);
    }

    /**
     * Hands the user back to the caller as the "user" extra with RESULT_OK, then closes.
     */
    @Override
    public void onUserDeleted(User user) {
        Intent result = new Intent();
        result.putExtra("user", user);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onUserSaved(User user) {
        Intent result = new Intent();
        result.putExtra("user", user);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void detachView() {

    }

    /**
     * Closes the indicator that matches loadingMore. The wrong call would leave the other spinner
     * running.
     */
    final void finishRefresh() {
        if (loadingMore) {
            mSmartRefreshLayout.finishLoadmore();
        } else {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 41 comes from the add button. The new record is passed straight back to the
        // caller with isCreate set to true.
        if (requestCode == 41) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    data.putExtra("isCreate", true);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else if (requestCode == 40) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    resultUser = (User) data.getSerializableExtra("user");
                    if (resultUser != null) {
                        for (User u : users) {
                            if (u.getId() == resultUser.getId()) {
                                u.setUsername(resultUser.getUsername());
                                u.setTime(resultUser.getTime());
                                u.setGender(resultUser.getGender());
                                u.setHomeplace(resultUser.getHomeplace());
                                u.setDomicile(resultUser.getDomicile());
                                // Only changes to the selected user are posted on the event bus.
                                if (u.isSelected()) {
                                    EventBus.getDefault().post(u);
                                    EventBus.getDefault().post(new EditUserEvent(u));
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // 41 is the request code handled in onActivityResult.
                InputInfoActivity.start(UserCreateActivity.this, 0, 41);
                break;
        }
    }
}
