/*
 * Pairs a download key with a value: CompleteReport carries the finished file, and ProgressReport
 * carries a progress value. Both key and value are checked non-null at construction.
 */
package com.renvivel.common.network;

import java.io.File;
import java.util.Objects;

@SuppressWarnings("unused")
public class DownloadReport<K, V> {
    private K key;
    final V value;

    DownloadReport(K key, V value) {
        this.key = Objects.requireNonNull(key);
        this.value = Objects.requireNonNull(value);
    }

    public final K getKey() {
        return key;
    }

    public final V getValue() {
        return value;
    }

    public static class CompleteReport extends DownloadReport<DownloadTask.Key, File> {
        public CompleteReport(DownloadTask.Key key, File file) {
            super(key, file);
        }

        public File getFile() {
            return value;
        }
    }

    public static class ProgressReport extends DownloadReport<DownloadTask.Key, Double> {
        public ProgressReport(DownloadTask.Key key, Double progress) {
            super(key, progress);
        }

        /**
         * Unboxes the stored Double, which the constructor's null check guarantees is present.
         */
        public double getProgress() {
            return value;
        }
    }

}
