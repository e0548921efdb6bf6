/*
 * Running check for one written entry: update folds each slice of written bytes into a CRC32, and
 * verify compares the sum with the value given at construction.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.io.VerifiedFileOutputStream;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Checks an unzipped entry against the CRC-32 its zip header gives.
 */
final class CrcVerifier implements VerifiedFileOutputStream.Verifier {

    private final long expected;
    private final CRC32 crc = new CRC32();

    CrcVerifier(long expected) {
        this.expected = expected;
    }

    @Override
    public void update(byte[] buffer, int offset, int length) {
        crc.update(buffer, offset, length);
    }

    @Override
    public void verify() throws IOException {
        // Only meaningful after every byte has gone through update; an earlier call compares a
        // partial sum.
        if (crc.getValue() != expected) {
            throw new IOException("CRC mismatch: expected " + Long.toHexString(expected) + ", got " + Long.toHexString(crc.getValue()));
        }
    }
}
