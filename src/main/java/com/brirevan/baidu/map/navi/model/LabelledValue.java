/*
 * Mutable pair of a text label and an int value; the constructor takes the label first even though
 * value is the first field.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 值标签对象
 */
public class LabelledValue {

    private int value;

    private String label;

    public LabelledValue(String label,int value) {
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
