// Stand-in for Novate (com.tamic.novate): Throwable, the error handed to Novate callbacks.
package com.tamic.novate;

public class Throwable extends Exception {

    /**
     * code: HTTP status, or -1 when the request did not get an answer
     */
    public Throwable(java.lang.Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
    }
}
