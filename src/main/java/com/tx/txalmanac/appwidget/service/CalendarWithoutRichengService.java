/*
 * Binds the widget's collection to a new CalendarFactory, passing the application context and the
 * binding intent whose extras set the grid height.
 */
package com.tx.txalmanac.appwidget.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CalendarWithoutRichengService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarFactory(getApplicationContext(), intent);
    }
}
