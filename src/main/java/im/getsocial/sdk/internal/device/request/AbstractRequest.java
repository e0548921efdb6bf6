package im.getsocial.sdk.internal.device.request;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.internal.ApiCall;
import im.getsocial.sdk.internal.GetSocialClient;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Base of the device-side actions: executeCall sends a deferred request on the SDK's worker thread
 * and runs onSuccess or onFailure on the main thread.
 */
public abstract class AbstractRequest {

    protected Api getApi() {
        return Api.INSTANCE;
    }

    protected final void executeCall(Supplier<ApiCall> call, Runnable onSuccess, Consumer<GetSocialError> onFailure) {
        GetSocialClient.execute(() -> call.get().call(), result -> onSuccess.run(), onFailure::accept);
    }
}
