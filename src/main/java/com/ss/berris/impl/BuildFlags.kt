package com.ss.berris.impl

/** Build-time switches, given as JVM system properties of the run (e.g. -Dcampaign.testMode=true); off by default. */
object BuildFlags {
    /** In test mode a clicked campaign keeps showing, so it can be checked again and again. */
    fun isCampaignTestMode(): Boolean = java.lang.Boolean.getBoolean("campaign.testMode")

    fun isDebugTracking(): Boolean = java.lang.Boolean.getBoolean("debug.tracking")
}
