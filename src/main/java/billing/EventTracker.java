package billing;

import android.content.Context;

import com.ss.common.Logger;

/** Records a tracked event (category and action) in the log; there is no analytics server. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(Context context, String category, String action) {
        Logger.d("EventTracker", context.getPackageName() + " " + category + ": " + action);
    }
}
