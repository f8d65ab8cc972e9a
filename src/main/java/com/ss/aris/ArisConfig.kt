package com.ss.aris

import android.graphics.Color

/** The launcher's look as shipped: its base color is the color of the default plugin setup. */
class ArisConfig(val color: Int = Color.parseColor("#04FCF2"))
