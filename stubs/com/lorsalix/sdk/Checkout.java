// Stands in for the Lorsalix checkout SDK's entry object (the SDK is not served): it holds the listener
// LorsaLixActivity reports to and the SDK's server settings.
package com.lorsalix.sdk;

import android.app.Activity;
import android.content.Intent;
import com.lorsalix.sdk.api.models.CheckoutData;
import org.json.JSONObject;

public class Checkout {
    private static final Checkout INSTANCE = new Checkout();

    /** Receives the checkout's final result; LorsaLixActivity closes at once when it is null. */
    public LorsaLixPaymentListner paymentListener;

    /** Base URLs of the SDK's server for production and sandbox checkouts, each ending in "/". */
    public String productionBaseUrl;
    public String sandboxBaseUrl;

    public static Checkout getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the SDK's checkout (LorsaLixActivity) for the order the merchant's server prepared: [data] holds the
     * checkout data's fields under their names (orderType, platform, mid, requestId, lorsalixOid, moid, upiApp,
     * total). [onClose] runs when the checkout ends, paid or not.
     */
    public void initiateCheckout(Activity activity, Runnable onClose, JSONObject data, boolean isProduction) {
        paymentListener = new LorsaLixPaymentListner() {
            @Override
            public void onSuccess(JSONObject jsonDataString) {
                onClose.run();
            }

            @Override
            public void onFailure(String errorMessage) {
                onClose.run();
            }
        };
        CheckoutData checkoutData = new CheckoutData(isProduction, data.optString("orderType", null),
                data.optString("platform", null), data.optString("mid", null), data.optString("requestId", null),
                data.optString("lorsalixOid", null), data.optString("moid", null), data.optString("upiApp", null),
                data.optString("total", null));
        activity.startActivity(new Intent(activity, LorsaLixActivity.class).putExtra("checkout_data", checkoutData));
    }
}
