// Stands in for the app's cloud remote-config service: no server; every value is the default that ships
// with the app in res/xml/remote_config_defaults.xml, unless a test's own call sets another (setForTest).
package remote

import android.content.Context
import com.ss.a2is.skull.pro.R
import org.xmlpull.v1.XmlPullParser

class RemoteConfig {

    companion object {
        private val table = HashMap<String, String>()

        /** Loads the shipped defaults into the shared table (called once per process by the application). */
        fun init(context: Context) {
            val loaded = HashMap<String, String>()
            val parser = context.resources.getXml(R.xml.remote_config_defaults)
            var key: String? = null
            var tag: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.END_TAG -> tag = null
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> key?.let { loaded[it] = parser.text.trim() }
                    }
                }
            }
            parser.close()
            synchronized(table) { table.clear(); table.putAll(loaded) }
        }

        /** Test-only: sets (or, with null, removes) the value under a key. */
        @JvmStatic
        fun setForTest(key: String, value: String?) {
            synchronized(table) { if (value == null) table.remove(key) else table[key] = value }
        }

        /** The raw text under a key, or null when absent. */
        fun getString(key: String): String? = synchronized(table) { table[key] }

        fun getInt(key: String, default: Int): Int = getString(key)?.toIntOrNull() ?: default

        fun getBoolean(key: String, default: Boolean): Boolean = getString(key)?.toBooleanStrictOrNull() ?: default

        fun keyInterstitialOnDismiss() = "interstitial_on_dismiss"
        fun keyRemoveAdValue() = "remove_ad_value"
        fun keyApplyAfterReward() = "apply_after_reward"
        fun keyApply4Free() = "apply_4_free"
        fun keyApply4FreeThreshold() = "apply_4_free_threshold"
        fun defaultRemoveAdValue() = 24
        fun earnPointsInitKey() = "earn_points_init"
        fun premiumPointsKey() = "premium_points"
        fun autoEarnKey() = "auto_earn"
        fun videosPerPromptKey() = "videos_per_prompt"
        fun tooManyVideosKey() = "too_many_videos"
        fun preferVideoKey() = "prefer_video"
        fun exitEventKey() = "exit_event"
        fun maxWheelSpinsKey() = "max_wheel_spins"
        fun repeatExitEventKey() = "repeat_exit_event"
        fun interstitialRateKey() = "interstitial_rate"
    }

    fun isEnabled(key: String): Boolean = getBoolean(key)

    fun getInt(key: String): Int = Companion.getInt(key, 0)

    fun getBoolean(key: String): Boolean = Companion.getBoolean(key, false)

    fun getInt(context: Context, key: String, default: Int): Int = Companion.getInt(key, default)

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = Companion.getBoolean(key, default)
}
