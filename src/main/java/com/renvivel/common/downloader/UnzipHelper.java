/*
 * Extracts a zip archive into a directory, from a file, from any input stream, or once a future
 * that yields the zip file completes. unzipStream writes every entry into a sibling directory
 * named after the target plus "_temp". It renames that directory onto the target only after all
 * entries are extracted; on any failure it deletes both directories and rethrows the error
 * unchecked. extractEntries handles each entry: it rejects paths that resolve outside the
 * destination, creates directories, and copies file data into a VerifiedFileOutputStream that is
 * given the entry's CRC when the archive records one.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.io.IO;
import com.renvivel.common.io.VerifiedFileOutputStream;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.io.ByteStreams;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class UnzipHelper {
   private static void extractEntries(ZipInputStream zipInputStream, File dstDir)
            throws IOException {
        for (ZipEntry entry; (entry = zipInputStream.getNextEntry()) != null; ) {
            String entryName = entry.getName();
            File dstFile = new File(dstDir, entryName);

            // reject entries that would end up outside of the destination directory
            String dstFileCanonicalPath = dstFile.getCanonicalPath();
            String dstDirCanonicalPath = dstDir.getCanonicalPath();
            // Appending the separator stops a sibling that shares the prefix from passing. With
            // dstDir /data/out, an entry "../outside/a" resolves to /data/outside/a, which starts
            // with "/data/out" but not with "/data/out/", so it is rejected; an entry resolving to
            // the directory itself is allowed.
            if (!dstFileCanonicalPath.equals(dstDirCanonicalPath)
                    && !dstFileCanonicalPath.startsWith(dstDirCanonicalPath + File.separator)) {
                throw new SecurityException(
                        "zip file contains unsafe unzipping patterns, dstFile canonicalPath="
                                + dstFileCanonicalPath);
            }

            // Directory entries only create the directory and carry no data to copy.
            if (entry.isDirectory()) {
                dstFile.mkdirs();
                continue;
            }

            File parent = dstFile.getParentFile();
            // A file entry may arrive without its directory entries, so the parent is created on
            // demand, and a failure to create it aborts the extraction.
            if (!parent.isDirectory()) {
                if (!parent.mkdirs())
                    throw new IOException("mkdirs() failed at " + parent);
            }

            long crc = entry.getCrc();
            VerifiedFileOutputStream out = null;
            try {
                out = new VerifiedFileOutputStream(dstFile);
                // ZipEntry.getCrc() returns -1 when the CRC is not known, and then no verifier is
                // attached.
                if (crc != -1) out.setVerifier(new CrcVerifier(crc));

                ByteStreams.copy(zipInputStream, out);
                // finish() is reached only after the whole entry has been copied; if the copy
                // throws, the finally block closes the output without it.
                out.finish();
            } finally {
                // The entry is closed through ZipEntryCloser even when the copy throws, before the
                // output file is closed; the output's close() is not quiet, so a failure there
                // propagates.
                IO.closeQuietly(new ZipEntryCloser(zipInputStream));
                if (out != null)
                    out.close();
            }
        }
    }

    /**
     * The given executor runs UnzipFunction for outputDirectory once zipFileAsync succeeds, and
     * the returned future carries that function's result.
     */
    public static ListenableFuture<File> unzipAsync(
            @SuppressWarnings("SameParameterValue") ListenableFuture<File> zipFileAsync,
            File outputDirectory, Executor executor) {
        return Futures.transform(zipFileAsync, new UnzipFunction(outputDirectory), executor);
    }

    /**
     * Checked exceptions, including one for a missing zip file, are rethrown unchecked through
     * Unchecked.propagate.
     */
    public static void unzip(File zipFile, File outDirectory) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(zipFile);
            unzipStream(is, outDirectory);
        } catch (Throwable t) {
            throw Unchecked.propagate(t);
        } finally {
            IO.closeQuietly(is);
        }
    }

    public static void unzipStream(InputStream is, File dstDir) {
        // Entries are written to a sibling such as /data/out_temp, so the target path only appears
        // once every entry has been written.
        File tmpDstDir = new File(dstDir.getAbsolutePath() + "_temp");
        tmpDstDir.mkdirs();

        // On Android a .nomedia file tells the media scanner to skip the directory, and after the
        // rename it sits in the target; failing to create it is only logged, and extraction
        // continues.
        File noMediaFile = new File(tmpDstDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                if (!noMediaFile.createNewFile())
                    throw new IOException("createNewFile() failed.");
            } catch (Throwable t) {
                Log.warn("UnzipHelper", "Failed to create file " + noMediaFile.getAbsolutePath(), t);
            }
        }

        BufferedInputStream bis = null;
        ZipInputStream zis = null;
        try {
            bis = new BufferedInputStream(is);
            zis = new ZipInputStream(bis);

            extractEntries(zis, tmpDstDir);

            // renameTo returns false instead of throwing, so the failure becomes an IOException
            // that reaches the cleanup below.
            if (!tmpDstDir.renameTo(dstDir))
                throw new IOException("Can't rename src=\"" + tmpDstDir + "\" to dst=\"" + dstDir + '\"');

        } catch (Throwable t) {
            // The partial temp directory and the target are both removed, so a failed call leaves
            // neither behind.
            FileUtils.deleteRecursive(tmpDstDir);
            FileUtils.deleteRecursive(dstDir);
            throw Unchecked.propagate(t);
        } finally {
            // The caller's stream is closed here along with its wrappers.
            IO.closeAllQuietly(zis, bis, is);
        }
    }

    private UnzipHelper() {
    }
}
