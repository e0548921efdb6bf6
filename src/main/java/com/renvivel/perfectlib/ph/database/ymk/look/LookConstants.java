package com.renvivel.perfectlib.ph.database.ymk.look;

/**
 * The kinds of looks the SDK keeps.
 */
public final class LookConstants {
    private LookConstants() {
    }

    public enum LookKind {
        MAKEUP("Look"),
        NAIL("NailLook");

        /**
         * The type a look's metadata gives it, and the look type it is stored under.
         */
        public final String type;

        LookKind(String type) {
            this.type = type;
        }

        /**
         * Matches the type without regard to case; any other type, or none, is a makeup look.
         */
        public static LookKind fromString(String type) {
            return NAIL.type.equalsIgnoreCase(type) ? NAIL : MAKEUP;
        }
    }
}
