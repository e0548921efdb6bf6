package com.renvivel.common.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Path and stream helpers of the SDK.
 */
public final class IO {

    private IO() {
    }

    /** The path with one trailing separator. */
    public static String appendSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static String withTrailingSeparator(String path) {
        return appendSeparator(path);
    }

    public static String toDirectoryPath(String path) {
        return appendSeparator(path);
    }

    /**
     * The folder path without repeated separators, ending in one: the SDK appends file names to it
     * (ModelPath's path + a model's name).
     */
    public static String normalizePath(String path) {
        return appendSeparator(path.replaceAll("/{2,}", "/"));
    }

    public static InputStreamReader newReader(InputStream inputStream) {
        return new InputStreamReader(inputStream, StandardCharsets.UTF_8);
    }

    /** Closes each one, then throws the first failure. */
    public static void close(Closeable... closeables) throws IOException {
        IOException first = null;
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        if (first != null) {
            throw first;
        }
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // quietly
        }
    }

    public static void closeAllQuietly(AutoCloseable... closeables) {
        for (AutoCloseable closeable : closeables) {
            closeQuietly(closeable);
        }
    }
}
