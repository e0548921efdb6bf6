// Stands in for the Lorsalix checkout SDK's entry object (the SDK is not served): it holds the listener
// LorsaLixActivity reports to and the SDK's server settings.
package com.lorsalix.sdk;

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
}
