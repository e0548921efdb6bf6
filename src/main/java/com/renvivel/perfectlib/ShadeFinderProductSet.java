package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

/**
 * The shade finder result which contains all products.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderProductSet {

    /**
     * Always non-null, because the Builder constructor requires it. The four neighbours stay null
     * unless set.
     */
    private final ShadeFinderProduct bestMatch;
    private final ShadeFinderProduct warmer;
    private final ShadeFinderProduct cooler;
    private final ShadeFinderProduct lighter;
    private final ShadeFinderProduct darker;

    ShadeFinderProductSet(Builder builder) {
        bestMatch = builder.bestMatch;
        warmer = builder.warmer;
        cooler = builder.cooler;
        lighter = builder.lighter;
        darker = builder.darker;
    }

    /**
     * Gets the product which perfectly matches the user's skin colour.
     * not null.
     */
    public final ShadeFinderProduct getBestMatch() {
        return this.bestMatch;
    }

    /**
     * Gets the product which is similar to the {@link #getBestMatch()} product,
     * but one shade lower in colour temperature.
     * nullable.
     */
    public final ShadeFinderProduct getCooler() {
        return this.cooler;
    }

    /**
     * Gets the product which is similar to the {@link #getBestMatch()} product,
     * but darker in colour luminance.
     * nullable.
     */
    public final ShadeFinderProduct getDarker() {
        return this.darker;
    }

    /**
     * Gets the product which is similar to the {@link #getBestMatch()} product,
     * but lighter in colour luminance.
     * nullable.
     */
    public final ShadeFinderProduct getLighter() {
        return this.lighter;
    }

    /**
     * Gets the product which is similar to the {@link #getBestMatch()} product,
     * but one shade higher in colour temperature.
     * nullable.
     */
    public final ShadeFinderProduct getWarmer() {
        return this.warmer;
    }

    /**
     * Package-private, so only this package assembles result sets.
     */
    final static class Builder {
        private final ShadeFinderProduct bestMatch;
        private ShadeFinderProduct warmer;
        private ShadeFinderProduct cooler;
        private ShadeFinderProduct lighter;
        private ShadeFinderProduct darker;

        /**
         * The best match is the only required entry. Neighbour setters accept null, which leaves
         * that slot empty.
         */
        Builder(ShadeFinderProduct bestMatch) {
            this.bestMatch = Objects.requireNonNull(bestMatch);
        }

        /**
         * Setters may be called in any order, and calling one again overwrites the earlier value.
         */
        final Builder setWarmer(ShadeFinderProduct warmer) {
            this.warmer = warmer;
            return this;
        }

        final Builder setCooler(ShadeFinderProduct cooler) {
            this.cooler = cooler;
            return this;
        }

        final Builder setLighter(ShadeFinderProduct lighter) {
            this.lighter = lighter;
            return this;
        }

        final Builder setDarker(ShadeFinderProduct darker) {
            this.darker = darker;
            return this;
        }
    }
}
