/*
 * Turns system and launcher broadcasts into EventBus events. onReceive drops intents with no
 * action, then dispatchAction matches the action string and posts holder objects to the default
 * EventBus for subscribers. The power key and screen off or on each post a TypeHolder and a
 * StateHolder, and the screen changes also post a ModeHolder. The kill action posts a ModeHolder,
 * and the GDPR switch posts an empty RouteSummary.
 */
package com.brirevan.baidu.map.navi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirevan.baidu.map.navi.model.RouteSummary;
import com.brirevan.baidu.map.navi.model.ModeHolder;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.model.StateHolder;
import com.brirevan.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NavigationReceiver extends BroadcastReceiver {

    private final String TAG = "NavigationReceiver";

    private static final String UNLOCK_ACTION = "com.brirevan.i3launcher.action.UNLOCK";

    public static final String POWER_KEY_ACTION = "com.brirevan.i3launcher.module.powerkey.event.broadcast";  //电源键广播

    public static final String KILL_APP_ACTION = "com.brirevan.navi.ordinary.kill_app";  //杀导航广播

    public static final String GDPR_SWITCH_ACTION = "com.brirevan.intent.action.GDPR_SWITCH_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns before any logging or dispatch.
        if (TextUtils.isEmpty(action)) return;
        LogUtil.i(TAG, "接收到广播 = " + action);
        dispatchAction(intent);

    }

    private void dispatchAction(Intent intent) {
        String action = intent.getAction();
        // The action strings are compared with the constant on the left, so a null action would
        // simply fail every match.
        if (POWER_KEY_ACTION.equals(action)) {
            LogUtil.i(TAG, "接收到广播 电源键 = " + action);
            EventBus.getDefault().post(new TypeHolder(TypeHolder.TYPE_POWER_KEY));
            EventBus.getDefault().post(new StateHolder(StateHolder.STATE_POWER_KEY));
            // The return stops the remaining checks; the actions are distinct strings, so at most
            // one branch would match anyway.
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LogUtil.i(TAG, "接收到广播 = 息屏 " + action);
            EventBus.getDefault().post(new TypeHolder(TypeHolder.TYPE_SCREEN_OFF));
            EventBus.getDefault().post(new StateHolder(StateHolder.STATE_SCREEN_OFF));
            EventBus.getDefault().post(new ModeHolder(ModeHolder.MODE_SCREEN_OFF));
        }
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LogUtil.i(TAG, "接收到广播 = 亮屏 " + action);
            EventBus.getDefault().post(new TypeHolder(TypeHolder.TYPE_SCREEN_ON));
            EventBus.getDefault().post(new StateHolder(StateHolder.STATE_SCREEN_ON));
            EventBus.getDefault().post(new ModeHolder(ModeHolder.MODE_SCREEN_ON));
        }
        if (KILL_APP_ACTION.equals(action)) {
            EventBus.getDefault().post(new ModeHolder(ModeHolder.MODE_KILL_APP));
        }
       if (GDPR_SWITCH_ACTION.equals(action)){
           // A new RouteSummary built with no arguments is the only signal for a GDPR switch
           // change, and the switch value itself is not read from the intent.
           EventBus.getDefault().post(new RouteSummary());
       }
    }

}
