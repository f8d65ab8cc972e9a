package com.ss.berris;

/** Holds the result type of the premium purchase flow (billing.PremiumPurchase). */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    public enum PurchaseResult { PURCHASED_SINGLE, PURCHASED_VIP, CANCELLED }
}
