/*
 * Mutable label and int value pair with the same shape as LabelledValue; the constructor takes the
 * label first, then the value.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 值标签对象
 */
public class NamedValue {

    private int value;

    private String label;

    public NamedValue(String label,int value) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
