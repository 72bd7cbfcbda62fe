/*
 * Inflates the scene picker layout and turns a tap on chat, moment or cancel into a scene code
 * sent to a MediaTypeSetter, then asks a PopWindowListener to dismiss. Both collaborators are
 * optional and are attached after construction; while one is unset, its part of a tap is skipped.
 * The scene code is always delivered before the dismiss request.
 */
package com.brirevan.shareapi.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brirevan.shareapi.R;
import com.brirevan.shareapi.share.contract.MediaTypeSetter;

public class ChooseSceneView extends RelativeLayout implements View.OnClickListener{

    /**
     * When this is null, notifyPopWindowDismiss does nothing.
     */
    private PopWindowListener popWindowListener;

    /**
     * cancel share.
     */
    public static final int SCENE_CANCEL = 0;

    /**
     * share to chat.
     */
    public static final int SCENE_CHAT = 1;

    /**
     * share to moment.
     */
    public static final int SCENE_MOMENT = 2;
    /**
     * Receives one of the SCENE_* codes through setMediaType; while it is null, selections are
     * dropped.
     */
    private MediaTypeSetter callback;

    public ChooseSceneView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this and the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.window_choose_scene_layout, this);

        // The layout must declare these ids as AppLinearLayout; any other class would throw
        // ClassCastException during construction.
        AppLinearLayout chatIV = view.findViewById(R.id.iv_chat_scene);
        AppLinearLayout momentIV = view.findViewById(R.id.iv_moment_scene);
        Button btCancel = view.findViewById(R.id.bt_cancel_share);

        chatIV.setOnClickListener(this);
        momentIV.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    /**
     * set pop window listener.
     * it is told to dismiss after any click.
     */
    public void setPopWindow(PopWindowListener listener){
        popWindowListener = listener;
    }

    private void notifyPopWindowDismiss(){
        if(popWindowListener!=null){
            popWindowListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initViews use this listener, so the final branch runs
        // only if some other view is given it, and that tap is treated as cancel.
        int id = v.getId();
        if (id == R.id.iv_chat_scene) {
            notifySceneSelected(SCENE_CHAT);
            notifyPopWindowDismiss();
        } else if (id == R.id.iv_moment_scene) {
            notifySceneSelected(SCENE_MOMENT);
            notifyPopWindowDismiss();
        } else if (id == R.id.bt_cancel_share) {
            notifySceneSelected(SCENE_CANCEL);
            notifyPopWindowDismiss();
        } else {
            notifySceneSelected(SCENE_CANCEL);
            notifyPopWindowDismiss();
        }
    }

    /**
     * sceneType is SCENE_CANCEL (0), SCENE_CHAT (1) or SCENE_MOMENT (2), passed through unchanged.
     */
    private void notifySceneSelected(int sceneType){
        if(callback==null){
            return;
        }
        callback.setMediaType(sceneType);
    }

    public void setCallback(MediaTypeSetter callback) {
        this.callback = callback;
    }
}
