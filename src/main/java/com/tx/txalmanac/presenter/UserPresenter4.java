/*
 * Finds the user whose fortune is shown and requests that fortune. loadUsers runs a background
 * task that reads users through LocalDataDao, picks the selected one or else the first, and hands
 * it to the view's showUser. showUser formats the user's stored time and today's date and calls
 * AlmanacApi.getYunshi. Its callback parses the reply with Gson into a YunshiBean for showYunshi,
 * or forwards the error code and message to showError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

public class UserPresenter4 extends BasePresenter<UserView2> implements UserContract2 {

    /**
     * 显示指定用户运势
     */
    public void showUser(final User user) {
        // Minute precision is sent, e.g. a stored time of 08:30 on some day is sent as that day's
        // yyyy-MM-dd followed by 08:30.
        String solar = DateUtils.formatDate(user.getTime(), "yyyy-MM-dd HH:mm");
        // Gender 2 is sent as 1; every other value, including 1 or 0, is sent as 0.
        int gender = user.getGender() == 2 ? 1 : 0;
        String currentTime = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        addSubscription(AlmanacApi.getYunshi(solar, gender, currentTime, new YunshiCallback(this)));
    }

    /**
     * 加载当前选择的用户
     */
    public void loadUsers(){
        addSubscription(ThreadUtils.executeTask(new SelectedUserTask(this)));
    }

    //请求运势
    class YunshiCallback implements ResultCallback<String> {

        private final UserPresenter4 presenter;

        YunshiCallback(UserPresenter4 presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code, String msg) {

            presenter.view.showError(code, msg);
        }

        @Override
        public void onSuccess(String jsonBody) {
            Gson gson = new Gson();
            YunshiBean yunshiBean = gson.fromJson(jsonBody, YunshiBean.class);
            presenter.view.showYunshi(yunshiBean);
        }
    }

    //从数据库中获取选择的用户
    class SelectedUserTask implements BackgroundTask<Integer, User> {

        private final UserPresenter4 presenter;

        SelectedUserTask(UserPresenter4 presenter) {
            this.presenter = presenter;
        }

        @Override
        public User doInBackground(Integer input) {
            // Users stored under uid 0 come first, then those of the last logged-in uid, so list
            // order decides the fallback pick below.
            List<User> userList = LocalDataDao.getUsersByUid(0);
            int uid = SpUtils.getInstance().getInt("lastLoginUserUid");
            // A stored uid of 0 is skipped because those users were already loaded by the call
            // above; adding them again would list them twice.
            if (uid != 0) {
                userList.addAll(LocalDataDao.getUsersByUid(uid));
            }
            User selectedUser = null;
            // The first user flagged as selected wins, even if both groups contain one.
            for (User user : userList) {
                if (user.isSelected()) {
                    selectedUser = user;
                    break;
                }
            }
            // With an empty list selectedUser stays null, and null is what reaches the view.
            if (selectedUser == null && userList.size() > 0) {
                //没有选中的用户时默认取第一个
                selectedUser = userList.get(0);
            }
            return selectedUser;
        }

        @Override
        public void onPostExecute(User user) {
            // The user may be null when no users are stored at all.
            presenter.view.showUser(user);
        }
    }
}
