/*
 * Holder class whose static field builds the single WeatherClient the first time getInstance
 * touches it.
 */
package com.tx.txalmanac.net.weather;

class WeatherClientHolder {
    static final WeatherClient instance = new WeatherClient();
}
