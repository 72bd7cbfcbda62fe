/*
 * Holds what the permission notice shows: the permission lines and the app name, both exactly as
 * given.
 */
package com.brirevan.ui.widget.dialog.bean.noIcon;

import java.util.List;

/**
 * What the permission notice shows: the permissions the app uses and the app's name.
 */
public class CtaPermissionBean {
    private final List<String> authorityInfos;
    private final String appName;

    public CtaPermissionBean(List<String> authorityInfos, String appName) {
        // The list itself is stored, not a copy, and it may be null; CtaPermissionView.initData
        // then shows no lines.
        this.authorityInfos = authorityInfos;
        this.appName = appName;
    }

    public List<String> getAuthorityInfos() {
        return authorityInfos;
    }

    public String getAppName() {
        return appName;
    }
}
