/*
 * Keeps one tracker per application context, counting activities started but not stopped and
 * naming each start's screen.
 */
package com.google.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service's tracker, which can't be had here. It sends nothing: it
 * keeps the screens reported and how many activities are started and not yet stopped.
 */
public class l {
    private static l tracker;
    private final Context application;
    public final List<String> screens = new ArrayList<>();
    public int activeActivities;

    private l(Context application) {
        this.application = application;
    }

    /** The app's one tracker. */
    public static synchronized l a(Context context) {
        Context application = context.getApplicationContext();
        if (tracker == null || tracker.application != application) {
            tracker = new l(application);
        }
        return tracker;
    }

    /** Reports an activity's start as a screen view. */
    public void a(Activity activity) {
        activeActivities++;
        screens.add(activity.getClass().getName());
    }

    /** Reports an activity's stop. */
    public void b(Activity activity) {
        activeActivities--;
    }
}
