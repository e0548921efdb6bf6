/*
 * Wraps one string preference stored under a primary key, together with a list of components that
 * all refresh whenever the value is written. The Builder takes the preferences and the key,
 * collects components such as a write timestamp, and freezes them into an immutable list when
 * build is called. setValue stores the string first and then updates each component in the order
 * it was added.
 */
package com.renvivel.common.cache;

import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PreferencesCache {

    private final BasicPreferences preferences;
    private final String key;
    private final List<Component> components;

    /**
     * Component that, on each refresh, stores System.currentTimeMillis() as a long under the
     * primary key with "_TIMESTAMP" appended; for example, key "token" becomes "token_TIMESTAMP".
     */
    private static final class Timestamp extends Component {

        private final long time;

        Timestamp(BasicPreferences preferences, String primaryKey, long time) {
            super(preferences, primaryKey + "_TIMESTAMP");
            this.time = time;
        }

        @Override
        protected final void update() {
            preferences.putLong(key, System.currentTimeMillis());
        }
    }

    private PreferencesCache(Builder builder) {
        preferences = builder.preferences;
        key = builder.key;
        components = builder.componentsBuilder.build();
    }

    public final String getValue() {
        return preferences.getString(key, "");
    }

    public final void setValue(String value) {
        preferences.putString(key, value);
        // Refresh runs after the value is stored, so each component records the write that has
        // just happened.
        refresh();
    }

    /**
     * Can be called on its own to rerun every component's update without changing the string, for
     * example to restamp the time.
     */
    public final void refresh() {
        for (Component component : components) {
            component.update();
        }
    }

    public static abstract class Component {

        protected final BasicPreferences preferences;
        protected final String key;

        public Component(BasicPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        protected abstract void update();
    }

    public static final class Builder {

        private final BasicPreferences preferences;
        private final String key;

        private final ImmutableList.Builder<Component> componentsBuilder;

        public Builder(BasicPreferences preferences, String primaryKey) {
            componentsBuilder = ImmutableList.builder();

            // Both arguments are checked here, so a null fails at construction with a named
            // message rather than on the first read or write.
            Objects.requireNonNull(preferences, "preferences can't be null");
            this.preferences = preferences;

            Objects.requireNonNull(primaryKey, "primaryKey can't be null");
            this.key = primaryKey;
        }

        public final Builder addTimestampMillis(long duration) {
            componentsBuilder.add(new Timestamp(preferences, key, duration));
            return this;
        }

        /**
         * Converts the duration to milliseconds; for example, 2 with TimeUnit.HOURS becomes
         * 7200000.
         */
        public final Builder addTimestamp(long duration, TimeUnit unit) {
            return addTimestampMillis(unit.toMillis(duration));
        }

        public final PreferencesCache build() {
            return new PreferencesCache(this);
        }
    }
}
