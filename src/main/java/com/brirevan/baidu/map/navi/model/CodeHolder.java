/*
 * Mutable wrapper around one int code, set at construction and replaceable later.
 */
package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 码持有对象
 */
public class CodeHolder {

    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
