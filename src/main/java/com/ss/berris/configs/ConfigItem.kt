package com.ss.berris.configs

/**
 * One settings row: a switch (value "true"/"false"), a text input, or a choice among options (value = the
 * chosen option's index). onChange gets the row position and the new value.
 */
class ConfigItem private constructor(
        val type: Int, val title: Int, val desc: Int, var value: String,
        val options: Array<String>?, val onChange: (Int, String) -> Unit) {

    constructor(type: Int, title: Int, desc: Int, value: String, onChange: (Int, String) -> Unit)
            : this(type, title, desc, value, null, onChange)

    constructor(title: Int, desc: Int, value: String, options: Array<String>, onChange: (Int, String) -> Unit)
            : this(TYPE_CHOICE, title, desc, value, options, onChange)

    companion object {
        const val TYPE_SWITCH = 0
        const val TYPE_INPUT = 1
        const val TYPE_CHOICE = 2
    }
}
