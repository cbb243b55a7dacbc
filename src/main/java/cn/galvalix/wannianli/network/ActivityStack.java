/*
 * Keeps one process-wide stack of activities through an eagerly built singleton. addActivity
 * pushes an activity, and removeActivity takes it out by equality from any position.
 */
package cn.galvalix.wannianli.network;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove(Object) drops the first equal element and leaves the stack unchanged if
        // none is found.
        activities.remove(activity);
    }
}
