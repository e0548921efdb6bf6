package com.renvivel.perfectlib.makeupcam.template;

import java.util.HashMap;
import java.util.Objects;

/**
 * The texts of a LocalizedString by locale name; a missing text is kept as "" so that a known
 * locale never reads as absent once it was put.
 */
final class LocalizedValueMap extends HashMap<String, String> {

    private final LocalizedString owner;

    LocalizedValueMap(LocalizedString owner) {
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public String put(String localeName, String value) {
        return super.put(Objects.requireNonNull(localeName), value == null ? "" : value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalizedValueMap && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return owner.getClass().getSimpleName() + super.toString();
    }
}
