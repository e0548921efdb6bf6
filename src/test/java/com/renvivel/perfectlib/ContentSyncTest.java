/*
 * Syncs SKUs, makeup looks and lipstick tag groups from a Backend started once for the class, and
 * downloads one product by GUID. Before each test HostSdk.init points the SDK at the backend's
 * port and returns an HttpResponseCache, which tearDown passes to HostSdk.release. Each callback
 * stores its result, or the Throwable it got, in an AtomicReference that is handed to
 * HostSdk.await before it is read. A failure therefore shows up in the assertion's value or
 * message. tearDown clears makeup looks and tags, waiting on each clear before releasing.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.HostSdk.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.http.HttpResponseCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Syncing the SDK's content from its server (the backend stand-in): the SKUs, the looks and the
 * tags the server has come into the SDK's lists; a product asked by GUID is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {

    /** One server for the class: the SDK keeps the content domain its first init was told. */
    private static final Backend backend = new Backend();
    private static int port;
    private HttpResponseCache cache;

    @BeforeClass
    public static void startBackend() {
        // Port 0 asks for any free port; the port actually bound is kept for each init.
        port = backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The returned cache is kept for release in tearDown.
        cache = HostSdk.init(port);
    }

    /** The synced content is cleared again, so later tests of this process start from none. */
    @After
    public void tearDown() throws Exception {
        final AtomicReference<Object> looksCleared = new AtomicReference<>();
        // Only makeup looks are cleared, the only look type synced here.
        LookHandler.getInstance().clearAll(LookType.MAKEUP, () -> looksCleared.set(Boolean.TRUE));
        await(looksCleared);
        final AtomicReference<Object> tagsCleared = new AtomicReference<>();
        // A failed tag clear stores its Throwable; tearDown waits for it but does not assert on
        // it.
        TagHandler.getInstance().clearAll(new TagHandler.ClearAllCallback() {
            @Override
            public void onSuccess() {
                tagsCleared.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                tagsCleared.set(throwable);
            }
        });
        await(tagsCleared);
        HostSdk.release(cache);
    }

    @Test
    public void skuSyncListsTheServersLipsticks() throws Exception {
        // Typed as Object so one reference holds TRUE on success or the Throwable on failure,
        // which assertEquals then prints.
        final AtomicReference<Object> synced = new AtomicReference<>();
        SkuHandler.getInstance().syncServer(new SkuHandler.SyncServerCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                synced.set(throwable);
            }

            @Override
            public void onSuccess() {
                synced.set(Boolean.TRUE);
            }

            // Progress is ignored; only the end result is checked.
            @Override
            public void progress(double progress) {
            }
        });
        await(synced);
        assertEquals(Boolean.TRUE, synced.get());

        final AtomicReference<Object> listed = new AtomicReference<>();
        // The listing is asked for after the sync result has been awaited and checked, and only
        // GUIDs are kept for comparison.
        SkuHandler.getInstance().getListByEffect(PerfectEffect.LIPSTICK, new SkuHandler.GetListCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                listed.set(throwable);
            }

            @Override
            public void onSuccess(List<ProductInfo> productInfos) {
                final List<String> guids = new ArrayList<>();
                for (ProductInfo info : productInfos) {
                    guids.add(info.getGuid());
                }
                listed.set(guids);
            }
        });
        await(listed);
        // Sorted, so the assertion does not depend on the order the list comes back in.
        assertEquals(Arrays.asList("sku-lip-gloss", "sku-lip-matte"), sorted(listed.get()));
    }

    @Test
    public void lookSyncListsTheServersMakeupLooks() throws Exception {
        final AtomicReference<Object> synced = new AtomicReference<>();
        LookHandler.getInstance().syncServer(LookType.MAKEUP, new LookHandler.SyncServerCallback() {
            @Override
            public void onSuccess() {
                synced.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable t) {
                synced.set(t);
            }
        });
        await(synced);
        assertEquals(Boolean.TRUE, synced.get());

        final AtomicReference<Object> listed = new AtomicReference<>();
        // Lists the same look type that was synced.
        LookHandler.getInstance().getList(LookType.MAKEUP, new LookHandler.GetListCallback() {
            @Override
            public void onSuccess(List<LookInfo> result) {
                final List<String> guids = new ArrayList<>();
                for (LookInfo info : result) {
                    guids.add(info.getGuid());
                }
                listed.set(guids);
            }

            @Override
            public void onFailure(Throwable t) {
                listed.set(t);
            }
        });
        await(listed);
        // If the listing failed, sorted fails with the stored Throwable as its message.
        assertEquals(Arrays.asList("look-fresh-day", "look-party-glam"), sorted(listed.get()));
    }

    @Test
    public void tagSyncListsTheServersLipstickGroups() throws Exception {
        final AtomicReference<Object> synced = new AtomicReference<>();
        TagHandler.getInstance().syncServer(new TagHandler.SyncServerCallback() {
            @Override
            public void onSuccess() {
                synced.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                synced.set(throwable);
            }

            @Override
            public void progress(double normalizedProgress) {
            }
        });
        await(synced);
        assertEquals(Boolean.TRUE, synced.get());

        final AtomicReference<Object> listed = new AtomicReference<>();
        // Groups are listed for lipstick only, and the names are compared unsorted, as a single
        // one is expected.
        TagHandler.getInstance().listGroups(TagType.LIPSTICK, new TagHandler.ListGroupsCallback() {
            @Override
            public void onSuccess(List<TagGroup> tagGroups) {
                final List<String> names = new ArrayList<>();
                for (TagGroup group : tagGroups) {
                    names.add(group.getName());
                }
                listed.set(names);
            }

            @Override
            public void onFailure(Throwable throwable) {
                listed.set(throwable);
            }
        });
        await(listed);
        assertEquals(Collections.singletonList("Finish"), listed.get());
    }

    @Test
    public void downloadProductsByGuid() throws Exception {
        final AtomicReference<Object> done = new AtomicReference<>();
        final Map<String, Throwable> failed = new HashMap<>();
        // One GUID is asked for; the callback reports results and errors in two maps keyed by
        // GUID.
        SkuHandler.getInstance().downloadProducts(Collections.singletonList("sku-lip-gloss"), new SkuHandler.DownloadProductsCallback() {
            @Override
            public void onComplete(Map<String, ProductInfo> productInfos, Map<String, Throwable> errors) {
                // Errors are copied out so the final assertion can show them as its message.
                failed.putAll(errors);
                // Only the GUIDs of the delivered products are kept.
                done.set(new ArrayList<>(productInfos.keySet()));
            }

            @Override
            public void progress(double progress) {
            }
        });
        await(done);
        // Passes only if exactly the requested GUID came back.
        assertEquals(String.valueOf(failed), Collections.singletonList("sku-lip-gloss"), done.get());
    }

    /**
     * Asserts that the stored value is a List, so a stored Throwable becomes the failure message,
     * then copies the entries as strings and sorts the copy.
     */
    private static List<String> sorted(Object guids) {
        assertTrue(String.valueOf(guids), guids instanceof List);
        final List<String> list = new ArrayList<>();
        for (Object guid : (List<?>) guids) {
            list.add((String) guid);
        }
        Collections.sort(list);
        return list;
    }
}
