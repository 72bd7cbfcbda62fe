/*
 * Mutable holder of a marker's display data: an icon drawable, a title and a subtitle. The
 * no-argument constructor leaves all three null, to be filled through the setters.
 */
package com.brirevan.baidu.map.navi.model;

import android.graphics.drawable.Drawable;

public class MarkerInfo {

    private Drawable icon;
    private String title;
    private String subtitle;

    public MarkerInfo() {
    }

    /**
     * Stores the given references as they are; none is checked for null.
     */
    public MarkerInfo(Drawable icon, String title, String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
