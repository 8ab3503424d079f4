/*
 * Receives the SolarTermBgItem lists loaded by loadSolarTerms. It builds a SolarTermTemp for the
 * requested date, has the presenter fill in the next solar term, and shows the list together with
 * that term.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.SolarTermBgItem;
import com.tx.txalmanac.bean.SolarTermTemp;

import java.util.List;
import java.util.Map;

class SolarTermCallback implements ResultCallback<Map<String, List<SolarTermBgItem>>> {
    private final CalendarPresenter2 presenter;
    private final int year;
    private final int month;
    private final int day;

    public SolarTermCallback(CalendarPresenter2 presenter2, int year, int month, int day) {
        this.presenter = presenter2;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(Map<String, List<SolarTermBgItem>> value) {
        // Key "159" is the same key passed to loadMap in loadSolarTerms.
        List<SolarTermBgItem> solarTerms = value.get("159");
        SolarTermTemp solarTermTemp = new SolarTermTemp();
        // The current term starts empty so prepareSolarTerm can fill it; if no remote name
        // matches, only its time gets set.
        solarTermTemp.setCurrentSolarTerm(new SolarTermBgItem());
        solarTermTemp.setYear(year);
        solarTermTemp.setMonth(month);
        solarTermTemp.setDay(day);

        // A null or empty list, like an error, leaves the view untouched.
        if (solarTerms != null && solarTerms.size() > 0) {
            solarTermTemp.setList(solarTerms);
            presenter.prepareSolarTerm(solarTermTemp, year, month, day);
            presenter.view.showSolarTerms(solarTermTemp.getList(), solarTermTemp.getCurrentSolarTerm());
        }

    }
}
