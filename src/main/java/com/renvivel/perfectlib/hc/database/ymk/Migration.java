/*
 * Holds the upgrade steps for the database. Each step carries an encoded target version and an
 * upgrade action on an open SQLiteDatabase. Every concrete step here extends VersionBump, so
 * running any of them alters no table and only logs its own class name.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;

/**
 * The upgrade steps {@link DatabaseOpenHelper#onUpgrade} runs, one per database version.
 */
final class Migration {

    /**
     * The constructor is private because the class only groups the nested step types and is never
     * instantiated.
     */
    private Migration() {
    }

    /**
     * One step of the upgrade, run when the stored version is below {@link #getVersion()}. The
     * version is encoded like {@link DatabaseOpenHelper}'s own, major in the high 16 bits.
     */
    abstract static class UpgradeStep {
        /**
         * Computed once in the constructor; because getVersion is final, no subclass can report
         * another value.
         */
        private final int version;

        /**
         * The pair is encoded here from whatever the caller passes, so the version is not fixed by
         * the subclass: a MigrationTo20 built with other numbers reports those numbers.
         */
        UpgradeStep(int major, int minor) {
            version = DatabaseOpenHelper.encodeVersion(major, minor);
        }

        final int getVersion() {
            return version;
        }

        /**
         * Receives the database being upgraded. A real schema change belongs in a subclass of
         * UpgradeStep itself, because VersionBump makes this method final.
         */
        abstract void upgrade(SQLiteDatabase db);
    }

    /**
     * A step whose schema change is not known: nothing in the tree says which tables or columns
     * this version changed, so the step only moves the version on.
     */
    abstract static class VersionBump extends UpgradeStep {
        /**
         * Passes the pair up unchanged and adds no version rule of its own.
         */
        VersionBump(int major, int minor) {
            super(major, minor);
        }

        @Override
        final void upgrade(SQLiteDatabase db) {
            // getSimpleName names the concrete step, for example MigrationTo17, so the log shows
            // which version passed without a change.
            Log.info("database.ymk.Migration", getClass().getSimpleName() + ": version bump only, schema change not known");
        }
    }

    /**
     * Each MigrationToNN below only forwards its arguments; nothing checks the number in a class
     * name against the version it is given.
     */
    static final class MigrationTo13 extends VersionBump {
        MigrationTo13(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo14 extends VersionBump {
        MigrationTo14(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo15 extends VersionBump {
        MigrationTo15(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo16 extends VersionBump {
        MigrationTo16(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo17 extends VersionBump {
        MigrationTo17(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo18 extends VersionBump {
        MigrationTo18(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo19 extends VersionBump {
        MigrationTo19(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo20 extends VersionBump {
        MigrationTo20(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo21 extends VersionBump {
        MigrationTo21(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo22 extends VersionBump {
        MigrationTo22(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo23 extends VersionBump {
        MigrationTo23(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo24 extends VersionBump {
        MigrationTo24(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo25 extends VersionBump {
        MigrationTo25(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo26 extends VersionBump {
        MigrationTo26(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo27 extends VersionBump {
        MigrationTo27(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo28 extends VersionBump {
        MigrationTo28(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo29 extends VersionBump {
        MigrationTo29(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo30 extends VersionBump {
        MigrationTo30(int major, int minor) {
            super(major, minor);
        }
    }

    static final class MigrationTo31 extends VersionBump {
        MigrationTo31(int major, int minor) {
            super(major, minor);
        }
    }
}
