// Stand-in for the walk navigation SDK's turn icon info (com.baidu.mapapi.walknavi.model.IWRouteIconInfo).
package com.baidu.mapapi.walknavi.model;

public class IWRouteIconInfo {
    private final String iconName;

    public IWRouteIconInfo(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }
}
