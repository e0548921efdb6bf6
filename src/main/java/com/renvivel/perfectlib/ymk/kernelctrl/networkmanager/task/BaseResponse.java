/*
 * Wraps a server reply as its raw text, the parsed JSONObject and a ResponseStatus read from the
 * reply's "status" field. Subclasses read further fields from the protected json once this
 * constructor has run.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    protected final String rawJson;
    protected final JSONObject json;
    protected final NetworkManager.ResponseStatus status;

    /**
     * Builds an empty OK response that has no JSON, so getRawJson and getJson return null.
     */
    public BaseResponse() {
        rawJson = null;
        json = null;
        status = NetworkManager.ResponseStatus.OK;
    }

    public BaseResponse(String rawJson) throws JSONException {
        this.rawJson = rawJson;
        json = new JSONObject(rawJson);
        final String statusString = json.getString("status");
        // Upper-cases with Locale.US so that locale-specific case rules cannot change the enum
        // name. A value such as "ok" maps to OK, and a name with no matching constant makes
        // valueOf throw IllegalArgumentException.
        status = statusString == null ? NetworkManager.ResponseStatus.ERROR : NetworkManager.ResponseStatus.valueOf(statusString.toUpperCase(Locale.US));
    }

    /**
     * Gets raw json.
     *
     * @return the raw json
     */
    public String getRawJson() {
        return rawJson;
    }

    /**
     * Gets json.
     *
     * @return the json
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public NetworkManager.ResponseStatus getStatus() {
        return status;
    }
}
