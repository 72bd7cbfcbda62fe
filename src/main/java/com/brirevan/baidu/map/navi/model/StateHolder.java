/*
 * Mutable wrapper for one int state; constants 1 to 3 name power key, screen on and screen off,
 * and any int is accepted.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 状态持有对象
 */
public class StateHolder {

    public static final int STATE_POWER_KEY = 1;
    public static final int STATE_SCREEN_ON = 2;
    public static final int STATE_SCREEN_OFF = 3;

    private int state;

    public StateHolder(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
