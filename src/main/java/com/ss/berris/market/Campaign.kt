package com.ss.berris.market

import android.content.Context
import org.json.JSONArray
import java.io.Serializable

/**
 * A promotion read from remote config: the value under a key is a JSON list of objects with these fields.
 * Serializable so that it travels to InterstitialCampaignActivity in an Intent.
 */
data class Campaign(
        val id: String,
        val url: String,
        val banner: String,
        val title: String,
        val content: String,
        val cta: String,
        val persistent: Boolean,
        val priority: Int,
        val interval: Int,
        val maxTries: Int) : Serializable {

    companion object {
        const val PRIORITY_NONE = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_TOP = 2

        /** The campaigns listed under [remoteKey]; an absent or unreadable value gives none. */
        fun getCampaigns(context: Context, remoteKey: String): List<Campaign> {
            val text = remote.RemoteConfig.getString(remoteKey) ?: return emptyList()
            return try {
                val array = JSONArray(text)
                (0 until array.length()).map {
                    val o = array.getJSONObject(it)
                    Campaign(o.getString("id"), o.optString("url"), o.optString("banner"), o.optString("title"),
                            o.optString("content"), o.optString("cta"), o.optBoolean("persistent"),
                            o.optInt("priority", PRIORITY_NONE), o.optInt("interval"), o.optInt("maxTries"))
                }
            } catch (ex: Exception) {
                android.util.Log.w("Campaign", "unreadable campaigns under $remoteKey: ${ex.message}")
                emptyList()
            }
        }
    }
}
