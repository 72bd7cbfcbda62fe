package com.brirevan.architecture.mvp.core;

/**
 * The presenter type the screens hand out from createPresenter().
 */
public interface Presenter<V extends MvpView> extends MvpPresenter<V> {
}
