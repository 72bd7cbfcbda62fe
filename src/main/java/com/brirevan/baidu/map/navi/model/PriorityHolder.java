/*
 * Mutable wrapper for one int priority.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 优先级持有类
 */
public class PriorityHolder {

    /**
     * High is 1 and low is 2; these two are static but not final.
     */
    public static int PRIORITY_HIGH = 1;
    public static int PRIORITY_LOW = 2;

    private int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
