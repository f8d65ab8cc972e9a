package com.ss.berris.themes

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.a2is.skull.pro.R

/** The theme upload screen: tells the user how to share a theme of their own. */
class UploadThemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.upload_theme_hint) })
    }
}
