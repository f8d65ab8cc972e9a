/*
 * Opens a fragment inside TerminalActivity that prints its arguments as plain text under the
 * configurations title; openTerminal hands the Bundle to TerminalActivity.start with this class.
 */
package com.ss.berris.configs

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.a2is.skull.pro.R
import com.ss.berris.terminal.TerminalActivity

/** The configuration screen, hosted in TerminalActivity: its title and the settings it was opened with. */
class ConfigurationsFragment : Fragment() {

    companion object {
        fun openTerminal(activity: Activity, args: Bundle) {
            TerminalActivity.start(activity, ConfigurationsFragment::class.java, args, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments the bundle is empty and only the title is shown.
        val args = arguments ?: Bundle()
        // Keys are sorted so the order is stable, and each entry starts on its own line, e.g. a=1
        // and b=2 give "\na: 1\nb: 2".
        val lines = args.keySet().sorted().joinToString("") { "\n$it: ${args.get(it)}" }
        return TextView(activity).apply { text = getString(R.string.title_configurations) + lines }
    }
}
