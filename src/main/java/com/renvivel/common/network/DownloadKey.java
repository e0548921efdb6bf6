package com.renvivel.common.network;

import java.util.Objects;

/**
 * Keys that tell downloads apart: the default key, or the GUID of the content downloaded.
 */
public abstract class DownloadKey extends DownloadTask.Key {

    /** The key of downloads nobody gave a key; it equals only itself. */
    public static final DownloadKey DEFAULT = new DownloadKey() {
        @Override
        public boolean equals(Object obj) {
            return obj == this;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    };

    public static final class Guid extends DownloadKey {
        private final String guid;

        private Guid(String guid) {
            this.guid = Objects.requireNonNull(guid);
        }

        public static Guid of(String guid) {
            return new Guid(guid);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Guid && guid.equals(((Guid) obj).guid);
        }

        @Override
        public int hashCode() {
            return guid.hashCode();
        }

        @Override
        public String toString() {
            return "DownloadKey.Guid(" + guid + ")";
        }
    }
}
