/*
 * Single callback asking the holder to dismiss its window.
 */
package com.brirevan.shareapi.share.view;

/**
 * Told by {@link ChooseSceneView} to dismiss the window that holds it.
 */
public interface PopWindowListener {

    void onDismiss();
}
