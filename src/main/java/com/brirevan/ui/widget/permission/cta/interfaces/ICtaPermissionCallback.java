/*
 * Receives which of the notice's two buttons was pressed.
 */
package com.brirevan.ui.widget.permission.cta.interfaces;

/**
 * The user's answer to the permission notice.
 */
public interface ICtaPermissionCallback {
    void allow();

    void refuse();
}
