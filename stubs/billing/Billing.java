// Stand-in for the store's billing library: there is no store, so nothing is ever bought; every purchase
// reports CANCELLED unless a test's own call to setResultForTest says otherwise.
package billing;

import android.app.Activity;

import com.ss.berris.purchase.PurchaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Billing {
    private static PurchaseResult result = PurchaseResult.CANCELLED;

    private Billing() {
    }

    /** Test-only: the result every purchase reports from now on. */
    public static void setResultForTest(PurchaseResult purchaseResult) {
        result = purchaseResult;
    }

    static PurchaseResult result() {
        return result;
    }

    public static final class BillingUnlocker {
        private BillingUnlocker() {
        }

        /** Buys one item. */
        public static void unlock(Activity activity, String item, Function1<? super PurchaseResult, Unit> onResult) {
            Analytics.INSTANCE.logEvent(activity, "unlock_" + item);
            onResult.invoke(result);
        }
    }
}
