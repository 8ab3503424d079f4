/*
 * Holds one string given to the constructor; there is no setter.
 */
package com.tx.txalmanac.event2;

public class NameHolder {
    public String getName() {
        return name;
    }

    private String name;

    public NameHolder(String name){
        this.name=name;
    }
}
