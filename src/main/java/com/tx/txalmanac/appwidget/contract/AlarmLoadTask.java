/*
 * Loads every stored alarm on a background thread and hands the list to the view for one widget.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.appwidget.alarm.AlarmWidgetHelper;

import java.util.List;

class AlarmLoadTask implements BackgroundTask<Integer, List> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;

    AlarmLoadTask(CalendarWidgetPresenter presenter, String widgetId) {
        this.presenter = presenter;
        this.widgetId = widgetId;
    }

    @Override
    public List doInBackground(Integer integer) {
        List list = null;
        try {
            // The bean class is resolved by name at run time. If it cannot be found, the stack
            // trace is printed and null is returned.
            list = AlarmWidgetHelper.queryAll(Class.forName("com.tx.txalmanac.bean.AlarmBean"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onPostExecute(List list) {
        // The list may be null, following the lookup above.
        presenter.view.showDataList(widgetId, list);
    }
}
