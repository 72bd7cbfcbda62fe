package com.brirevan.baidu.map.navi.model;

/**
 * <p> Description : 类型持有对象
 */
public class TypeHolder {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private int type;

    /**
     * Any int is accepted; nothing checks it against the TYPE_ constants.
     */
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
