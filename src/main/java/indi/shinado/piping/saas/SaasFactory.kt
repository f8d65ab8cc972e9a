package indi.shinado.piping.saas

import android.content.Context
import com.ss.berris.saas.LCQuery

/** Entry point to the cloud store. */
object SaasFactory {
    fun getQuery(context: Context, className: String): LCQuery = LCQuery().apply { setName(className) }
}
