/*
 * Listener for map touch input: enable toggles, taps and raw motion events.
 */
package com.brirevan.baidu.map.navi.callback;

import android.view.MotionEvent;

public interface TouchListener {

    void onEnabledChanged(boolean enable);

    void onTap();

    /**
     * @param motionEvent 事件对象
     */
    void onTouch(MotionEvent motionEvent);
}
