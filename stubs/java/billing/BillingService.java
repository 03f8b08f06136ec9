// Stand-in for the app store's billing service: there is no store here, so every answer is unpaid.
// Only a test's own call to setPaidForTest may change that.
package billing;

import android.app.Activity;
import android.content.Context;

public final class BillingService {
    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /**
     * Whether the product is owned.
     */
    public static boolean isPurchased(Context context, String productId) {
        return paid;
    }

    /**
     * Starts the purchase of the product and tells whether it went through.
     */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
