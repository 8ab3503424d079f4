/*
 * Callbacks a spring sends on activation, on rest, on end-state change and on each update.
 */
package com.tx.txalmanac.view.togglebutton;

public interface SpringListener {
    void onSpringActivate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringEndStateChange(Spring spring);

    void onSpringUpdate(Spring spring);
}
