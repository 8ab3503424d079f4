/*
 * Parses the startup config reply, a JSON object whose keys each hold an array. Under key "190" it
 * takes the first bottom-nav entry, saves it locally and hands it to the view. Under "195" it
 * saves the first splash ad without telling the view. Errors and empty or unparseable data reach
 * the view as a null bean under the requested key.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.tx.txalmanac.bean.BottomNavBidData;
import com.tx.txalmanac.bean.SplashAdData;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StartupConfigCallback implements ResultCallback<String> {
    MainPresenter presenter;
    String key;

    StartupConfigCallback(MainPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        presenter.view.onStartupDataLoaded(key, null);
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Keys are handled in the iterator's order. A return in either branch, on a null or
            // empty list, skips any keys after it.
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                // Each key must map to an array; any other value throws, and the catch below
                // reports a null bean.
                JSONArray array = jsonObject.getJSONArray(next);
                if (String.valueOf(190).equals(next)) {
                    List<BottomNavBidData> list = BitmapUtils.parseList(array, BottomNavBidData.class);
                    if (list == null) {
                        presenter.view.onStartupDataLoaded(key, null);
                        return;
                    }
                    if (list.size() == 0) {
                        presenter.view.onStartupDataLoaded(key, null);
                        return;
                    }
                    BottomNavBidData data = list.get(0);
                    LocalDataDao.saveBottomNavBidData(data);
                    presenter.view.onStartupDataLoaded(key, data);
                } else if (String.valueOf(195).equals(next)) {
                    // The splash ad is only stored. The view hears nothing from this branch, even
                    // when the list is empty.
                    List<SplashAdData> list = BitmapUtils.parseList(array, SplashAdData.class);
                    if (list == null) {
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    SplashAdData data = list.get(0);
                    LocalDataDao.saveSplashAd(data);
                }
            }

        } catch (Exception e) {
            // Failures for either key end here. If a "190" entry was already delivered before a
            // later key fails, the view gets the data first and then null.
            presenter.view.onStartupDataLoaded(key, null);
        }
    }
}
