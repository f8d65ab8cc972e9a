/*
 * Shows a titled dialog whose RecyclerView lists ConfigItem rows through a ConfigAdapter; the
 * constructor wires the title, list and adapter, and setItems fills the list.
 */
package com.ss.berris.configs

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.a2is.skull.pro.R

/** A titled settings dialog listing ConfigItems; it shows itself once its items are set. */
class ConfigDialog(context: Context, titleRes: Int) : Dialog(context, R.style.MGDialog) {

    val adapter = ConfigAdapter()

    init {
        setContentView(R.layout.dialog_config)
        findViewById<TextView>(R.id.config_title).setText(titleRes)
        val list = findViewById<RecyclerView>(R.id.config_recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    fun setItems(items: List<ConfigItem>) {
        adapter.addData(0, items)
        // The constructor alone leaves the dialog hidden, so nothing appears until setItems is
        // called, and each call shows it.
        show()
    }
}
