/*
 * Holds a privacy statement: an optional title, the app name and three lists of lines. The
 * constructor swaps nulls for empty values so the title and lists never come back null. The app
 * name and any non-null lists are kept exactly as passed.
 */
package com.brirevan.ui.widget.privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy statement of an app: an optional first title, the app's name and three sections of
 * items.
 */
public class PrivacyBean {
    private final String firstTitle;
    private final String appName;
    private final List<String> list1;
    private final List<String> list2;
    private final List<String> list3;

    public PrivacyBean(String firstTitle, String appName, List<String> list1, List<String> list2, List<String> list3) {
        // A null title becomes the empty string, which callers take as having no title.
        this.firstTitle = firstTitle == null ? "" : firstTitle;
        this.appName = appName;
        // A null list becomes a new empty list; a non-null list is kept, not copied.
        this.list1 = list1 == null ? new ArrayList<String>() : list1;
        this.list2 = list2 == null ? new ArrayList<String>() : list2;
        this.list3 = list3 == null ? new ArrayList<String>() : list3;
    }

    /**
     * Never null; empty when the statement has no title of its own.
     */
    public String getFirstTitle() {
        return firstTitle;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getList1() {
        return list1;
    }

    public List<String> getList2() {
        return list2;
    }

    public List<String> getList3() {
        return list3;
    }
}
