// Stands in for the app's cloud remote config as read under the `config` package: the same shared
// defaults table as remote.RemoteConfig (the shipped defaults, or what a test's own call set).
package config

class RemoteConfig {

    companion object {
        /** The number of ads needed to unlock a super theme. */
        val superThemeAdsKey = "super_theme_ads"
    }

    fun getInt(key: String): Int = remote.RemoteConfig.getInt(key, 0)
}
