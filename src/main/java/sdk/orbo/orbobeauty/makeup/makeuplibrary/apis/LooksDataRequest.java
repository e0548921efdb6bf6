/*
 * Builds a GET request for the looks catalogue. getApiName returns a single fixed test-host URL
 * whose query already carries a session token, and the LooksDataResponse given to the constructor
 * parses the reply.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiGetRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class LooksDataRequest extends AbsApiGetRequest<LooksDataResponse> {

    private Context context;
    private String sessionToken;


    public LooksDataRequest(Context context, String sessionToken, LooksDataResponse response, ApiCallback<LooksDataResponse> callback) {
        super(response, callback);
        this.context = context;
        this.sessionToken = sessionToken;
    }

    @Override
    public String getApiName() {
        return "https://test.api.v2.portal.example/client-products/YOUR_LOOKS_CLIENT_PRODUCT_ID/looks?sessionToken=YOUR_LOOKS_SESSION_TOKEN";
    }
}
