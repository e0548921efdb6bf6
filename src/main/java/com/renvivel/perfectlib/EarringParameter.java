/*
 * Immutable VtoSetting.Parameter carrying a single flag, left, set through Builder.isLeft; a
 * builder left untouched builds false, and toString reports the flag as isLeft.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class EarringParameter implements VtoSetting.Parameter {
    final boolean left;

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private boolean left;

        public final Builder isLeft(boolean z) {
            this.left = z;
            return this;
        }

        public final EarringParameter build() {
            // The byte argument only selects the forwarding constructor below, which calls the
            // private one; its value is never read.
            return new EarringParameter(this, (byte) 0);
        }
    }

    /* synthetic */ EarringParameter(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final String toString() {
        return MoreObjects.toStringHelper("EarringParameter").add("isLeft", this.left).toString();
    }

    private EarringParameter(Builder builder) {
        this.left = builder.left;
    }
}
