package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * Setting that selects a look by its GUID.
 */
@Keep
@KeepPublicClassMembers
public final class LookSetting {
    private final String lookGuid;

    private LookSetting(Builder builder) {
        // A builder with no GUID set yields an empty string rather than null, so getLookGuid never
        // returns null.
        this.lookGuid = Nulls.nullToEmpty(builder.lookGuid);
    }

    /**
     * Creates a builder.
     *
     * @return {@link Builder}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a setting. shortcut for {@code builder().setLookGuid(guid).build()}.
     *
     * @param lookGuid look GUID
     * @return {@link LookSetting LookSetting}
     */
    public static LookSetting create(String lookGuid) {
        // A null GUID throws here, unlike a plain builder() call that never sets one.
        return builder().setLookGuid(lookGuid).build();
    }

    /**
     * @return look GUID.
     */
    public String getLookGuid() {
        return lookGuid;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(LookSetting.class.getSimpleName())
                .add("lookGuid", lookGuid)
                .toString();
    }

    /**
     * Builds {@link LookSetting look setting}.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private String lookGuid;

        /**
         * Creates new instance with default values.
         */
        public Builder() {
        }

        /**
         * Copies the GUID of an existing setting so it can be changed without touching the
         * original.
         */
        public Builder(LookSetting setting) {
            lookGuid = setting.lookGuid;
        }

        /**
         * Sets look GUID.
         */
        public Builder setLookGuid(String lookGuid) {
            // Null is rejected here, so only a builder never given a GUID reaches build with a
            // null value.
            this.lookGuid = Objects.requireNonNull(lookGuid, "lookGuid can't be null");
            return this;
        }

        /**
         * Creates new {@link LookSetting look setting} instance with current configuration.
         */
        public LookSetting build() {
            return new LookSetting(this);
        }
    }
}
