package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.InitSource;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.MoreExecutors;

/**
 * The init source of the SDK's network task manager: asks the server for the init response once
 * and hands the same answer to every request; a failed or reset init is asked for again.
 */
public final class NetworkTaskRunner implements InitSource<InitResponse> {

    private static final String TAG = "NetworkTaskRunner";

    /** Preference key of the init request's URL. */
    public static final String INIT_URL_KEY = "INIT_URL";

    private ListenableFuture<InitResponse> initFuture;
    private volatile boolean developerMode;
    private boolean shutdown;

    NetworkTaskRunner() {
    }

    @Override
    public synchronized ListenableFuture<InitResponse> get(NetworkTaskManager.InitRequestHandler handler) {
        if (shutdown) {
            return Futures.immediateFailedFuture(new IllegalStateException("NetworkTaskRunner is shut down"));
        }
        if (initFuture == null || isFailed(initFuture)) {
            Log.debug(TAG, "request init, developerMode=" + developerMode);
            final RequestTask<InitResponse> task = new RequestTask.Builder<>(NetworkTaskRunner::initRequest, NetworkTaskRunner::toInitResponse)
                    .setPriority(NetworkTaskManager.TaskPriority.HIGH)
                    .build();
            initFuture = Futures.transform(handler.request(task), response -> {
                final InitResponse initResponse = response.getBody();
                NetworkManager.updateDomains(initResponse);
                return initResponse;
            }, MoreExecutors.directExecutor());
        }
        return initFuture;
    }

    /** Starts the init request ahead of the first request that waits for it. */
    public void startPrefetchTask() {
        NetworkTaskManagerHolder.getNetworkTaskManager().requestInit();
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Keeps the mode, and drops the init answer so the next request asks again under it. */
    public static void setPreviewMode(boolean previewMode) {
        PreferenceHelper.getInstance().setPreviewMode(previewMode);
        NetworkTaskManagerHolder.getTaskManagerHelper().reset();
    }

    /** Cancels a pending init and refuses every later one. */
    public synchronized void shutdown() {
        shutdown = true;
        if (initFuture != null) {
            initFuture.cancel(true);
        }
    }

    private synchronized void reset() {
        initFuture = null;
    }

    private static boolean isFailed(ListenableFuture<InitResponse> future) {
        if (!future.isDone()) {
            return false;
        }
        try {
            Futures.getDone(future);
            return false;
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Without the locale: the app can set it (PerfectLib.setLocaleCode) only once the SDK is initialized.
     */
    private static HttpRequest initRequest() {
        final HttpRequest request = new HttpRequest(PreferenceHelper.getInstance().getString(INIT_URL_KEY, ""));
        NetworkManager.addProductParams(request);
        return request;
    }

    private static InitResponse toInitResponse(String response) {
        try {
            return new InitResponse(response);
        } catch (Throwable th) {
            throw Unchecked.propagate(th);
        }
    }
}
