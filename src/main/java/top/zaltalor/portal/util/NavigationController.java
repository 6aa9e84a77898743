package top.zaltalor.portal.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities; starts screens from the current one and finishes them all on clear.
 */
public class NavigationController {

    private static final NavigationController instance = new NavigationController();

    private static final List<Activity> activities = new ArrayList<>();

    public static NavigationController getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Starts cls from the last added activity that is not finishing; extras may be null.
     */
    public void jumpTo(Class<?> cls, Bundle extras, boolean finishCurrent) {
        Activity current = null;
        for (int i = activities.size() - 1; i >= 0 && current == null; i--) {
            if (!activities.get(i).isFinishing()) {
                current = activities.get(i);
            }
        }
        Intent intent = new Intent(current, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        current.startActivity(intent);
        if (finishCurrent) {
            current.finish();
        }
    }

    public void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
