package vn.belritro.nextexpressshop.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps every activity created through BaseActivity, so that finishAll can close the whole app
 * stack (log out, session ended, a fresh start at home). Only weak references are held, and
 * destroyed or finishing activities are dropped, so no screen is kept alive by this list.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void push(Activity activity) {
        removeFinished();
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every pushed activity that is still running and empties the list.
     */
    public void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    private void removeFinished() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
