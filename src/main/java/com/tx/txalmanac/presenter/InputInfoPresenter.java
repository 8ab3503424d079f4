/*
 * Handles creating and editing birth profiles for the input screen, plus the region data for its
 * picker. Storage and parsing run in BackgroundTasks registered with addSubscription, and the view
 * is called only when one is attached. The local path for a new profile is saveUser(User), then
 * the view's onUserChecked, then checkUser when the name is free. The logged-in path is the
 * five-argument saveUser: the server's answer supplies the server id, and checkUser then stores
 * the profile. Edits go through updateUser(User) locally, or through the six-argument updateUser,
 * which uploads before it writes the local row.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.JsonBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Birth profiles (InputInfoActivity). Without a login they are kept on the device only, under
 * uid 0; a logged-in user's profiles are sent to the server first and then stored under the
 * user's uid.
 */
public class InputInfoPresenter extends BasePresenter<InputInfoView> {

    /**
     * Provinces, their cities and the cities' districts from assets/province.json, for the
     * three-level picker. A city without districts gets one empty district.
     */
    public void loadCityData() {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, ArrayList<JsonBean>>() {
            @Override
            public ArrayList<JsonBean> doInBackground(Integer ignored) {
                // The asset text is parsed by ExtendPresenter's parseCityJson. Nothing else of
                // that presenter is used.
                String json = BitmapUtils.readAssetText(MyApplication.getContext(), "province.json");
                return new ExtendPresenter().parseCityJson(json);
            }

            @Override
            public void onPostExecute(ArrayList<JsonBean> provinces) {
                // cities and districts are built in step with provinces. cities[i] belongs to
                // province i, and districts[i][j] belongs to city j of province i, as the
                // three-level picker expects.
                ArrayList<ArrayList<String>> cities = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
                for (JsonBean province : provinces) {
                    ArrayList<String> cityNames = new ArrayList<>();
                    ArrayList<ArrayList<String>> cityDistricts = new ArrayList<>();
                    for (JsonBean.CityBean city : province.getCityList()) {
                        cityNames.add(city.getName());
                        ArrayList<String> areas = new ArrayList<>();
                        // A null or empty area list becomes a one-element list holding an empty
                        // string, so every city still has a column of districts.
                        if (city.getArea() == null || city.getArea().isEmpty()) {
                            areas.add("");
                        } else {
                            areas.addAll(city.getArea());
                        }
                        cityDistricts.add(areas);
                    }
                    cities.add(cityNames);
                    districts.add(cityDistricts);
                }
                if (view != null) {
                    view.onCityDataLoaded(provinces, cities, districts);
                }
            }
        }));
    }

    /**
     * Without a login: looks for a stored profile of the same name; checkUser then stores a new
     * one.
     */
    public void saveUser(final User user) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, User>() {
            @Override
            public User doInBackground(Integer ignored) {
                // The lookup takes both the name and the profile's uid.
                return LocalDataDao.getUserByName(user.getUsername(), user.getUid());
            }

            @Override
            public void onPostExecute(User localUser) {
                if (view != null) {
                    // The view receives the found profile (or null) and the profile being saved,
                    // and it decides whether checkUser follows.
                    view.onUserChecked(localUser, user);
                }
            }
        }));
    }

    /**
     * Stores a profile whose name was found free.
     */
    public void checkUser(final User user) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, User>() {
            @Override
            public User doInBackground(Integer ignored) {
                // The view receives what LocalDataDao.saveUser returns, not the argument.
                return LocalDataDao.saveUser(user);
            }

            @Override
            public void onPostExecute(User saved) {
                if (view != null) {
                    view.onSaveSuccess(saved);
                }
            }
        }));
    }

    /**
     * Without a login: the edited profile is written back.
     */
    public void updateUser(final User user) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, User>() {
            @Override
            public User doInBackground(Integer ignored) {
                // The DAO's return is not used; the same object is handed back to the view.
                LocalDataDao.updateUser(user);
                return user;
            }

            @Override
            public void onPostExecute(User updated) {
                if (view != null) {
                    view.onUpdateUserSuccess(updated);
                }
            }
        }));
    }

    /**
     * Logged in: a new profile (birthday "yyyy-MM-dd HH:mm"), sent to the server, then stored with
     * its server id.
     */
    public void saveUser(String name, String birthday, int gender, String birthPlace, String livePlace) {
        final User user = new User();
        // This requires a logged-in session, because getUser() is dereferenced directly.
        user.setUid(UserSession.getInstance().getUser().getUid());
        user.setUsername(name);
        // The birthday must have the form yyyy-MM-dd HH:mm, for example "1990-05-01 08:30".
        user.setTime(DateUtils.parseMillis(birthday, "yyyy-MM-dd HH:mm"));
        user.setGender(gender);
        user.setHomeplace(birthPlace);
        user.setDomicile(livePlace);
        user.setCreateTime(System.currentTimeMillis());
        // The profile is uploaded as a one-element list. Nothing is stored locally unless the
        // upload succeeds.
        addSubscription(AlmanacApi.uploadUsers(Collections.singletonList(user), new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The server id is read from the answer, by the profile's name, before storing, so
                // the stored row carries it. checkUser stores the profile directly, without the
                // name lookup used on the local path.
                user.setServerUserId(serverId(result, user.getUsername()));
                checkUser(user);
            }
        }));
    }

    /**
     * Logged in: the edited profile goes to the server under its server id, then is stored.
     */
    public void updateUser(final User user, final String name, final String birthday, final int gender,
                           final String birthPlace, final String livePlace) {
        // A new User is filled in, so the passed object keeps its old values even if the upload
        // fails. Its id, uid, server id and is_no_edit are copied from the stored profile.
        final User edited = new User();
        edited.setId(user.getId());
        edited.setUid(user.getUid());
        edited.setServerUserId(user.getServerUserId());
        edited.setIs_no_edit(user.getIs_no_edit());
        edited.setUsername(name);
        edited.setTime(DateUtils.parseMillis(birthday, "yyyy-MM-dd HH:mm"));
        edited.setGender(gender);
        edited.setHomeplace(birthPlace);
        edited.setDomicile(livePlace);
        addSubscription(AlmanacApi.uploadUsers(Collections.singletonList(edited), new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                // Edit failures go to onFailure, while failures for a new profile go to onError.
                if (view != null) {
                    view.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The local write happens only after the server accepted the edit. It runs as
                // another background task registered on the same presenter.
                addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, Object>() {
                    @Override
                    public Object doInBackground(Integer ignored) {
                        LocalDataDao.updateUser(edited);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object ignored) {
                        if (view != null) {
                            // The view gets the edited values as plain arguments, with birthday
                            // still as the input string, rather than the User.
                            view.onUpdateSuccess(edited.getServerUserId(), name, birthday, gender, birthPlace, livePlace);
                        }
                    }
                }));
            }
        }));
    }

    /**
     * The server answers {profile name: server id}.
     */
    private static int serverId(String result, String name) {
        try {
            // optInt gives 0 when the name is missing or not a number, the same value as for
            // unparsable JSON below. Example: the answer {"A":123} with name "A" gives 123.
            return new JSONObject(result).optInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
