/*
 * Shows the premium price and a buy button. The button starts PremiumPurchase with the caller's
 * tag, and a single or VIP purchase marks the user VIP in PremiumStore and closes the screen.
 */
package billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.a2is.skull.pro.R
import com.ss.berris.PurchaseHelper
import com.ss.berris.impl.PremiumStore

/** The premium screen: the price and a buy button; a completed purchase makes the user premium and closes it. */
class PremiumActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, from: String) {
            // The caller's tag goes in the "from" extra, and onCreate reads it back when the
            // purchase starts.
            activity.startActivity(Intent(activity, PremiumActivity::class.java).putExtra("from", from))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        findViewById<TextView>(R.id.premium_price).text = getString(R.string.premium_price, BillingManager.priceText)
        findViewById<View>(R.id.btn_go_premium).setOnClickListener {
            // Without a "from" extra the purchase is tagged "premium"; a CANCELLED result leaves
            // the screen open.
            PremiumPurchase.launch(this, intent.getStringExtra("from") ?: "premium") {
                if (it == PurchaseHelper.PurchaseResult.PURCHASED_SINGLE || it == PurchaseHelper.PurchaseResult.PURCHASED_VIP) {
                    PremiumStore(this).setVip(true)
                    finish()
                }
            }
        }
    }
}
