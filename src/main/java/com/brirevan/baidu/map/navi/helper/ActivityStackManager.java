/*
 * Keeps one shared stack of open activities so that code anywhere can find, finish or close them
 * by instance or by class. push adds to the top, and removeActivity only drops an entry. The
 * finish methods drop the entry and also call finish on the activity. The stack lives in the
 * public activities field of the instance that getInstance creates lazily, so every caller sees
 * the same list. exitApp finishes everything and then ends the process.
 */
package com.brirevan.baidu.map.navi.helper;

import android.app.Activity;

import com.brirevan.log.LogUtil;

import java.util.Stack;

/**
 * 功能:管理应用已打开的Activity
 */

public class ActivityStackManager {
    /**
     * Index 0 is the oldest entry and lastElement is the newest, and both getTopActivity and
     * finishTopActivity depend on that order.
     */
    public Stack<Activity> activities;

    private static final String TAG = "ActivityManager";
    private static ActivityStackManager instance;

    private ActivityStackManager() {
        activities = new Stack<Activity>();
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 入栈操作
     *
     * @param activity
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // The contains check turns removing an activity that was never pushed, or was already
        // removed, into a no-op.
        if (null != activity && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 获得 栈顶的Activity
     *
     * @return
     */
    public Activity getTopActivity() {
        // Stack.lastElement throws NoSuchElementException on an empty stack instead of returning
        // null, and finishTopActivity has the same rule.
        return activities.lastElement();
    }

    /***
     * 找到Class为cls的Activity
     *
     * @param cls
     * @return
     */
    public Activity findActivity(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                // Only the exact runtime class matches, so a subclass of cls is not found, and the
                // oldest match is returned first.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }



    /**
     * 移除栈顶的Acivity
     */
    public void finishTopActivity() {
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    /**
     * 关闭Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (null != activity && activities.contains(activity)) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭Class为cls的Activity
     *
     * @param cls
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                // The break is needed because finishActivity removes from the list being iterated,
                // and continuing the for-each would throw ConcurrentModificationException.
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * @brief 结束所有的 Activity
     */
    public void finishAllActivities() {
        // Walking from the top down keeps the indexes of entries not yet visited valid while
        // finishActivity removes each one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null) {
                finishActivity(activities.get(i));
            }
        }
        activities.clear();
    }

    /**
     * 关闭除Class为cls以外的所有Activity
     *
     * @param cls
     */
    public void finishAllExcept(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null && !activities.get(i).getClass().equals(cls)) {
                finishActivity(activities.get(i));
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            LogUtil.e(TAG, "exitApp", e);
        } finally {
            // Because this is in finally, the process exits even if finishing an activity throws.
            System.exit(0);
        }
    }
}
