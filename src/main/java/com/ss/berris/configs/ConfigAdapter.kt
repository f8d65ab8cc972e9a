/*
 * Binds each ConfigItem to a row and reports changes through item.onChange with the row position
 * and the new value as a string. Switch rows store "true" or "false", option rows store the chosen
 * index, and input rows pass their current value to onChange when tapped.
 */
package com.ss.berris.configs

import android.app.AlertDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.a2is.skull.pro.R

/** The rows of a ConfigDialog: title, description, and a switch, the input's value or the chosen option. */
class ConfigAdapter : BaseQuickAdapter<ConfigItem, BaseViewHolder>(R.layout.item_config, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: ConfigItem) {
        helper.setText(R.id.config_item_title, item.title)
        helper.setText(R.id.config_item_desc, item.desc)
        val switch = helper.getView<CompoundButton>(R.id.config_item_switch)
        val value = helper.getView<TextView>(R.id.config_item_value)
        // A recycled row still holds the previous item's listener; removing it first stops setting
        // isChecked from reporting a change for that item.
        switch.setOnCheckedChangeListener(null)
        switch.visibility = if (item.type == ConfigItem.TYPE_SWITCH) View.VISIBLE else View.GONE
        value.visibility = if (item.type == ConfigItem.TYPE_SWITCH) View.GONE else View.VISIBLE
        when (item.type) {
            ConfigItem.TYPE_SWITCH -> {
                switch.isChecked = item.value.toBoolean()
                switch.setOnCheckedChangeListener { _, checked -> change(helper, item, checked.toString()) }
                // Tapping anywhere on the row toggles the switch, which fires the listener above.
                helper.itemView.setOnClickListener { switch.toggle() }
            }
            ConfigItem.TYPE_INPUT -> {
                value.text = item.value
                helper.itemView.setOnClickListener { item.onChange(helper.adapterPosition, item.value) }
            }
            else -> {
                val options = item.options!!
                // The value is an index into options: "1" with options a and b shows "b", and a
                // non-number or out-of-range index shows blank.
                value.text = options.getOrNull(item.value.toIntOrNull() ?: -1) ?: ""
                helper.itemView.setOnClickListener {
                    AlertDialog.Builder(it.context).setTitle(item.title).setItems(options) { _, which ->
                        change(helper, item, which.toString())
                        // Rebinds the row so the chosen option's text appears.
                        notifyItemChanged(helper.adapterPosition)
                    }.show()
                }
            }
        }
    }

    private fun change(helper: BaseViewHolder, item: ConfigItem, value: String) {
        // The item keeps the new value, so a later rebind shows it.
        item.value = value
        item.onChange(helper.adapterPosition, value)
    }
}
