package im.getsocial.sdk.ui.communities.feed.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values kept by key and shared between the feed's screens, so an activity changed on one screen
 * shows changed on the others.
 */
public final class KeyValueCache<K, V> {
    private final Map<K, V> values = new LinkedHashMap<>();

    public synchronized void put(K key, V value) {
        values.put(key, value);
    }
}
