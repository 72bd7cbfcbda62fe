// Stand-in for the bike navigation SDK's turn icon info (com.baidu.mapapi.bikenavi.model.IBRouteIconInfo).
package com.baidu.mapapi.bikenavi.model;

public class IBRouteIconInfo {
    private final String iconName;

    public IBRouteIconInfo(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }
}
