/*
 * Fetches and interprets a scan result for OrderCheckPresenter.requestScanResult. doInBackground
 * performs the HTTP request and builds a ScanData, or null, in parseScanResult; onPostExecute
 * passes that value to deliverScanResult, which picks the view method. The reply carries its own
 * status: 1 means success with a data object, any other value comes with error_code and msg. The
 * boolean given to the constructor is passed back unchanged with every view call.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.HttpUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.ScanData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScanResultTask implements BackgroundTask {

    final OrderCheckPresenter presenter;
    final String url;
    final Map body;
    final boolean flag;

    ScanResultTask(OrderCheckPresenter presenter, String url, Map body, boolean flag) {
        this.presenter = presenter;
        this.url = url;
        this.body = body;
        this.flag = flag;
    }

    @Override
    public Object doInBackground(Object o) {
        return parseScanResult((Integer) o);
    }

    @Override
    public void onPostExecute(Object result) {
        // The value is whatever doInBackground returned, either a ScanData or null;
        // deliverScanResult treats null as a load failure.
        deliverScanResult((ScanData) result);
    }

    public ScanData parseScanResult(Integer os) {
        try {
            byte[] response = HttpUtils.request(url, body);
            // A null response ends here and becomes error -1 in deliverScanResult.
            if (response == null) {
                return null;
            } else {
                // 此处的返回数据可能成功可能失败
                String result = new String(response, "utf-8");
                LogUtils.log("dh", "扫码的result:" + result);
                JSONObject object = new JSONObject(result);
                // getInt throws when status is missing, so such a reply ends in the JSONException
                // handler and returns null.
                int status = object.getInt("status");
                ScanData mData;
                if (status == 1) {
                    // 如果成功，那么就将data数据解析出来，然后给数据赋值
                    JSONObject data = object.getJSONObject("data");
                    // Gson fills ScanData from the data object; status sits one level higher in
                    // the reply, so it is set separately.
                    mData = new Gson().fromJson(data.toString(), ScanData.class);
                    mData.setStatus(status);

                    // org.json's get throws when the inner data key is missing, so a status 1
                    // reply without it returns null and is shown as error -1.
                    Object o = data.get("data");
                    if (o instanceof JSONObject) {
                        Object order_sn = ((JSONObject) o).get("order_sn");
                        // Example: order_sn ["A1","B2"] becomes a two-element list set with
                        // setOrder_sn, "A1" alone is set with setOrderSn, and any other type
                        // leaves whatever Gson filled in.
                        if (order_sn instanceof JSONArray) {
                            JSONArray array = (JSONArray) order_sn;
                            List<String> ordersn = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                String s = array.getString(i);
                                ordersn.add(s);
                            }
                            mData.setOrder_sn(ordersn);
                        } else if (order_sn instanceof String) {
                            String item_sn = (String) order_sn;
                            mData.setOrderSn(item_sn);
                        }
                    }

                } else {
                    // Example: {"status":0,"error_code":5,"msg":"x"} becomes a ScanData with
                    // status 0 that shows as showScanError(5, "x", flag); if either key is
                    // missing, null is returned.
                    int error_code = object.getInt("error_code");
                    String msg = object.getString("msg");
                    mData = new ScanData();
                    mData.setStatus(status);
                    mData.setError_code(error_code);
                    mData.setMsg(msg);
                }
                return mData;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSON or encoding exception was caught.
        return null;
    }

    public void deliverScanResult(ScanData data) {
        if (data == null) {
            presenter.view.showScanError(-1, "数据加载失败", flag);
        } else {
            // Only status 1 counts as success; every other status is reported with the server's
            // error code and message.
            if (data.getStatus() == 1) {
                presenter.view.showScanResult(data, flag);
            } else {
                presenter.view.showScanError(data.getError_code(), data.getMsg(), flag);
            }
        }

    }
}
