/*
 * Runs network tasks on a shared thread pool and holds ordinary requests back until an
 * initialization step has finished. Downloads go straight to the executor. requestRx first gets
 * the init future from the InitSource, runs its own task only after that future succeeds, and
 * exposes the result as an RxJava Single. The InitSource receives initRequestHandler, which runs
 * init requests on the same executor, and NetworkTaskManagerShutdown reads the executor field to
 * stop the pool.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.common.guava.FluentFuture;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.InternalHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public final class NetworkTaskManager {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum pool size are both twice the processor count, so a 4-core device gets a
     * fixed pool of 8 threads.
     */
    private static final int poolSize = cpuCount << 1;
    private static final int maxPoolSize = poolSize;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    final TaskExecutor executor;
    private final InitSource<InitResponse> initSource;

    public NetworkTaskManager(InitSource<InitResponse> initSource) {
        this(initSource, 0);
    }

    private NetworkTaskManager(InitSource<InitResponse> initSource, int unused) {
        // The defaults are the sizes above, a 30-second keep-alive and thread priority 0.
        this(poolSize, maxPoolSize, 30, keepAliveUnit, initSource, 0);
    }

    public NetworkTaskManager(int corePoolSize, int maxPoolSize, long keepAliveTime, @NonNull TimeUnit keepAliveUnit,
            @NonNull InitSource<InitResponse> initSource, int priority) {

        this.executor = TaskExecutor.create(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit,
            new ThreadFactoryBuilder().setName("NetworkTaskManager").setPriority(priority).build()
        );

        this.initSource = Objects.requireNonNull(initSource);
    }

    public final ListenableFuture<File> downloadFile(@NonNull DownloadTask task) {
        // The task is queued before its future is returned, so the caller attaches callbacks to a
        // task that is already pending or running.
        executor.execute(task);
        return task.getFuture();
    }

    public final ListenableFuture<InitResponse> requestInit() {
        return initSource.get(initRequestHandler);
    }

    /**
     * This initializer runs before the constructor assigns executor; the handler still works
     * because it reads executor only when request() is called, after construction.
     */
    private final InitRequestHandler initRequestHandler = new InitRequestHandler() {
        @Override
        public <T> ListenableFuture<RequestTask.Response<T>> request(RequestTask<T> task) {
            DebugLog.log("NetworkTaskManager", "[initFuture] start");

            executor.execute(task);
            DebugLog.log("NetworkTaskManager", "[initFuture] task executed");

            ListenableFuture<RequestTask.Response<T>> requestFuture = task.getFuture();
            DebugLog.log("NetworkTaskManager", "[initFuture] end");

            return requestFuture;
        }
    };

    public final <Result> Single<RequestTask.Response<Result>> requestRx(@NonNull final RequestTask<Result> task, Scheduler scheduler) {
        DebugLog.log("NetworkTaskManager", "[requestRx] start");

        DebugLog.log("NetworkTaskManager", "[requestFuture] start");
        final ListenableFuture<InitResponse> initFuture = initSource.get(initRequestHandler);
        DebugLog.log("NetworkTaskManager", "[requestFuture] chain future");

        // the request task is executed from a continuation chained onto the init future
        ListenableFuture<RequestTask.Response<Result>> requestFuture = FluentFuture.of(initFuture)
                .transformAsync(input -> {
                    DebugLog.log("NetworkTaskManager", "[requestFuture] transformAsync start");

                    executor.execute(task);
                    DebugLog.log("NetworkTaskManager", "[requestFuture] task executed");

                    ListenableFuture rtnFuture = task.getFuture();
                    DebugLog.log("NetworkTaskManager", "[requestFuture] transformAsync end");

                    return rtnFuture;
                });

        DebugLog.log("NetworkTaskManager", "[requestFuture] end");

        DebugLog.log("NetworkTaskManager", "[requestRx] fromFuture");

        // Single.fromFuture reports a failed future as an ExecutionException; unwrapping its cause
        // lets subscribers see the task's own error, while other errors pass through unchanged.
        Single<RequestTask.Response<Result>> single = Single.fromFuture(requestFuture).onErrorResumeNext(throwable -> {
            if (throwable instanceof ExecutionException) {
                Throwable error = throwable.getCause();
                if (error != null) {
                    return Single.error(error);
                }
            }
            return Single.error(throwable);
        });

        DebugLog.log("NetworkTaskManager", "[requestRx] end");

        // Single.fromFuture blocks the subscribing thread until the future completes, so a
        // scheduler moves that wait off the caller; with null, the subscriber's thread waits.
        return scheduler != null ? single.subscribeOn(scheduler) : single;
    }

    static final class DebugLog {
        private DebugLog() {}

        public static int log(String tag, String content) {
            // Debug messages are written only while the requestScheduling setting is on; otherwise
            // nothing is logged and 0 is returned.
            if (InternalHelper.settings.requestScheduling) {
                return Log.debug(tag, content);
            } else {
                return 0;
            }
        }
    }

    public enum TaskPriority {
        LOW,
        NORMAL,
        HIGH
    }

    /**
     * Executes a request task and returns the future of its response.
     */
    public interface InitRequestHandler {
        <T> ListenableFuture<RequestTask.Response<T>> request(RequestTask<T> task);
    }
}
