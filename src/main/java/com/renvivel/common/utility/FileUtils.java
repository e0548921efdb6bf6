/*
 * Static helpers for copying, deleting, measuring and reading files and streams. copyRecursively,
 * deleteRecursive and getDirectorySize walk directory trees through child listings. File copies
 * and copy both funnel into copyStream, which closes the input and, if asked, the output. Copy
 * failures are rethrown unchecked through Unchecked.propagate. deleteRecursive and the read
 * methods instead log failures and return false, an empty string or whatever text was read so far.
 */
package com.renvivel.common.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

public final class FileUtils {

    public static void copyRecursively(final File src, final File dest) throws FileNotFoundException {
        final boolean directory = src.isDirectory();
        if (directory) {
            // Each recursion level creates its own destination directory before copying children
            // into it, so the tree is rebuilt top-down.
            if (!dest.exists()) {
                dest.mkdir();
            }
            for (final String child : src.list()) {
                final File subSrc = new File(src, child);
                final File subDest = new File(dest, child);
                copyRecursively(subSrc, subDest);
            }
        } else {
            // The input is opened first. If opening the output then fails, the input is closed and
            // the original error is rethrown, so the opened input is not leaked.
            final InputStream inputStream = new FileInputStream(src);
            final OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dest);
            } catch (final Throwable e) {
                try {
                    inputStream.close();
                } catch (final Throwable ignored) {
                }
                throw e;
            }
            // copyStream is given both streams here and closes them when done.
            copyStream(inputStream, outputStream, true);
        }
    }

    public static void copy(final InputStream in, final OutputStream out) {
        copyStream(in, out, true);
    }

    public static void copyStream(final InputStream inputStream, final OutputStream outputStream, final boolean closeOutput) {
        try {
            try {
                final byte[] buffer = new byte[4096];
                int length;
                // Reads until read returns -1. With a non-empty buffer, read returns at least one
                // byte or -1, so the > 0 test stops only at end of stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                // The input is closed even when copying throws. The output is closed only when
                // closeOutput is true, leaving it open for callers that keep writing.
                inputStream.close();
                if (closeOutput) {
                    outputStream.close();
                }
            }
        } catch (final IOException e) {
            throw Unchecked.propagate(e);
        }
    }

    public static boolean deleteRecursive(final File fileOrDirectory) {
        try {
            final boolean subDirsSuccess;
            // Children are deleted first because File.delete fails on a non-empty directory. A
            // null from listFiles is treated as having no children to delete.
            if (Objects.requireNonNull(fileOrDirectory, "fileOrDirectory == null").isDirectory()) {
                final File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    boolean allSuccess = true;
                    for (final File child : files) {
                        // The &= with the recursive call keeps going after a failure, so every
                        // child is attempted and any single failure makes the result false.
                        allSuccess &= deleteRecursive(child);
                    }
                    subDirsSuccess = allSuccess;
                } else {
                    subDirsSuccess = true;
                }
            } else {
                subDirsSuccess = true;
            }
            // The entry itself is deleted even if a child failed; true is returned only when both
            // succeed.
            return fileOrDirectory.delete() && subDirsSuccess;
        } catch (final Throwable e) {
            Log.error("FileUtils", "[deleteRecursive] failed.", e);
            return false;
        }
    }

    public static long getDirectorySize(final File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;

        final File[] children = dir.listFiles();
        if (children != null) {
            for (final File child : children) {
                // Entries that are neither a directory nor a regular file add nothing, and a
                // directory whose listing returns null counts as 0 bytes.
                if (child != null && child.isDirectory()) {
                    size += getDirectorySize(child);
                } else if (child != null && child.isFile()) {
                    size += child.length();
                }
            }
        }
        return size;
    }

    public static String getFileExtension(final File file) {
        final String fileName = file.getName();
        final int lastDotIndex = fileName.lastIndexOf('.');
        // A leading or trailing dot yields no extension: '.bashrc' and 'name.' both give an empty
        // string, while 'Photo.JPG' gives 'jpg' because the result is lower-cased with Locale.US.
        if (lastDotIndex > 0 && lastDotIndex < fileName.length() - 1) {
            // Get extension
            final String extension = fileName.substring(lastDotIndex + 1);
            return extension.toLowerCase(Locale.US);
        }
        return "";
    }

    public static String readText(final InputStream in) {
        final StringBuilder sb = new StringBuilder();
        try {
            // Decoded as UTF-8 whatever the platform default charset is.
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips terminators, so each line is ended with '\n' again: "a\nb"
                    // becomes "a\nb\n".
                    sb.append(line).append('\n');
                }
            } catch (final Throwable e) {
                // close the source quietly before reporting the original failure
                if (in != null) {
                    try {
                        in.close();
                    } catch (final Throwable ignored) {
                    }
                }
                // An IOException rethrown here lands in the outer catch and is logged; any other
                // throwable leaves the method.
                throw e;
            }
            if (in != null) {
                in.close();
            }
        } catch (final IOException e) {
            Log.error("FileUtils", "[readText] failed.", e);
        }
        // After a logged IOException, this returns the lines read before the failure, which may be
        // none.
        return sb.toString();
    }

    public static String readTextFromPath(final String path) {
        try {
            // A missing file surfaces here as FileNotFoundException, is logged, and yields an
            // empty string.
            return readText(new FileInputStream(path));
        } catch (final Throwable e) {
            Log.error("FileUtils", "[readText] failed.", e);
            return "";
        }
    }

    private FileUtils() {
    }
}
