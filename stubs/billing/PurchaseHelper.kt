// Stand-in for the store's purchase prompt: unpaid (CANCELLED) unless a test set a result (Billing.setResultForTest).
package billing

import android.app.Activity
import com.ss.berris.purchase.PurchaseStatus

object PurchaseHelper {
    fun show(activity: Activity, from: String, onResult: (PurchaseStatus) -> Unit) {
        Analytics.logEvent(activity, "prompt_$from")
        onResult(Billing.result())
    }
}
