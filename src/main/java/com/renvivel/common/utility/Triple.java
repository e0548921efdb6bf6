package com.renvivel.common.utility;

import java.util.Objects;

/**
 * Holds three final references of independent types with value-based equality; any of them may be
 * null.
 */
public final class Triple<F, S, T> {

    public final F first;

    public final S second;

    public final T third;

    public Triple(final F first, final S second, final T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <F, S, T> Triple<F, S, T> of(final F first,
            final S second, final T third) {
        return new Triple<>(first, second, third);
    }

    @Override
    public final boolean equals(final Object object) {
        // instanceof ignores type arguments, so triples with different declared types but equal
        // values compare equal.
        if (!(object instanceof Triple)) {
            return false;
        }
        final Triple triple = (Triple) object;
        return Objects.equals(triple.first, first)
                && Objects.equals(triple.second, second)
                && Objects.equals(triple.third, third);
    }

    @Override
    public final int hashCode() {
        final int firstHashCode = (first == null ? 0 : first.hashCode());
        final int secondHashCode = (second == null ? 0 : second.hashCode());
        final int thirdHashCode = (third == null ? 0 : third.hashCode());

        // XOR keeps equal triples hashing alike, but order is lost: (a, b, c) and (b, a, c) share
        // a hash, and two equal parts cancel, so (x, x, null) hashes to 0.
        return firstHashCode ^ secondHashCode ^ thirdHashCode;
    }

    @Override
    public final String toString() {
        return "Triple{" + first + ", " + second + ", " + third + "}";
    }

}
