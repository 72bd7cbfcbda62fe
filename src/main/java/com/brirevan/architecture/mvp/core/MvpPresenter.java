package com.brirevan.architecture.mvp.core;

/**
 * Presenter side of a screen. attachView takes any MvpView because the base activities pass
 * themselves, which are not of the presenter's own view type V.
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(MvpView view);
}
