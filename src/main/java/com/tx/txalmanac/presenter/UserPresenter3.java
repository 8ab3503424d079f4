/*
 * Manages stored user profiles for the view: loading local ones, deleting them on the server or
 * only locally, marking one as selected, and importing a list from the server. LocalDataDao work
 * happens in doInBackground of ThreadUtils tasks, and view callbacks happen in onPostExecute with
 * that method's result. Callback names do not always match the action: both deletion paths report
 * success through onUserAdded, and selectUser reports through onUserDeleted. Failures detected
 * here use code -2 with the same message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.UserTemp;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;

public class UserPresenter3 extends BasePresenter<UserView> implements UserPresenterContract {
    public void loadUsers(){

        Subscription subscription = ThreadUtils.execute(new BackgroundTask<Integer,List<User>>() {
            @Override
            public List<User> doInBackground(Integer input) {
                return queryLocalUsers(input);
            }

            @Override
            public void onPostExecute(List<User> result) {
                deliverUsers(result);
            }

            // Users stored under uid 0 come first, followed by those of the uid saved as
            // lastLoginUserUid. A stored uid of 0 skips the second read, so uid-0 users are not
            // listed twice.
            private List<User> queryLocalUsers(Integer input) {
                List<User> users = LocalDataDao.getUsersByUid(0);
                int uid = SpUtils.getInstance().getInt("lastLoginUserUid");
                if(uid!=0){
                    users.addAll(LocalDataDao.getUsersByUid(uid));
                }
                return users;
            }

            private void deliverUsers(List<User> result) {
                // The true flag marks the list as local; imported users are shown with false.
                view.showUsers(result,true);
            }
        });
        addSubscription(subscription);
    }
    public void deleteUser(User user) {
            // Local rows are removed only after the server confirms, so a failed request leaves
            // them in place.
            Subscription subscription = AlmanacApi.deleteUser(user.getServerUserId(),new ResultCallback<String>() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code,String msg) {
                    view.showDeleteError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        // Boolean.valueOf is true only for the text true in any letter case. So
                        // TRUE deletes, while 1, an empty body or null falls to the -2 error.
                        boolean isDelete = Boolean.valueOf(response);
                        if(isDelete){
                            removeLocal(user);
                        }else{
                            view.showDeleteError(-2, "用户删除失败");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        view.showDeleteError(-2, "用户删除失败");
                    }

                }
            });
            addSubscription(subscription);

    }
    /**
     * Deletes by username and uid and reports the same user through onUserAdded, without checking
     * how many rows were removed.
     */
    private void removeLocal(final User user){
        ThreadUtils.execute(new BackgroundTask<Integer,User>() {
            @Override
            public User doInBackground(Integer input) {
                return deleteLocal(input);
            }

            @Override
            public void onPostExecute(User result) {
                notifyAdded(result);
            }

            private User deleteLocal(Integer input) {
                LocalDataDao.deleteUser(user.getUsername(),user.getUid());
                return user;
            }

            private void notifyAdded(User result) {
                view.onUserAdded(result);
            }
        });
    }
    /**
     * Skips the server entirely. A positive deleted-row count reports the user through
     * onUserAdded, while zero reports error -2.
     */
    public void removeLocalUser(final User user){
        ThreadUtils.execute(new BackgroundTask<Integer,Integer>(){
            @Override
            public Integer doInBackground(Integer input) {
                return LocalDataDao.deleteUser(user.getUsername(),user.getUid());
            }

            @Override
            public void onPostExecute(Integer result) {
                if(result>0){
                    view.onUserAdded(user);
                }else{
                    view.showDeleteError(-2, "用户删除失败");
                }
            }
        });
    }
    public void saveUser(User user) {
        // A null user returns at once with no view callback.
        if (user == null) return;
        ThreadUtils.execute(new BackgroundTask<Integer,User>() {
            @Override
            public User doInBackground(Integer input) {
                return saveLocally(input);
            }

            @Override
            public void onPostExecute(User result) {
                notifySaved(result);
            }

            private User saveLocally(Integer input) {
                // Clearing every selection first leaves this user as the only selected one.
                LocalDataDao.resetSelectedUsers();
                User u = LocalDataDao.getUserByName(user.getUsername(), user.getUid());
                // With no stored row for this name and uid, selection is set by name alone.
                if (u == null) {
                    LocalDataDao.updateUserSelectedNoUid(user.getUsername(), true);
                } else {
                    LocalDataDao.updateUserSelected(user.getUsername(), user.getUid(), true);
                }

                // Returns the argument, not the stored row u, and does not change the argument's
                // selected field.
                return user;
            }

            private void notifySaved(User result) {
                view.onUserSaved(result);
            }
        });
    }
    /**
     * beginId and time go to the server request unchanged; server errors reach showUsersError.
     */
    public void importUsers(int beginId, int time) {

        Subscription subscription = AlmanacApi.getUsers(beginId, time, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code,String msg) {
                view.showUsersError(code, msg);
            }

            @Override
            public void onSuccess(final String response) {


                ThreadUtils.execute(new BackgroundTask<Integer,List<User>>(){
                    @Override
                    public List<User> doInBackground(Integer input) {
                        return parseUsers(input);
                    }

                    @Override
                    public void onPostExecute(List<User> result) {
                        deliverUsers(result);
                    }

                    // Requires the response to be a JSON array and UserSession to hold a logged-in
                    // user, whose uid every imported user receives. A JSONException yields an
                    // empty list, so the view sees no users rather than an error.
                    private List<User> parseUsers(Integer input) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            List<UserTemp> temps = BitmapUtils.parseList(jsonArray, UserTemp.class);
                            List<User> users = new ArrayList<>();
                            for (UserTemp userTemp : temps) {
                                User user = new User();

                                user.setCreateTime(System.currentTimeMillis());
                                user.setIs_no_edit(userTemp.getIs_no_edit());

                                user.setUid(UserSession.getInstance().getUser().getUid());
                                user.setUsername(userTemp.getBuy_name());
                                user.setGender(userTemp.getBuy_gender());
                                // Multiplying by 1000L keeps the product in long, so 86400 becomes
                                // 86400000 and large values cannot overflow int.
                                user.setTime(userTemp.getBuy_birthday() * 1000L);
                                user.setHomeplace(userTemp.getUser_spread().getHomeplace());
                                user.setDomicile(userTemp.getUser_spread().getDomicile());
                                // The server id fills both id and serverUserId, which deleteUser
                                // later sends.
                                user.setId(userTemp.getId());
                                user.setServerUserId(userTemp.getId());

                                users.add(user);
                            }

                            return users;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return new ArrayList<>();

                    }

                    private void deliverUsers(List<User> result) {
                        view.showUsers(result,false);
                    }
                });




            }
        });
        addSubscription(subscription);

    }

    public void selectUser(final User user) {

        ThreadUtils.execute(new BackgroundTask<Integer,User>() {
            @Override
            public User doInBackground(Integer input) {
                return updateSelection(input);
            }

            @Override
            public void onPostExecute(User result) {
                notifyDeleted(result);
            }
            private User updateSelection(Integer input) {
                // The passed object itself is flagged and saved only after every stored selection
                // is cleared.
                LocalDataDao.resetSelectedUsers();
                user.setSelected(true);
                LocalDataDao.saveUser(user);
                return user;
            }
            private void notifyDeleted(User result) {
                view.onUserDeleted(result);
            }
        });
    }

}
