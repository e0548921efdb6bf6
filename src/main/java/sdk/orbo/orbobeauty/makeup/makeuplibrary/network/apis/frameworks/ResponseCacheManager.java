/*
 * Process-wide map from cache identifier to response, with every method guarded by the class lock.
 * Responses stay until clear is called, and the map itself checks no freshness.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store of Cacheable responses, by their cache identifier (API name and parameters).
 */
public final class ResponseCacheManager {

    private static final Map<String, AbsApiResponse> CACHE = new HashMap<>();

    private ResponseCacheManager() {
    }

    public static synchronized void cacheResponse(AbsApiResponse response) {
        // Responses that are not Cacheable, or have no identifier, are not stored. A repeated
        // identifier replaces the older response.
        if (response instanceof Cacheable && ((Cacheable) response).getCacheIdentifier() != null) {
            CACHE.put(((Cacheable) response).getCacheIdentifier(), response);
        }
    }

    public static synchronized AbsApiResponse getCachedResponseForUrl(String identifier) {
        // Returns null when nothing is stored under the identifier.
        return CACHE.get(identifier);
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
