package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager;

/**
 * The type Task manager holder.
 */
public final class NetworkTaskManagerHolder {
    /**
     * Prevent creation.
     */
    private NetworkTaskManagerHolder() {
    }

    /**
     * Gets task manager.
     *
     * @return the task manager
     */
    public static NetworkTaskManager getNetworkTaskManager() {
        // Holder classes defer creation until first use. JVM class initialization builds each
        // instance once, even when threads race.
        return TaskManagerHolder.instance;
    }

    /**
     * Gets task manager helper.
     *
     * @return the task manager helper
     */
    public static NetworkTaskRunner getTaskManagerHelper() {
        return TaskManagerHelperHolder.instance;
    }

    /**
     * The type Task manager helper holder.
     */
    static final class TaskManagerHelperHolder {
        static final NetworkTaskRunner instance = new NetworkTaskRunner();
    }

    /**
     * The type Task manager holder.
     */
    static final class TaskManagerHolder {
        /**
         * The manager is built on the same runner instance that getTaskManagerHelper returns, so
         * both getters share one runner.
         */
        static final NetworkTaskManager instance = new NetworkTaskManager(NetworkTaskManagerHolder.getTaskManagerHelper());
    }
}
