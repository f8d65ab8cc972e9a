/*
 * Lets the user edit the instant-run entries, which are websites stored as pipe URLs with the
 * percent-encoded address after "exe=". The base fragment gets built-in entries from
 * defaultEntities and stored ones from InstantRunFactory. Adding a website goes through
 * showInputDialog, whose DoneClickListener hands the typed text to addWebsite, which checks it,
 * saves it and appends it to the adapter. When the view is destroyed, each item takes its adapter
 * position as its index and an InstantRunChangeEvent is posted on the default EventBus.
 * startEditor opens this fragment inside TerminalActivity.
 */
package com.ss.berris.configs.instantrun

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.ss.a2is.skull.pro.R
import com.ss.berris.terminal.TerminalActivity
import com.ss.berris.util.UrlUtils
import indi.shinado.piping.pipes.impl.action.text.InstantEntity
import indi.shinado.piping.pipes.impl.action.text.InstantRunChangeEvent
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory
import org.greenrobot.eventbus.EventBus
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class InstantRunFragment : InstantRunBaseFragment() {

    override fun getDefaultEntities(): List<InstantEntity> = defaultEntities(context)

    override fun getInstantRunEntities(): List<InstantEntity> = InstantRunFactory.getInstantRun()

    override fun onDestroyView() {
        super.onDestroyView()

        // Indices follow the adapter's current order, so items moved in the list keep their new
        // positions; a null adapter throws here.
        adapter!!.data.forEachIndexed { index, item ->
            (item as InstantRunItem).setIndex(index)
        }
        EventBus.getDefault().post(InstantRunChangeEvent())
    }

    override fun showAddWebsiteDialog() = showInputDialog(
            content = "",
            title = R.string.ir_run_add_website,
            hints = arrayOf(
                    R.string.ir_run_add_website_desc,
                    R.string.ir_run_add_website_hint_1,
                    R.string.ir_run_add_website_hint_2,
                    R.string.ir_run_add_website_hint_3),
            onDone = { it.addWebsite() })

    /**
     * An invalid URL only shows a toast, and nothing is saved or added.
     */
    private fun String.addWebsite() {
        if (!UrlUtils.isValidUrl(this)) {
            Toast.makeText(context, "URL invalid", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val name = UrlUtils.getName(this)
            val item = InstantEntity(
                    createPipeUrl(4, this),
                    name,
                    context.getString(R.string.website)
            )
            // The item is saved before it reaches the adapter; if encoding throws, neither
            // happens.
            item.save()
            adapter!!.addData(InstantRunItem(item))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun showInputDialog(content: String?, title: Int, hints: Array<Int>, onDone: (String) -> Unit) {
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_config_text_input)
        dialog.show()

        val top = dialog.findViewById<View>(R.id.config_input_hints_layout) as LinearLayout

        (dialog.findViewById<View>(R.id.config_input_title) as TextView).setText(title)
        // Each hint is inflated without attaching it to the layout, then added by hand, one
        // TextView per string resource in order.
        hints.forEach {
            val tv = LayoutInflater.from(context)
                    .inflate(R.layout.layout_config_hint, top, false) as TextView
            tv.setText(it)
            top.addView(tv)
        }

        val input = dialog.findViewById<View>(R.id.config_input_input) as EditText
        // A null content leaves the field empty.
        input.setText(content)

        val done = dialog.findViewById<View>(R.id.config_input_btn_done)
        done.setOnClickListener(DoneClickListener(input, onDone, dialog))
    }

    companion object {

        private fun createPipeUrl(id: Int, exe: String): String {
            return "pipe://id=$id/exe=" + URLEncoder.encode(exe, "utf-8")
        }

        fun defaultEntities(context: Context): MutableList<InstantEntity> {
            val entities = mutableListOf<InstantEntity>()
            val web = context.getString(R.string.website)
            // The contains check compares with InstantEntity's equality and skips an entity equal
            // to one already in the list.
            InstantEntity(createPipeUrl(4, "https://www.google.com/search?q="), "Google", web).let {
                if (!entities.contains(it))
                    entities.add(it)
            }
            InstantEntity(createPipeUrl(4, "https://play.google.com/store/search?q="), "Play", web).let {
                if (!entities.contains(it))
                    entities.add(it)
            }
            InstantEntity(createPipeUrl(4, "https://www.amazon.com/s/field-keywords="), "Amazon", web).let {
                if (!entities.contains(it))
                    entities.add(it)
            }

            return entities
        }

        fun startEditor(context: Context, list: ArrayList<InstantEntity>?) {
            val b = Bundle()
            // A null list leaves the "instantRuns" key out of the bundle.
            if (list != null) b.putSerializable("instantRuns", list)

            TerminalActivity.start(context, InstantRunFragment::class.java, b, 0)
        }
    }
}
