/*
 * Mutable wrapper for one int type; its constants repeat StateHolder's numbering: 1 power key, 2
 * screen on, 3 screen off.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 类型持有对象
 */
public class TypeHolder {

    public static final int TYPE_POWER_KEY = 1;
    public static final int TYPE_SCREEN_ON = 2;
    public static final int TYPE_SCREEN_OFF = 3;

    private int type;

    public TypeHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
