/*
 * Supplies cache data handlers for a network cache. A single shared pass-through handler returns
 * its input unchanged and can be cast to any matching type pair. The abstract bases log each
 * network response and pass it to a helper, whose updateCache result becomes the handler's result.
 * The GSON variant only fixes that helper type to BaseGSONCacheHelper.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.renvivel.common.utility.CacheStrategies;
import com.renvivel.common.utility.Log;

public final class DataHandlers {

    /**
     * Declared with the raw type so that one instance can serve every type parameter.
     */
    private static final CacheStrategies.CacheHandler IDENTITY_HANDLER = new CacheStrategies.CacheHandler() {
        @Override
        public Object handle(Object data) {
            return data;
        }
    };

    private DataHandlers() {
    }

    /**
     * The unchecked cast holds because handle returns the very object it receives, so input and
     * output types always match.
     */
    @SuppressWarnings("unchecked")
    public static <T> CacheStrategies.CacheHandler<T, T> getIdentityHandler() {
        return (CacheStrategies.CacheHandler<T, T>) IDENTITY_HANDLER;
    }


    public static final class CacheMissingException extends RuntimeException {
    }

    public static abstract class BasicDataHandler<Result, NetworkResponse, HELPER extends CacheProviders.Helper<Result, NetworkResponse>>
            extends CacheStrategies.DataHandler<Result, NetworkResponse> {

        private final HELPER helper;

        protected BasicDataHandler(final HELPER helper) {
            this.helper = helper;
        }

        @Override
        public final Result updateCache(NetworkResponse networkResponse) {
            Log.debug(DataHandlers.class.getSimpleName(), "[" + getClass().getName() + "]updateCache:" + networkResponse);
            return helper.updateCache(networkResponse);
        }
    }

    public static abstract class GSONCacheDataHandler<Result, NetworkResponse>
            extends BasicDataHandler<Result, NetworkResponse, CacheProviders.BaseGSONCacheHelper<Result, NetworkResponse>> {
        protected GSONCacheDataHandler(CacheProviders.BaseGSONCacheHelper<Result, NetworkResponse> helper) {
            super(helper);
        }
    }

}
