package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;

/**
 * The look list the last sync got from the server, kept in memory until cleared.
 */
public final class LookCacheHolder {

    private LookCacheHolder() {
    }

    public static final class Cache<T> {
        public static final Cache<LookServerResponse> lookResponse = new Cache<>();

        private volatile T value;

        public T get() {
            return value;
        }

        void set(T value) {
            this.value = value;
        }

        public void clear() {
            value = null;
        }
    }
}
