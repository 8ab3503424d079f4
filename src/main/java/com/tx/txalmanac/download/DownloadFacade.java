/*
 * Declares a class with no members, so it carries no state or behavior.
 */
package com.tx.txalmanac.download;

public class DownloadFacade {
}
