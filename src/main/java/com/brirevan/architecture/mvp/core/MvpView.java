package com.brirevan.architecture.mvp.core;

/**
 * Marker for the view side of a screen; presenters hold it and call it back.
 */
public interface MvpView {
}
