package billing

/** Points thresholds of the earn-points levels. */
class PointsConfig {
    companion object {
        /** The widget is the level-4 privilege, reached at 150 points. */
        val widgetUnlockValue = 150
    }
}
