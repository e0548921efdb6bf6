/*
 * Checks that asking the server for SKU sets by GUID stores only the sets it answers with, and
 * that a full sync stores the remaining sets with their items. setUp starts a local server and
 * points the SDK's init URL at it before any request, so querySkuSets and sync both reach that
 * server. tearDown stops the server after each test. The results are read back through
 * TemplateConverter.SkuSetDao and SkuIdValidator.isValid.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskRunner;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * SKU sets come from the SDK's server (reached through its init URL setting) into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuSetUnitTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() {
        // start is given 0 and returns the port actually bound, which goes into the init URL
        // below.
        final int port = backend.start(0);
        final Application app = RuntimeEnvironment.getApplication();
        new Globals(app).initSdk();
        PreferenceHelper.getInstance().putString(NetworkTaskRunner.INIT_URL_KEY, "http://127.0.0.1:" + port + "/perfect/init");
        // A locale is set before any request, since SettingHelperTest shows the settings checks
        // throw when it is not set.
        SettingHelper.setLocaleCode("en_US");
        // Drops an init answer an earlier test of this process got from its own server.
        NetworkTaskRunner.setPreviewMode(false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void queryAndSyncStoreTheSetsTheServerHas() {
        // One GUID the server knows and one it lacks; blockingGet waits for the answer, so the
        // asserts below see what the query already stored.
        final List<TaskResponse.SkuSet> sets = SkuIdValidator.querySkuSets(Arrays.asList("set-date-night", "set-gone")).blockingGet();

        assertEquals(1, sets.size());
        assertEquals("sku-lip-matte", sets.get(0).getItems().get(0).skuGuid);
        assertEquals("Date Night", TemplateConverter.SkuSetDao.getByGuid("set-date-night").get().getMetadata().name);
        // The unknown GUID is neither returned nor stored, and a set that was not asked for is not
        // stored by the query either.
        assertFalse(TemplateConverter.SkuSetDao.getByGuid("set-gone").isPresent());
        assertFalse(TemplateConverter.SkuSetDao.getByGuid("set-hair-ombre").isPresent());

        // sync also stores sets nobody queried, here set-hair-ombre.
        SkuSetUnit.sync().blockingAwait();

        final SkuSet hair = TemplateConverter.SkuSetDao.getByGuid("set-hair-ombre").get();
        assertEquals(1, hair.getMetadata().colorReferences.get(1).getPaletteColorIndex());
        // Each pair joins the stored entry with the set's own entry, so the item GUID and its
        // intensity (60 for the second item) are checked together.
        final List<Pair<SkuSetEntry, SkuSet.SkuSetEntry>> items = TemplateConverter.SkuSetDao.queryItems("set-hair-ombre");
        assertEquals(2, items.size());
        assertEquals("item-gold-2", items.get(1).first.getSkuItemGuid());
        assertEquals(60, items.get(1).second.getIntensity());
        // isValid holds for a synced set GUID and fails for an unknown one.
        assertFalse(SkuIdValidator.isValid("n/a"));
        assertTrue(SkuIdValidator.isValid("set-hair-ombre"));
    }
}
