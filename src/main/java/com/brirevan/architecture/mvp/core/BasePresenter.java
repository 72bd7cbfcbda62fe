package com.brirevan.architecture.mvp.core;

/**
 * Holds the attached view and gives it back as the presenter's own view type.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {
    private MvpView view;

    @Override
    public void attachView(MvpView view) {
        this.view = view;
    }

    /**
     * The attached view cast to V; null before attachView.
     */
    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) view;
    }
}
