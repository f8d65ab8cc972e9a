// Stands in for the purchase-related values of the app's cloud remote config: reads the same shared
// defaults table as remote.RemoteConfig (the shipped defaults, or what a test's own call set).
package remote

class RemoteConfigs {

    companion object {
        /** How many themes a campaign may apply before applying goes through the earn-point dialog. */
        const val FREE_APPLY_TIMES = "free_apply_times"
        /** Whether the theme lists show a lock on themes a non-premium user has not bought. */
        const val SHOW_THEME_LOCKS = "show_theme_locks"
    }

    fun getInt(key: String): Int = RemoteConfig.getInt(key, 0)

    fun getBoolean(key: String): Boolean = RemoteConfig.getBoolean(key, false)
}
