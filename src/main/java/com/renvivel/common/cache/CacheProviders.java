/*
 * Defines a marker CacheProvider type and an abstract provider that reads and writes one string
 * through a PreferencesCache. The subclass's createCache builds that cache on the first get or
 * set, and the same instance is reused afterwards.
 */
package com.renvivel.common.cache;

public final class CacheProviders {

    public interface CacheProvider {}

    public static abstract class StringPreferenceCacheProvider implements CacheProvider {

        private PreferencesCache cache;

        private PreferencesCache getCache() {
            if (this.cache == null) {
                this.cache = createCache();
            }
            return cache;
        }

        protected abstract PreferencesCache createCache();

        public String get() {
            return getCache().getValue();
        }

        public void set(String value) {
            getCache().setValue(value);
        }
    }
}
