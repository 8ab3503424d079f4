/*
 * Lists the saved birth-info users in a paged, pull-to-refresh ListView and returns the chosen one
 * to the caller. Callers open it through start with request code 45 and an optional user in the
 * "user" extra. initViews triggers the first load through UserPresenter3, and the presenter
 * answers through the UserView callbacks, which fill the shared users list that the adapter
 * renders. Whether UserSession.restoreUser() returns true decides each path: importUsers,
 * deleteUser and selectUser when it does, or loadUsers, removeLocalUser and saveUser when it
 * doesn't. Adding and editing go through InputInfoActivity with request codes 41 and 40, and
 * onActivityResult handles both.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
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
     * The same list instance is handed to UserAdapter, so every update mutates it in place and
     * then calls notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    List<User> users = new ArrayList<>();
    /**
     * 1-based page index, sent with a page size of 20; load-more increments it, and an empty or
     * failed page steps it back.
     */
    int page = 1;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True while results should be appended rather than replace the list. Load-more sets it and
     * only pull-to-refresh clears it, so once a load-more has run, results keep being appended
     * until the next refresh. It also decides which animation finishRefresh ends.
     */
    boolean loadingMore;
    private CommonAdapter adapter;
    /**
     * User passed in by the caller, or null when no "user" extra was given; its username picks
     * which loaded user is marked selected.
     */
    private User editingUser;
    /**
     * Last user returned from the edit flow (request 40); its fields are copied onto the list
     * entry with the same id.
     */
    private User resultUser;


    @Override
    protected Presenter createPresenter() {
        // Delegates to onStart2, which is protected and not final, so a subclass can override it
        // to supply another UserPresenter3.
        return onStart2();
    }

    /**
     * Both start overloads use request code 45 and the "user" extra, which initData reads back;
     * the caller gets the picked user back in the result's "user" extra.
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
        editingUser = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("生辰八字信息列表");
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mSmartRefreshLayout.setOnLoadmoreListener(new LoadMoreListener(this));
        Calendar calendar = Calendar.getInstance();
        // One Calendar is shared by all rows; convert resets it from each user's time before
        // formatting.
        adapter = new UserAdapter(this, this, users, 2131427567, calendar);
        mLv.setAdapter(adapter);
        mLv.setOnItemLongClickListener(new UserLongClickListener(this));
        mLv.setOnItemClickListener(new UserClickListener(this));
        // The loading dialog shown here is dismissed by showUsers or showUsersError.
        LoadingDialogUtils.show(this);
        // When restoreUser() returns true, page 1 is fetched with 20 per page through importUsers;
        // otherwise loadUsers is called with no paging arguments.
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
        // Runs while loadingMore still matches the request that produced this result, so the right
        // header or footer animation is ended.
        finishRefresh();
        LoadingDialogUtils.dismiss();
        // A first load or a refresh replaces the list; a load-more appends to it.
        if (!loadingMore) {
            this.users.clear();
        }
        // An empty page past the first steps the page back, so the next load-more asks for the
        // same page again. For example, if page 3 comes back empty, page becomes 2 and the next
        // load-more requests 3 again.
        if (page > 1 && users.size() == 0) {
            page--;
        }
        this.users.addAll(users);
        // A user is chosen here only when select is false.
        if (!select) {
            // 选中与传入用户同名的用户，没有则选中时间最晚的用户
            User latest = null;
            boolean gotSelect = false;
            // A username match with editingUser wins and stops the scan; otherwise the user with
            // the largest getTime wins, keeping the first one on ties because the comparison is
            // strict. Example: times 100, 300 and 200 with no name match select the 300 user.
            for (User u : this.users) {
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
            if (latest != null && !gotSelect) {
                latest.setSelected(true);
            }

        }
        // Guards callbacks that arrive before initViews has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUsersError(int code, String msg) {
        finishRefresh();
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context,msg);
        // Undoes the page advance of a failed load-more so the same page is requested again; page
        // 1 stays at 1.
        if (page > 1) page--;
    }

    @Override
    public void onUserAdded(User user) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "删除成功");
        // Removes only the first entry whose id equals the given user's id, then refreshes the
        // list.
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
     * Both onUserDeleted and onUserSaved end the screen, returning the user with RESULT_OK to the
     * caller that used request code 45.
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

    final void finishRefresh() {
        // Picks the footer or the header animation by loadingMore, so the flag must not change
        // between starting a request and ending it.
        if (loadingMore) {
            mSmartRefreshLayout.finishLoadmore();
        } else {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 41 is the add flow started from tv_add. The returned data gets isCreate set to
        // true and is passed on to this screen's caller before the screen closes. A null data
        // intent does nothing.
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
                                // Only an edit to the selected user is posted on EventBus, both as
                                // the User itself and wrapped in EditUserEvent, so subscribers to
                                // either type see the change.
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
                // Starts InputInfoActivity with 0 and request code 41; its result is handled in
                // onActivityResult.
                InputInfoActivity.start(UserCreateActivity.this, 0, 41);
                break;
        }
    }

    static class RefreshListener
        implements com.scwang.smartrefresh.layout.listener.OnRefreshListener
    {
        final UserCreateActivity activity;

        RefreshListener(UserCreateActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
        {
            // Resets to page 1 and replace mode before any request goes out.
            this.activity.loadingMore = false;
            this.activity.page = 1;
            if (UserSession.getInstance().restoreUser()) {
                ((UserPresenter3)this.activity.mPresenter).importUsers(this.activity.page, 20);
            } else {
                // When restoreUser() is false, no fetch is made; FinishRefreshTask only closes the
                // header after 1000 ms.
                this.activity.mSmartRefreshLayout.postDelayed(new FinishRefreshTask(this), 1000L);
            }
        }
    }

    static class FinishRefreshTask
        implements Runnable
    {
        final RefreshListener listener;

        FinishRefreshTask(RefreshListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void run()
        {
            // finishRefresh reads loadingMore when the task runs, not when the task was posted.
            this.listener.activity.finishRefresh();
        }
    }

    static class LoadMoreListener
        implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
    {
        final UserCreateActivity activity;

        LoadMoreListener(UserCreateActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
        {
            // Advances the page and sets append mode before the request, so showUsers adds to the
            // list instead of replacing it.
            this.activity.page += 1;
            this.activity.loadingMore = true;
            if (UserSession.getInstance().restoreUser()) {
                ((UserPresenter3)this.activity.mPresenter).importUsers(this.activity.page, 20);
            } else {
                // When restoreUser() is false, no fetch is made; FinishLoadMoreTask only closes
                // the footer after 1000 ms.
                this.activity.mSmartRefreshLayout.postDelayed(new FinishLoadMoreTask(this), 1000L);
            }
        }
    }

    static class FinishLoadMoreTask
        implements Runnable
    {
        final LoadMoreListener listener;

        FinishLoadMoreTask(LoadMoreListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void run()
        {
            this.listener.activity.finishRefresh();
        }
    }

    static class UserAdapter
        extends com.mcxtzhang.commonadapter.lvgv.CommonAdapter<User>
    {
        final UserCreateActivity activity;
        final Calendar calendar;

        UserAdapter(UserCreateActivity activity, Context context, List list, int layoutId, Calendar calendar)
        {
            super(context, list, layoutId);
            this.activity = activity;
            this.calendar = calendar;
        }

        @Override
        public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, User user, int position)
        {
            ImageView ivSelected = (ImageView)holder.getView(2131296509);
            TextView tvName = (TextView)holder.getView(2131297396);
            TextView tvBirthday = (TextView)holder.getView(2131297152);
            ImageView ivGender = (ImageView)holder.getView(2131296627);
            ImageView ivEdit = (ImageView)holder.getView(2131296576);
            TextView tvAvatar = (TextView)holder.getView(2131297243);
            // The avatar shows the first character of the username, so the username must be
            // non-empty or substring throws.
            tvAvatar.setText(user.getUsername().substring(0, 1));
            Group favGroup = (Group)holder.getView(2131296459);
            // A new listener is set on every bind. The row index travels in the view's tag, so a
            // recycled row opens the user it currently shows.
            ivEdit.setOnClickListener(new EditClickListener(this));
            // When is_no_edit equals 1 the edit icon is hidden, and any other value shows it; both
            // branches are needed because rows are recycled.
            if (user.getIs_no_edit() == 1) {
                ViewUtils.hide(new View[] { ivEdit });
            } else {
                ViewUtils.show(ivEdit);
            }
            ivEdit.setTag(Integer.valueOf(position));
            tvName.setText(user.getUsername());
            // Selected rows show favGroup and swap the check image and the avatar color. Both
            // branches set every one of these properties, so a recycled view keeps no state from
            // its previous row.
            if (user.isSelected())
            {
                ViewUtils.show(favGroup);
                ivSelected.setImageResource(2131230945);
                tvAvatar.setTextColor(this.activity.getResources().getColor(2131099718));
            }
            else
            {
                ViewUtils.hide(new View[] { favGroup });
                ivSelected.setImageResource(2131230944);
                tvAvatar.setTextColor(this.activity.getResources().getColor(2131099746));
            }
            // Gender 2 gets one icon; any other value gets the other.
            if (user.getGender() == 2) {
                ivGender.setImageResource(2131493221);
            } else {
                ivGender.setImageResource(2131493222);
            }
            // getTime is read as epoch milliseconds and shown to the hour. For example, it is
            // formatted as 公历 2000年01月02日 08时.
            this.calendar.setTimeInMillis(user.getTime());
            tvBirthday.setText("公历 " + DateUtils.format(this.calendar.getTime(), "yyyy年MM月dd日 HH时"));
        }
    }

    static class EditClickListener
        implements View.OnClickListener
    {
        final UserAdapter adapter;

        EditClickListener(UserAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view)
        {
            // The tag set in convert gives the row index, and request code 40 routes the edited
            // user back to onActivityResult.
            int position = (Integer)view.getTag();
            User user = this.adapter.activity.users.get(position);
            Intent intent = new Intent(this.adapter.activity, InputInfoActivity.class);
            intent.putExtra("from", 4);
            intent.putExtra("user", user);
            this.adapter.activity.startActivityForResult(intent, 40);
        }
    }

    static class UserLongClickListener
        implements AdapterView.OnItemLongClickListener
    {
        final UserCreateActivity activity;

        UserLongClickListener(UserCreateActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            User user = this.activity.users.get(position);
            // The selected user gets no delete dialog, yet true is still returned, so the long
            // press counts as handled in every case.
            if (!user.isSelected())
            {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity.context);
                builder.title("温馨提示");
                builder.content(String.format("确定要删除用户%1$s的个人资料？\n删除后已付费内容不会保留", new Object[] { user.getUsername() }));
                builder.positiveText("删除");
                // The confirm callback holds the user captured at long-press time, not its
                // position.
                builder.onPositive(new DeleteConfirmCallback(this, user));
                builder.negativeText("取消");
                builder.onNegative(new DeleteCancelCallback(this));
                builder.build().show();
            }
            return true;
        }
    }

    /**
     * Cancel action of the delete dialog: only closes it.
     */
    static class DeleteCancelCallback
        implements MaterialDialog.SingleButtonCallback
    {
        final UserLongClickListener listener;

        DeleteCancelCallback(UserLongClickListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction action)
        {
            dialog.dismiss();
        }
    }

    static class DeleteConfirmCallback
        implements MaterialDialog.SingleButtonCallback
    {
        final UserLongClickListener listener;
        final User user;

        DeleteConfirmCallback(UserLongClickListener listener, User user)
        {
            this.listener = listener;
            this.user = user;
        }

        @Override
        public void onClick(MaterialDialog dialog, DialogAction action)
        {
            dialog.dismiss();
            // When restoreUser() returns true the user is deleted through deleteUser; otherwise
            // removeLocalUser is called.
            if (UserSession.getInstance().restoreUser()) {
                ((UserPresenter3)this.listener.activity.mPresenter).deleteUser(this.user);
            } else {
                ((UserPresenter3)this.listener.activity.mPresenter).removeLocalUser(this.user);
            }
        }
    }

    static class UserClickListener
        implements AdapterView.OnItemClickListener
    {
        final UserCreateActivity activity;

        UserClickListener(UserCreateActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            User user = this.activity.users.get(position);
            // Tapping a row picks that user: selectUser when restoreUser() returns true, saveUser
            // otherwise.
            if (UserSession.getInstance().restoreUser()) {
                ((UserPresenter3)this.activity.mPresenter).selectUser(user);
            } else {
                ((UserPresenter3)this.activity.mPresenter).saveUser(user);
            }
        }
    }
}
