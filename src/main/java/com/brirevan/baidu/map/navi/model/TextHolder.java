/*
 * Mutable wrapper around a single String reference, set in the constructor and replaceable through
 * the setter.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 文本持有对象
 */
public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
