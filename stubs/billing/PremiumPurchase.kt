// Stand-in for the store's premium purchase flow: unpaid (CANCELLED) unless a test set a result (Billing.setResultForTest).
package billing

import android.app.Activity
import com.ss.berris.PurchaseHelper

class PremiumPurchase {
    companion object {
        fun launch(activity: Activity, from: String, onResult: (PurchaseHelper.PurchaseResult) -> Unit) {
            Analytics.logEvent(activity, "premium_$from")
            onResult(PurchaseHelper.PurchaseResult.valueOf(Billing.result().name))
        }
    }
}
