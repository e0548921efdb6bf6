package im.getsocial.sdk.internal.core.request;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.TaskCallbacks;
import im.getsocial.sdk.internal.device.injection.DependencyInjector;

import java.util.function.Supplier;

/**
 * Base of the SDK's actions: its Inject fields are filled on creation, and execute runs the
 * deferred request on the SDK's worker thread and hands its answer to the callbacks.
 */
public abstract class AbstractRequest {

    protected AbstractRequest() {
        DependencyInjector.inject(this);
    }

    protected RemoteApi remoteApi() {
        return RemoteApi.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    protected final <T> void execute(Supplier<TaskCallbacks> task, Callback<T> callback, FailureCallback failureCallback) {
        GetSocialClient.execute(() -> (T) task.get().call(), callback, failureCallback);
    }
}
