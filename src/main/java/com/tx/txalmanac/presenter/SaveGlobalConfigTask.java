/*
 * Copies selected entries of the global config into shared preferences on a background thread. It
 * reads the list stored under the callback's key. For each item whose name matches one of six
 * known names, it stores the value under that same name. Other items are ignored, and nothing is
 * reported back when done.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.txalmanac.bean.GlobalConfigItem;

import java.util.List;
import java.util.Map;

class SaveGlobalConfigTask implements ThreadTask<Object,Integer>{
    final Map configs;
    final GlobalConfigCallback callback;

    SaveGlobalConfigTask(GlobalConfigCallback globalConfigCallback, Map bean) {
        this.callback=globalConfigCallback;
        this.configs=bean;
    }

    @Override
    public Object doInBackground(Integer integer) {
        // The raw Map is read with the callback's key, which is the config name loadGlobalConfig
        // requested.
        List<GlobalConfigItem> serverConfigs = (List<GlobalConfigItem>) configs.get(callback.key);
        // Items are handled in list order. If two items share a name, the later value overwrites
        // the earlier one in preferences.
        for (GlobalConfigItem item : serverConfigs) {
            if("m_driver".equals(item.getName())){
                SpUtils.getInstance().put("m_driver",item.getValue());
            }else if("m_template".equals(item.getName())){
                SpUtils.getInstance().put("m_template", item.getValue());
            }else if("oneclicklogin".equals(item.getName())){
                String value = item.getValue();
                SpUtils.getInstance().put("oneclicklogin", value);
            }else if("feedback_mobile".equals(item.getName())){
                SpUtils.getInstance().put("feedback_mobile", item.getValue());

            }else if("txhl_jieqi".equals(item.getName())){
                SpUtils.getInstance().put("txhl_jieqi",item.getValue());
            }else if("txhl_jiehunjiri".equals(item.getName())){
                SpUtils.getInstance().put("txhl_jiehunjiri", item.getValue());
            }
        }
        return null;
    }

    @Override
    public void onResult(Object bean) {

    }
}
