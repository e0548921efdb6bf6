// Stands in for the Lorsalix SDK's constants (the SDK is not served): the UPI apps a payment can come
// from.
package com.lorsalix.sdk.common;

public class Constants {

    public enum PayFrom {
        GOOGLE_PAY("com.google.android.apps.nbu.paisa.user"),
        PHONEPE("com.phonepe.app"),
        PAYTM("net.one97.paytm"),
        BHIM("in.org.npci.upiapp"),
        OTHER(null);

        private final String packageName;

        PayFrom(String packageName) {
            this.packageName = packageName;
        }

        /** The known app with this package, else OTHER. */
        public static PayFrom fromPackageName(String packageName) {
            for (PayFrom payFrom : values()) {
                if (payFrom.packageName != null && payFrom.packageName.equals(packageName)) {
                    return payFrom;
                }
            }
            return OTHER;
        }
    }
}
