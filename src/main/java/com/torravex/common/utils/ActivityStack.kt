/*
 * Keeps created activities on one process-wide stack, reached through the lazily built instance.
 * Callers push each activity, and currentActivity reads the top. removeActivity both drops an
 * entry and finishes it, and finishAll repeats that from the top down.
 */
package com.torravex.common.utils

import android.app.Activity
import android.util.Log

import java.util.Stack

class ActivityStack {
    // 用于存放创建的activity
    private var activityStack: Stack<Activity>? = Stack()

    /**
     * Return the Activity object of Class type
     *
     * @param classType Activity Class object
     * @return the Activity object of Class type
     */
    fun getActivity(classType: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack!!) {
                // Only the exact runtime class matches, so a subclass of classType is skipped; the
                // search starts at the oldest entry, so the first pushed match wins.
                if (activity.javaClass == classType) {
                    return activity
                }
            }
        }
        return null
    }

    /**
     * End all activities
     *
     * @param cls not used
     */
    fun finishAll(cls: Class<*>?) {
        var curActivity = currentActivity()
        // Each pass finishes the current top, so the newest activity closes first; the loop ends
        // when the empty stack makes currentActivity return null.
        while (true) {
            if (curActivity == null) break
            Log.i("FloatWindownService", curActivity.localClassName)
            removeActivity(curActivity)
            curActivity = currentActivity()
        }
        activityStack!!.clear()
    }

    fun pushActivity(activity: Activity) {
        activityStack!!.add(activity)
    }

    fun currentActivity(): Activity? {
        if (activityStack != null && !activityStack!!.empty()) {
            return activityStack!!.lastElement()
        }
        return null
    }

    fun removeActivity(activity: Activity?) {
        if (activity == null) return
        // An activity not on the stack is not finished, and a duplicate entry loses one copy per
        // call.
        if (activityStack!!.contains(activity)) {
            activityStack!!.remove(activity)
            activity.finish()
        }
    }


    fun finishAll() {
        finishAll(null)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStack()
        }
    }
}
