/*
 * Builds a POST request that registers the device against one fixed endpoint; the
 * DeviceRegisterResponse passed to the constructor parses the reply. The URL does not depend on
 * the debug flag.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiPostRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class DeviceRegisterRequest  extends AbsApiPostRequest<DeviceRegisterResponse> {

    public DeviceRegisterRequest(DeviceRegisterResponse response, ApiCallback<DeviceRegisterResponse> callback) {
        super(response, callback);
    }

    @Override
    public String getApiName() {
        return "https://api.v4.portal.example/client-products/YOUR_CLIENT_PRODUCT_ID/devices/register";

    }
}
