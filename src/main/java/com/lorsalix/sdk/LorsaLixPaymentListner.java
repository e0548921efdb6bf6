package com.lorsalix.sdk;

import org.json.JSONObject;

/**
 * Receives the final result of a payment
 */

public interface LorsaLixPaymentListner {
    void onSuccess(JSONObject jsonDataString);
    /**
     * errorMessage may be empty when the server or error gave no text.
     */
    void onFailure(String errorMessage);
}
