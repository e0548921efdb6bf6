/*
 * Immutable snapshot of logging options for logcat and a file logger, each with an on flag and a
 * level, the file logger also with a folder. Builder calls chain in any order and the last call
 * for a channel wins; build copies the builder's fields into final ones. An untouched builder
 * yields both channels off, levels 0 and a null folder.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.io.File;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class DebugMode {
    final boolean fileLoggerEnabled;
    final File fileLoggerFolder;
    final int fileLoggerLevel;
    final boolean logcatEnabled;
    final int logcatLevel;

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        boolean fileLoggerEnabled;
        File fileLoggerFolder;
        int fileLoggerLevel;
        boolean logcatEnabled;
        int logcatLevel;

        public final Builder enableLogcat(int i) {
            this.logcatEnabled = true;
            this.logcatLevel = i;
            return this;
        }

        /**
         * Only clears the flag; logcatLevel keeps its last value, which build still copies and
         * toString still shows.
         */
        public final Builder disableLogcat() {
            this.logcatEnabled = false;
            return this;
        }

        public final Builder enableFileLogger(File file, int i) {
            // The check comes first, so a null folder throws NullPointerException and leaves the
            // builder unchanged.
            Objects.requireNonNull(file, "logFolder can't be null");
            this.fileLoggerEnabled = true;
            this.fileLoggerFolder = file;
            this.fileLoggerLevel = i;
            return this;
        }

        public final Builder disabledFileLogger() {
            this.fileLoggerEnabled = false;
            return this;
        }

        /**
         * Each call makes a new DebugMode from the current fields, so the builder can be reused
         * and later changes leave built objects alone.
         */
        public final DebugMode build() {
            return new DebugMode(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public final String toString() {
        return MoreObjects.toStringHelper("DebugMode").add("isLogcatEnabled", this.logcatEnabled).add("logcatLevel", this.logcatLevel).add("isFileLoggerEnabled", this.fileLoggerEnabled).add("fileLoggerFolder", this.fileLoggerFolder).add("fileLoggerLevel", this.fileLoggerLevel).toString();
    }

    DebugMode(Builder builder) {
        this.logcatEnabled = builder.logcatEnabled;
        this.logcatLevel = builder.logcatLevel;
        this.fileLoggerEnabled = builder.fileLoggerEnabled;
        this.fileLoggerFolder = builder.fileLoggerFolder;
        this.fileLoggerLevel = builder.fileLoggerLevel;
    }
}
