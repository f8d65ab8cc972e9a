package billing

import android.app.Activity
import android.content.Context
import com.ss.common.Logger

/** The app's analytics sink: events go to the log, no server. */
object Analytics {
    fun log(context: Context, event: String) {
        Logger.d("Analytics", "${context.packageName}: $event")
    }

    fun logEvent(activity: Activity, event: String) = log(activity, event)
}
