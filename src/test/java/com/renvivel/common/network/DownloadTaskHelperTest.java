/*
 * Serves a one-entry zip, built in memory, from a local HTTP server on a free loopback port.
 * FileDownloader fetches it through a NetworkTaskManager and unpacks it into a folder, or fails on
 * a missing path; the last test calls UnzipHelper directly. setUp initialises PfCommons with the
 * Robolectric application and starts a fresh server for each test, and tearDown stops it without
 * delay.
 */
package com.renvivel.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renvivel.common.PfCommons;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The SDK's content download path: a zip is fetched through the network task manager's pool,
 * unpacked into the content folder, and failures reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskHelperTest {

    /**
     * Each test gets its own root folder, removed afterwards, so fixed names such as
     * download/sku.zip do not clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private NetworkTaskManager manager;

    /**
     * The entry name is used as given, so a test can build an entry whose path climbs out of the
     * target folder; closing the stream finishes the archive before its bytes are taken.
     */
    private static byte[] zip(String name, String text) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Before
    public void setUp() throws IOException {
        PfCommons.init(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
        final byte[] content = zip("makeup_template.xml", "<template/>");
        // Port 0 lets the system choose a free port, which uri() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content.zip", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        // The manager is given a function that answers every handler with an already completed
        // null future.
        manager = new NetworkTaskManager(handler -> Futures.immediateFuture(null));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private URI uri(String path) {
        return URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Test
    public void downloadsAndUnpacksContentZip() throws Exception {
        final File zipFile = new File(tmp.getRoot(), "download/sku.zip");
        final File dir = new File(tmp.getRoot(), "sku/guid-1");

        final DownloadHandle handle = new DownloadTaskHelper.FileDownloader()
                .setUri(uri("/content.zip")).setFile(zipFile).setDir(dir)
                .setKey(DownloadKey.Guid.of("guid-1")).download(manager);
        // The timeout makes a stuck download fail the test instead of hanging it.
        final DownloadReport.CompleteReport report = handle.download(null).get(20, TimeUnit.SECONDS);

        // The report names the unpack folder, not the zip.
        assertEquals(dir, report.getFile());
        assertEquals(DownloadKey.Guid.of("guid-1"), report.getKey());
        assertEquals("<template/>", new String(Files.readAllBytes(new File(dir, "makeup_template.xml").toPath()), StandardCharsets.UTF_8));
        assertFalse("the zip is removed once unpacked", zipFile.exists());
        assertEquals(1.0, handle.getProgress(), 0);
    }

    @Test
    public void missingContentFailsTheDownload() throws Exception {
        final File zipFile = new File(tmp.getRoot(), "download/none.zip");
        // No server context matches this path, so the server answers 404.
        final DownloadHandle handle = new DownloadTaskHelper.FileDownloader()
                .setUri(uri("/no-such.zip")).setFile(zipFile).download(manager);
        try {
            handle.download(null).get(20, TimeUnit.SECONDS);
            fail("a 404 must fail the download");
        } catch (ExecutionException e) {
            // The failure reaches the caller as an ExecutionException whose cause's message holds
            // the status; the cause itself is the assertion message.
            assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("HTTP 404"));
        }
        // A failed download leaves no zip behind.
        assertFalse(zipFile.exists());
    }

    @Test
    public void zipEntryOutsideTheFolderIsRefused() throws Exception {
        final File dir = new File(tmp.getRoot(), "look");
        try {
            // The entry ../escape.txt would land in the temporary root, one level above the
            // folder, so unzipping throws SecurityException.
            UnzipHelper.unzipStream(new ByteArrayInputStream(zip("../escape.txt", "x")), dir);
            fail("an entry leaving the folder must be refused");
        } catch (SecurityException expected) {
            // refused
        }
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        // The refusal leaves neither the escaped file nor the target folder on disk.
        assertFalse(dir.exists());
    }
}
