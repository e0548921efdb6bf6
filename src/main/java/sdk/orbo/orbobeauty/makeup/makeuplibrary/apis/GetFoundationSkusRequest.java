/*
 * Builds a GET request for the foundation SKU list. The constructor chooses a test-host URL or a
 * production URL from AppLocalDataBase.isDebug, and getApiName returns that fixed string. The
 * session token is part of the chosen URL, not a constructor argument, so every instance sends the
 * same token.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiGetRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class GetFoundationSkusRequest extends AbsApiGetRequest<GetFoundationSkusResponse> {

    private String finalUr;

    public GetFoundationSkusRequest(Context context, GetFoundationSkusResponse response, ApiCallback<GetFoundationSkusResponse> callback) {
        super(response, callback);
        finalUr = AppLocalDataBase.isDebug(context)
                ? "https://test.api.v2.portal.example/client-products/YOUR_CLIENT_PRODUCT_ID/foundation?sessionToken=YOUR_DEBUG_SESSION_TOKEN"
                : "https://api.v4.portal.example/client-products/YOUR_CLIENT_PRODUCT_ID/foundation?sessionToken=YOUR_SESSION_TOKEN";
    }

    @Override
    public String getApiName() {
        return finalUr;
    }
}
