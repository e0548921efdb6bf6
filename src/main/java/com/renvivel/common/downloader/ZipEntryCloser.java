package com.renvivel.common.downloader;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Closes the current entry of a zip stream (not the stream), so it can be closed quietly.
 */
final class ZipEntryCloser implements Closeable {

    private final ZipInputStream zipInputStream;

    ZipEntryCloser(ZipInputStream zipInputStream) {
        this.zipInputStream = zipInputStream;
    }

    @Override
    public void close() throws IOException {
        zipInputStream.closeEntry();
    }
}
