/*
 * Wraps the outcome of a billing call as a numeric code and a reason string, taken from a
 * BillingResult or built from a bare code.
 */
package im.getsocial.sdk.internal.billing;

import com.android.billingclient.api.BillingResult;

public final class BillingOperationResult {
    public final int _code;
    public final String _reason;


    BillingOperationResult(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }

    @Override
    public final String toString() {
        return "Result [ code = " + this._code + ", reason = " + this._reason + " ]";
    }

    private BillingOperationResult(int code, String reason) {
        this._code = code;
        this._reason = reason;
    }

    BillingOperationResult(int code) {
        // A result built from a code alone always gets the fixed reason "Error".
        this(code, "Error");
    }
}
