/*
 * Mutable wrapper holding one NaviPoiBean node reference, which the setter replaces by plain
 * assignment.
 */
package com.brirevan.baidu.map.navi.model;

import com.brirevan.baidu.map.navi.bean.NaviPoiBean;

/**
 * <p> Description : 引导点持有类
 */
public class NodeHolder {

    private NaviPoiBean node;

    public NodeHolder(NaviPoiBean node) {
        this.node = node;
    }

    public NaviPoiBean getNode() {
        return node;
    }

    public void setNode(NaviPoiBean node) {
        this.node = node;
    }
}
