// Stand-in for the store's billing manager: no store answers, so the premium price is unknown and shown as a dash.
package billing

class BillingManager {
    companion object {
        val priceText: String
            get() = "-"
    }
}
