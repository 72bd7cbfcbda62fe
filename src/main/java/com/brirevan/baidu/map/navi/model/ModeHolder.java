/*
 * Mutable wrapper for one int mode; constants 1 to 3 name app kill, screen on and screen off, but
 * any int is accepted.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 模式持有实体
 */
public class ModeHolder {

    public static final int MODE_KILL_APP = 1;
    public static final int MODE_SCREEN_ON = 2;
    public static final int MODE_SCREEN_OFF = 3;

    private int mode;


    public ModeHolder(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
