/*
 * Resolves model files to local paths. Assets copies a model out of the APK assets into the app's
 * files directory on first use, after first deleting older versions that share its prefix and
 * postfix, and returns the local path. Files only looks up a model under a given directory.
 * getModelPath and requireModelPath throw when the model is missing, while getModelPathIfAvailable
 * and findModelPath log a warning and return null.
 */
package com.renvivel.perfectlib.core;

import android.content.Context;
import android.text.TextUtils;

import com.renvivel.common.android.Apk;
import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

public final class VenusModel {
    public static final class Assets {
        /**
         * An empty prefix or postfix marks an unversioned asset, which skips the old-version
         * cleanup.
         */
        final String prefix;
        final String postfix;
        final String versionedName;

        public Assets(String prefix, String postfix, String versionedName) {
            // Preconditions.checkArgument is called with a condition and a message. The versioned form
            // requires a prefix, a postfix and a name that are all non-empty.
            Preconditions.checkArgument(!TextUtils.isEmpty(prefix), "prefix can't be null or empty");
            Preconditions.checkArgument(!TextUtils.isEmpty(postfix), "postfix can't be null or empty");
            Preconditions.checkArgument(!TextUtils.isEmpty(versionedName), "versionedName can't be null or empty");
            this.prefix = prefix;
            this.postfix = postfix;
            this.versionedName = versionedName;
        }

        public Assets(String fileName) {
            Preconditions.checkArgument(!TextUtils.isEmpty(fileName), "versionedName can't be null or empty");
            // The empty prefix and postfix make cleanOldVersions return at once for this form.
            prefix = "";
            postfix = "";
            versionedName = fileName;
        }

        private static void cleanOldVersions(Context context, Assets assets) throws IOException {
            if (TextUtils.isEmpty(assets.prefix) || TextUtils.isEmpty(assets.postfix))
                return;

            // Example: prefix face_, postfix .bin and versionedName face_v2.bin delete face_v1.bin
            // but keep face_v2.bin and any files with other prefixes.
            deleteFiltered(new File(getModelDir(context)), (dir, name) -> name.startsWith(assets.prefix) && name.endsWith(assets.postfix) && !name.equals(assets.versionedName));
        }

        private static void extractFromApk(Context context, String assetPath, File dstFile) throws IOException {
            File dir = dstFile.getParentFile();
            // Throws NullPointerException when dstFile has no parent directory.
            dir.getClass();
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new IOException("Could not create directory at " + dir.getAbsolutePath());

            // Up to five ZipException failures are swallowed. The sixth attempt below is outside
            // the try, so its failure propagates, and any other exception propagates at once.
            int ok_attempts = 0;
            while (ok_attempts < 5) {
                try {
                    Apk.extract(context, assetPath, dstFile);
                    return;
                } catch (ZipException e) {
                    ok_attempts++;
                }
            }

            Apk.extract(context, assetPath, dstFile);
        }

        private static void deleteFiltered(File dir, FilenameFilter filter) throws IOException {
            File[] files = dir.listFiles(filter);
            if (files != null)
                deleteFiles(files);
        }

        private static void deleteFiles(final File... files) throws IOException {
            for (File file : files) {
                // A failed delete still counts as success when the file no longer exists.
                if (!file.delete() && file.exists())
                    throw new IOException("Delete file failed. file=" + file.getAbsolutePath());
            }
        }

        public static String getModelDir(Context context) {
            // The path ends with a separator, so callers append the file name directly.
            return context.getFilesDir().getAbsolutePath() + "/mcsdk/makeup_model/";
        }

        public static String getModelPath(Context context, String modelParentDir, Assets assets) {
            final Context applicationContext = context.getApplicationContext();
            // modelParentDir is joined by plain concatenation, so it must end with its own
            // separator.
            final String assetPath = modelParentDir + assets.versionedName;
            final String targetPath = getModelDir(applicationContext) + assets.versionedName;
            final File targetFile = new File(targetPath);
            // An existing file is returned as is and its content is not checked, so a changed
            // model needs a new versionedName to be copied again.
            if (!targetFile.exists()) {
                try {
                    cleanOldVersions(applicationContext, assets);
                    extractFromApk(applicationContext, assetPath, targetFile);
                } catch (final IOException e) {
                    // An IOException from cleanup or extraction becomes an unchecked
                    // RuntimeException that names the file.
                    throw new RuntimeException("Cannot copy model. fileName=" + assets.versionedName, e);
                }
            }
            return targetPath;
        }

        public static String getModelPathIfAvailable(Context context, String modelParentDir, Assets assets) {
            final Context applicationContext = context.getApplicationContext();
            final String assetPath = modelParentDir + assets.versionedName;
            final String targetPath = getModelDir(applicationContext) + assets.versionedName;
            final File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
                try {
                    // Cleanup runs before the probe, so older versions are deleted even when this
                    // asset turns out to be missing.
                    cleanOldVersions(applicationContext, assets);

                    try {
                        // Opening and closing the asset only checks that it exists. Any Throwable
                        // here, not just an IOException, counts as a missing model and returns
                        // null.
                        InputStream inputStream = Apk.open(applicationContext, assetPath);
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Throwable e) {
                        Log.warn("VenusModel", "Doesn't have model " + assetPath);
                        return null;
                    }

                    extractFromApk(applicationContext, assetPath, targetFile);
                } catch (final IOException e) {
                    throw new RuntimeException("Cannot copy model. fileName=" + assets.versionedName, e);
                }
            }
            return targetPath;
        }
    }

    public static final class Files {
        private final String fileName;

        public Files(String fileName) {
            this.fileName = fileName;
        }

        public static String requireModelPath(String modelParentDir, Files files) {
            final String targetPath = modelParentDir + files.fileName;
            final File targetFile = new File(targetPath);
            // Files never copies anything; the file must already be under modelParentDir, which is
            // joined by plain concatenation.
            if (!targetFile.exists())
                throw new RuntimeException("Cannot find model. fileName=" + files.fileName);
            return targetPath;
        }

        public static String findModelPath(String modelParentDir, Files files) {
            final String targetPath = modelParentDir + files.fileName;
            final File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
                Log.warn("VenusModel", "Doesn't have model " + targetPath);
                return null;
            }
            return targetPath;
        }
    }
}
