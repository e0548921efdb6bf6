/*
 * Exercises DatabaseSharedPreferences by running each read and commit on one worker thread, since
 * a call from the test thread throws AssertionError, as the last test shows. Each test takes its
 * own named instance so committed rows do not mix between tests.
 */
package com.renvivel.common.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.renvivel.common.PfCommons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's database-backed preferences: edits are seen at once, written through on commit, and a
 * clear hides the old rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSharedPreferencesTest {

    /**
     * One thread per test instance, so submitted calls run one after another in order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        PfCommons.init(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
    }

    /**
     * get blocks until the call finishes and rethrows its failure, wrapped, which fails the test.
     */
    private <T> T onWorker(Callable<T> callable) throws Exception {
        // reads and commits are refused on the main thread
        return worker.submit(callable).get();
    }

    @Test
    public void commitWritesValuesOfEachType() throws Exception {
        final DatabaseSharedPreferences prefs = DatabaseSharedPreferences.getInstance("prefs_types");
        // The four puts cover string, int, boolean and string set, and commit must return true.
        assertTrue(onWorker(() -> prefs.edit()
                .putString("name", "ruby")
                .putInt("count", 3)
                .putBoolean("on", true)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b")))
                .commit()));

        assertEquals("ruby", onWorker(() -> prefs.getString("name", null)));
        // The cast unboxes the Integer the worker returns.
        assertEquals(3, (int) onWorker(() -> prefs.getInt("count", 0)));
        assertTrue(onWorker(() -> prefs.getBoolean("on", false)));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), onWorker(() -> prefs.getStringSet("tags", null)));
        // Each of the four keys is counted once by getAll.
        assertEquals(4, onWorker(() -> prefs.getAll().size()).intValue());
    }

    @Test
    public void removeAndClearHideCommittedRows() throws Exception {
        final DatabaseSharedPreferences prefs = DatabaseSharedPreferences.getInstance("prefs_clear");
        onWorker(() -> prefs.edit().putString("a", "1").putString("b", "2").commit());

        onWorker(() -> prefs.edit().remove("a").commit());
        assertFalse(onWorker(() -> prefs.contains("a")));
        // Removing one key leaves the other untouched.
        assertEquals("2", onWorker(() -> prefs.getString("b", null)));

        // a clear and a new value in one edit: only the new value is left
        onWorker(() -> prefs.edit().clear().putString("c", "3").commit());
        assertFalse(onWorker(() -> prefs.contains("b")));
        assertEquals("3", onWorker(() -> prefs.getString("c", null)));
        // A cleared key gives back the caller's default.
        assertEquals("fallback", onWorker(() -> prefs.getString("b", "fallback")));
    }

    @Test(expected = AssertionError.class)
    public void readOnMainThreadIsRefused() {
        // This runs directly on the test thread, which Robolectric runs as the main thread, so the
        // read throws.
        DatabaseSharedPreferences.getInstance("prefs_main").getString("x", null);
    }
}
