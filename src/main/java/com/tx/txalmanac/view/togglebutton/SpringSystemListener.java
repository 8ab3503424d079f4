/*
 * Hooks called before and after each integration pass of a spring system.
 */
package com.tx.txalmanac.view.togglebutton;

public interface SpringSystemListener {
    void onAfterIntegrate(BaseSpringSystem baseSpringSystem);

    void onBeforeIntegrate(BaseSpringSystem baseSpringSystem);
}
