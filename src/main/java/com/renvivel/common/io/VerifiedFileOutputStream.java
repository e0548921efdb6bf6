package com.renvivel.common.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file output stream that can check what was written when it is finished (for example against
 * a checksum) and deletes the file if the check fails.
 */
public final class VerifiedFileOutputStream extends FileOutputStream {

    /** Checks the bytes written. */
    public interface Verifier {
        void update(byte[] buffer, int offset, int length);

        /** Throws if the bytes are not the expected ones. */
        void verify() throws IOException;
    }

    private final File file;
    private Verifier verifier;

    public VerifiedFileOutputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    public void setVerifier(Verifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
        if (verifier != null) {
            verifier.update(buffer, offset, length);
        }
    }

    /** Flushes the file and checks it; a file that fails the check is deleted. */
    public void finish() throws IOException {
        flush();
        if (verifier != null) {
            try {
                verifier.verify();
            } catch (IOException e) {
                close();
                file.delete();
                throw e;
            }
        }
    }
}
