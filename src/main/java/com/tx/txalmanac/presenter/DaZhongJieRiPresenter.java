/*
 * Fetches the holiday list for a time string and hands it to the view as HolidayItem objects.
 * getHolidayData sends a GET for jieri.html with the time as its only parameter. The callback
 * checks error_code with org.json, then re-parses the data array with Gson to map each element.
 * Results go to showHolidayResult and every failure to showError; a cancelled request reports
 * nothing.
 */
package com.tx.txalmanac.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tamic.novate.callback.RxStringCallback;
import com.tx.txalmanac.bean.HolidayItem;
import com.tx.txalmanac.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaZhongJieRiPresenter extends BPresenter<DaZhongJieRiContract.DaZhongJieRiView> implements DaZhongJieRiContract.IDaZhongJieRiPresenter<DaZhongJieRiContract.DaZhongJieRiView> {


    /***
     * 获取假日信息
     * @param time
     */
    public void getHolidayData(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        HttpUtil.getInstance().requestGet("jieri.html", map, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Failures go to showError with a string code: "-1" for transport and parse errors,
                // otherwise the server error_code.
                mView.showError("-1",e.getMessage());
            }

            @Override
            public void onNext(Object tag, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("error_code");
                    // Read before the code check; a response without msg gives an empty string.
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // getJSONArray throws if data is missing or not an array, which the catch
                        // reports as "-1".
                        JSONArray jsonArr = jsonObject.getJSONArray("data");

                        // The org.json array is turned back into text and parsed again so Gson can
                        // map each element; an empty array yields an empty list, which is still
                        // sent to the view.
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(jsonArr.toString()).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<HolidayItem> list = new ArrayList<HolidayItem>();
                        for (JsonElement user : jsonArray) {
                            HolidayItem holidayItem = gson.fromJson(user, HolidayItem.class);
                            list.add(holidayItem);
                        }
                        mView.showHolidayResult(list);
                    } else {
                        // The numeric code is converted to text because showError takes a String
                        // code.
                        mView.showError(String.valueOf(code),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showError("-1", e.getMessage());
                }
            }



        });
    }


}
