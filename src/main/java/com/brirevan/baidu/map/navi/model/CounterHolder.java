/*
 * Mutable int counter wrapper; the no-argument constructor leaves the count at zero.
 */
package com.brirevan.baidu.map.navi.model;

public class CounterHolder {

    private int count;

    public CounterHolder() {
    }

    public CounterHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
