package com.renvivel.perfectlib.hc.database.ymk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The recovery the database helpers rest on: a broken database goes with all its SQLite side
 * files, and the other database beside it stays.
 */
public class DatabaseOpenHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recoveryDeletesTheDatabaseWithItsSideFilesOnly() throws Exception {
        final File builtIn = folder.newFile("youcammakeup.sqlite");
        final List<File> sideFiles = Arrays.asList(folder.newFile("youcammakeup.sqlite-journal"),
                folder.newFile("youcammakeup.sqlite-wal"), folder.newFile("youcammakeup.sqlite-shm"),
                folder.newFile("youcammakeup.sqlite-mj1A2B"));
        final File live = folder.newFile("youcammakeup-live.sqlite");

        assertTrue(DatabaseOpenHelper.deleteDatabaseFiles(builtIn));

        assertFalse(builtIn.exists());
        for (File file : sideFiles) {
            assertFalse(file.getName(), file.exists());
        }
        assertTrue("the live database is not the built-in one", live.exists());
        assertFalse("nothing left to delete", DatabaseOpenHelper.deleteDatabaseFiles(builtIn));
    }

    @Test
    public void versionsPackMajorAboveMinor() {
        assertEquals(65567, DatabaseOpenHelper.encodeVersion(1, 31));
        // a step runs when its version lies above the stored one, so 1.13 must sort below 1.31
        assertTrue(DatabaseOpenHelper.encodeVersion(1, 13) < DatabaseOpenHelper.encodeVersion(1, 31));
        assertTrue(DatabaseOpenHelper.encodeVersion(1, 31) < DatabaseOpenHelper.encodeVersion(2, 0));
    }
}
