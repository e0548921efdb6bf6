/*
 * Builds a GET request that exchanges a device activation token for a session token by appending
 * it to the activate endpoint's query string.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiGetRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class GetSessionTokenRequest extends AbsApiGetRequest<GetSessionTokenResponse> {

    private Context context;
    private String finalUr;


    public GetSessionTokenRequest(Context context, String activationToken, GetSessionTokenResponse response, ApiCallback<GetSessionTokenResponse> callback) {
        super(response, callback);
        this.context = context;
        // The token is concatenated as given, without URL encoding, so a null argument becomes the
        // text "null".
        finalUr = "https://api.v4.portal.example/client-products/YOUR_CLIENT_PRODUCT_ID/devices/activate?activationToken="
                + activationToken;
    }

    @Override
    public String getApiName() {
        return finalUr;
    }
}
