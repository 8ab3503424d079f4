/*
 * Keeps one presenter per home-screen widget type, keyed by the simple class name of the widget
 * provider, and stands between those presenters and a shared WidgetDataPresenter. Commands such as
 * syncDate, fetchData, requestUpdate and saveDate go out to the data presenter, which calls back
 * through the show methods with the same type string. Each callback is routed to that type's
 * presenter, or dropped if none exists. Presenters are built lazily by refreshWidgets and
 * createPresenter from the ids the system reports as placed. The month a presenter shows is stored
 * in SpUtils under the type key by moveMonth and removed by resetToToday.
 */
package com.tx.txalmanac.appwidget.calendar;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.SparseArray;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.bean.JieJiaRiCacheBean;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.appwidget.appwidget.CalendarRichengWidget;
import com.tx.txalmanac.appwidget.appwidget.CalendarWithoutRichengAppWidget;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget;
import com.tx.txalmanac.appwidget.appwidget.WeatherWidget2;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget;
import com.tx.txalmanac.appwidget.appwidget.WeatherYJAppWidget2;
import com.tx.txalmanac.appwidget.enums.ActionEnum;
import com.tx.txalmanac.appwidget.presenter.WidgetDataPresenter;
import com.tx.txalmanac.appwidget.contract.WidgetDataView;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetManager implements WidgetDataView {
    /**
     * Lazily created by getInstance; all widget types share this one instance and its presenter
     * map.
     */
    private static WidgetManager instance;

    /**
     * At most one presenter per type name; a missing entry means every routed call for that type
     * is skipped.
     */
    private Map<String, AppWidgetView> presenters = new HashMap<>();
    /**
     * Public and also handed out by getCache, so all callers read and write the same array, keyed
     * by int.
     */
    public SparseArray<JieJiaRiCacheBean> cacheBeans = new SparseArray<JieJiaRiCacheBean>(); //缓存


    /**
     * Built and attached in the constructor; its results come back into this object through the
     * show methods below, tagged with the type that asked.
     */
    private WidgetDataPresenter eventBus;

    private WidgetManager() {
        eventBus = new WidgetDataPresenter();
        eventBus.attachView(this);
    }

    public static WidgetManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (WidgetManager.class) {
                if (instance == null) {
                    instance = new WidgetManager();
                }
            }
        }
        return instance;
    }

    public SparseArray<JieJiaRiCacheBean> getCache() {
        return cacheBeans;
    }

    public void createPresenter(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager, String type) {
        // Only one presenter is kept per type, and none is made while no widget of the type is
        // placed. A later call with the same type (another widget placed) makes the type's
        // presenter again, through refreshWidgets, for every placed id of the type.
        if (appWidgetIds.length == 0) {
            // Returning before the remove below means an empty id array leaves any existing
            // presenter for the type in place.
            return;
        }
        // When a presenter already exists it is dropped and rebuilt through refreshWidgets, which
        // asks AppWidgetManager for the ids again, so the appWidgetIds passed here are not used on
        // that path.
        if (presenters.remove(type) != null) {
            refreshWidgets(type);
            return;
        }
        // A type matching none of these names stores nothing, so later routed calls for it are
        // skipped.
        if (CalendarWithoutRichengAppWidget.class.getSimpleName().equals(type)) {
            CalendarWidgetPresenter calendarWidgetPresenter = new CalendarWidgetPresenter(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, calendarWidgetPresenter);
        } else if (CalendarRichengWidget.class.getSimpleName().equals(type)) {
            CalendarWidgetRenderer calendarWidgetRenderer2 = new CalendarWidgetRenderer(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, calendarWidgetRenderer2);
        } else if (WeatherYJAppWidget.class.getSimpleName().equals(type)) {
            YJWidgetPresenter yjWidgetPresenter = new YJWidgetPresenter(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, yjWidgetPresenter);
        } else if (WeatherYJAppWidget2.class.getSimpleName().equals(type)) {
            CalendarWeatherUpdater updater = new CalendarWeatherUpdater(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, updater);
        } else if (WeatherWidget.class.getSimpleName().equals(type)) {
            WeatherWidgetUpdater updater = new WeatherWidgetUpdater(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, updater);
        } else if (WeatherWidget2.class.getSimpleName().equals(type)) {
            CalendarHolidayUpdater updater = new CalendarHolidayUpdater(context, appWidgetIds, appWidgetManager, type);
            presenters.put(type, updater);
        }
    }

    /**
     * Only acts when the type has no presenter; an existing one is left untouched and nothing is
     * redrawn. When absent, the placed ids are queried from the system and handed to
     * createPresenter, which returns at once if there are none.
     */
    public void refreshWidgets(String type) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter == null) {
            // Uses the application instance as the Context, so this can run without a caller's
            // context.
            Context context = BaseApplication.getInstance();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (CalendarWithoutRichengAppWidget.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWithoutRichengAppWidget.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            } else if (CalendarRichengWidget.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarRichengWidget.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            } else if (WeatherYJAppWidget.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherYJAppWidget.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            } else if (WeatherYJAppWidget2.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherYJAppWidget2.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            } else if (WeatherWidget.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherWidget.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            } else if (WeatherWidget2.class.getSimpleName().equals(type)) {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherWidget2.class));
                createPresenter(context, appWidgetIds, appWidgetManager, type);
            }
        }
    }

    public void resetToToday(String type) {
        // Removing the saved date first means a presenter built later, such as YJWidgetPresenter,
        // finds no stored value and starts from the current time.
        SpUtils.getInstance().remove(type);
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            presenter.handleAction(ActionEnum.CALENDAR_TODAY.getType());
        }
    }


    /**
     * 切换头部月份
     *
     * @param action 上一个月  下一个月  当前
     */
    public void moveMonth(String type, int action) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            // The action is applied before the calendar is read, so the stored string holds the
            // new month.
            presenter.handleAction(action);

            Calendar calendar = presenter.getCalendar();
            // Saved with minute precision in the same pattern YJWidgetPresenter's constructor
            // parses, so the shown month survives the presenter being rebuilt.
            SpUtils.getInstance().putString(type, DateUtils.format(calendar.getTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * 获取当前月份的Calendar
     */
    public Calendar getCalendar(String type) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter == null) {
            // With no presenter the current time is returned, so the sync and save methods below
            // always get a Calendar.
            return Calendar.getInstance();
        }
        return presenter.getCalendar();
    }


    /**
     * 同步当前月份
     */
    public void syncDate(String type) {
        Calendar cal = getCalendar(type);
        // A fresh Calendar set from the presenter's time is sent, so the data presenter never
        // shares the presenter's mutable object.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cal.getTime());
        if (eventBus != null) {
            eventBus.syncCalendar(type, calendar);
        }
    }


    /**
     * 以年、月、日同步当前月份
     */
    public void syncDateParts(String type) {
        Calendar cal = getCalendar(type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cal.getTime());
        if (eventBus != null) {
            int y = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so month index 2 is sent as 3; year and day are
            // sent as read.
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            eventBus.syncDate(type, y, m, d);
        }
    }

    /**
     * 获取日历中需要的数据
     *
     * @param type
     */
    public void fetchData(String type) {
        if (eventBus != null) {
            //请求数据
            eventBus.requestData(type);
        }
    }


    /**
     * 请求更新，使用默认配置
     */
    public void requestDefaultUpdate(String type) {
        requestUpdate(type, false, false);
    }


    /**
     * 请求更新月份
     *
     * @param useSyncYear  是否同步年份
     * @param useSyncMonth 是否同步月份
     */
    public void requestUpdate(String type, boolean useSyncYear, boolean useSyncMonth) {
        if (eventBus != null) {
            //请求数据
            eventBus.requestUpdate(type, useSyncYear, useSyncMonth);
        }
    }

    /**
     * 保存日期
     */
    public void saveDate(String type) {
        if (eventBus != null) {
            Calendar cal = getCalendar(type);
            // Copied the same way as in syncDate, for the same reason.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(cal.getTime());
            eventBus.saveDate(type, calendar);
        }
    }

    /**
     * Left empty; nothing here detaches this manager from the data presenter.
     */
    @Override
    public void detachView() {
    }


    @Override
    public void showCalendars(String type, List<com.haibin.calendarview.Calendar> days, int flag) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            presenter.setDays(days, flag);
        }
    }

    @Override
    public void showDataList(String type, List dataBean) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            presenter.setEvents(dataBean);
        }
    }

    @Override
    public void showObservation(String type, WeatherObserveData observeData) {
        // A null observation is dropped before lookup, so the presenter keeps whatever weather
        // text it last set.
        if (observeData != null) {
            AppWidgetView presenter = presenters.get(type);
            if (presenter != null) {
                presenter.setObserveWeather(observeData);
            }
        }
    }

    @Override
    public void showLabels(String type, String[] yi, String[] ji) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            presenter.setLabels(yi, ji);
        }
    }

    @Override
    public void showShenFangwei(String type, AlmanacLocalData.DataBean.ShenFangweiBean fangweiBean) {
        if (fangweiBean != null) {
            AppWidgetView presenter = presenters.get(type);
            if (presenter != null) {
                presenter.setFortuneDirection(fangweiBean);
            }
        }
    }

    @Override
    public void showForecast(String type, List<Weather7DayBean> days, WeatherObserveData observeData) {
        // Only a null or empty day list is filtered; a null observeData is still passed through
        // with a non-empty list.
        if (days != null && days.size() != 0) {
            AppWidgetView presenter = presenters.get(type);
            if (presenter != null) {
                presenter.setForecast(days, observeData);
            }
        }
    }

    @Override
    public void showAir(String type, AirBean airBean) {
        if (airBean != null) {
            AppWidgetView presenter = presenters.get(type);
            if (presenter != null) {
                presenter.setAir(airBean);
            }
        }
    }

    @Override
    public void showHolidays(String type, List<JiejiariBean> jiejiariBeans) {
        if (jiejiariBeans != null && jiejiariBeans.size() != 0) {
            AppWidgetView presenter = presenters.get(type);
            if (presenter != null) {
                // Only the first entry is used: a list of three holidays passes on element 0.
                presenter.setHoliday(jiejiariBeans.get(0));
            }
        }
    }


    /**
     * Redraws through the type's presenter if one exists; unlike refreshWidgets, it never builds
     * one.
     */
    public void onRefresh(String type) {
        AppWidgetView presenter = presenters.get(type);
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
