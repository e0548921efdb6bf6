package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * The hand nail apply parameter.
 */
@Keep
@KeepPublicClassMembers
public final class NailParameter implements VtoSetting.Parameter {
    /**
     * Builder of {@link NailParameter}.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private NailPosition nailPosition;

        /**
         * Set the {@link NailPosition}.
         *
         * @return current Builder
         */
        public Builder nailPosition(final NailPosition nailPosition) {
            // Rejecting null here reports the mistake at the call site, rather than later from
            // build().
            this.nailPosition = Objects.requireNonNull(nailPosition, "nailPosition can't be null");
            return this;
        }

        /**
         * Build a {@link NailParameter}.
         *
         * @return the built {@link NailParameter}.
         */
        public NailParameter build() {
            // Building without ever calling nailPosition() throws NullPointerException, because
            // the constructor checks the field again.
            return new NailParameter(this);
        }
    }

    /**
     * Never null once constructed; package-private so the applier can read it without a public
     * getter.
     */
    final NailPosition nailPosition;

    private NailParameter(final Builder builder) {
        // The builder's field starts null, so this second check is what makes a nail position
        // mandatory.
        this.nailPosition = Objects.requireNonNull(builder.nailPosition, "nailPosition can't be null");
    }

    /**
     * Return a new Builder to construct a {@link NailParameter}.
     *
     * @return a new Builder to construct a {@link NailParameter}.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        // Prints the enum constant name, not its look string.
        return MoreObjects.toStringHelper("NailParameter").add("nailPosition", nailPosition).toString();
    }
}
