/*
 * Drives Screen1's Custom_Download under Robolectric against an HTTP server on the loopback
 * address, checking the files written under external storage, the values the component reports and
 * the events it raises. Events are read from the log tag Form, because Screen1 passes the
 * component's events to Form's dispatchEvent, which logs each one as its name followed by its
 * arguments. Downloads run on their own thread and post listener calls to the main looper, so
 * await polls and idles that looper until the wanted event appears. Each test gets a fresh server
 * and screen, and tearDown frees any held response before stopping the server.
 */
package io.zaldatec.bangladesh_firoz.love_status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yt.DeepHost.Custom_Download.Custom_Download;

@RunWith(RobolectricTestRunner.class)
public class CustomDownloadTest {
    /**
     * The body is 3 × 512 × 1024 = 1,572,864 bytes, which size() reports as 1.50 MB because
     * 1,572,864 / 1,048,576 = 1.5.
     */
    private static final byte[] BODY = new byte[3 * 512 * 1024];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Screen1 screen;
    private Custom_Download download;

    @Before
    public void setUp() throws Exception {
        // Byte i holds i modulo 256, so a file read back equal to BODY shows both its content and
        // its order are right.
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back for base once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each exchange gets a pool thread, so the blocking /held.bin handler does not hold up
        // other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> {
            // The length is sent, so the download knows its total size.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A 404 with -1 means there is no body, and the download treats a status of 400 or
            // more as an error.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/held.bin", exchange -> {
            OutputStream body = exchange.getResponseBody();
            exchange.sendResponseHeaders(200, BODY.length);
            // Only the first 1000 bytes go out at once, so the client sees progress and then
            // waits. The rest follows when release is counted down, or after 20 seconds.
            body.write(BODY, 0, 1000);
            body.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
                body.write(BODY, 1000, BODY.length - 1000);
            } catch (Exception e) {
                // the client hung up
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // setup runs onCreate, which calls $define, so the components exist before download is
        // read.
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        download = screen.Custom_Download1;
    }

    @After
    public void tearDown() {
        // Counting down frees a /held.bin handler that is still waiting, so stop does not wait on
        // it.
        release.countDown();
        server.stop(0);
    }

    private void grantStorage() {
        // Without both grants, Start asks for them instead of downloading.
        shadowOf(screen.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("Form").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 rounds of 10 ms, about 10 seconds. Each round runs the listener calls
        // that the download thread has posted to the main looper, and those calls log the events.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static boolean raised(String event) {
        // Matches by prefix, because each event is logged as its name followed by its argument
        // list.
        return events().stream().anyMatch(e -> e.startsWith(event));
    }

    /** Starts a download of the path and waits for the event. */
    private void start(String path, String event) throws InterruptedException {
        download.URL(base + path);
        download.Start();
        await(() -> raised(event));
    }

    @Test
    public void startPutsTheFileInTheFolderAndReportsIt() throws Exception {
        grantStorage();
        // Without these settings the file goes to Download under the URL's last segment, as the
        // held.bin tests show.
        download.Custom_Filename("clip.mp4");
        download.Custom_Download_Folder("Love");
        start("/files/video.mp4", "onDownloadComplete");

        File file = new File(Environment.getExternalStorageDirectory(), "Love/clip.mp4");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(100, download.progress());
        assertEquals("1.50 MB/1.50 MB", download.size());
        assertEquals("clip.mp4", download.filename());
        List<String> events = events();
        // Start is the first event and carries no arguments.
        assertEquals("onStartOrResume []", events.get(0));
        assertTrue(events.contains("onProgress [100, 1.50 MB/1.50 MB, clip.mp4]"));
        // Completion is the last event and carries the file's absolute path.
        assertEquals("onDownloadComplete [" + file.getAbsolutePath() + "]", events.get(events.size() - 1));
    }

    @Test
    public void startWithoutPermissionAsksForItAndDownloadsNothing() throws Exception {
        download.URL(base + "/files/a.txt");
        download.Start();
        // Idles once so that any event already posted is logged before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/a.txt").exists());
        assertTrue(events().isEmpty());
    }

    @Test
    public void serverErrorRaisesOnError() throws Exception {
        grantStorage();
        start("/missing", "onError");
    }

    @Test
    public void pauseHoldsTheTransferUntilResume() throws Exception {
        grantStorage();
        // Waiting for the first progress means Pause arrives while the transfer is held after its
        // first 1000 bytes.
        start("/held.bin", "onProgress");
        download.Pause();
        await(() -> raised("onPause"));
        // The server now sends the rest. The 300 ms wait and the idle give a transfer that ignored
        // the pause time to finish and report it.
        release.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(raised("onDownloadComplete"));

        download.Resume();
        await(() -> raised("onDownloadComplete"));
        // Start and Resume each raise onStartOrResume, so two such events show the resume was
        // reported.
        assertEquals(2, events().stream().filter("onStartOrResume []"::equals).count());
        // With no custom name or folder, the file is named by the URL's last segment under
        // Download.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/held.bin");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cancelStopsTheTransferAndDeletesTheFile() throws Exception {
        grantStorage();
        start("/held.bin", "onProgress");
        download.Cancel();
        await(() -> raised("onCancel"));

        // The partly written file is gone, and completion never follows the cancel.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/held.bin").exists());
        assertFalse(raised("onDownloadComplete"));
    }

    @Test
    public void fileNameIsTheUrlsLastSegment() {
        // Get_FileName and get_filename both give the URL's last path segment.
        assertEquals("song.mp3", download.Get_FileName("https://example.org/music/song.mp3"));
        assertEquals("song.mp3", download.get_filename("https://example.org/music/song.mp3"));
    }

    @Test
    public void openFilesShowsTheDownloads() {
        download.Open_Files();
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void openDirectFileStartsAViewerByTypeOrTheInstaller() throws Exception {
        grantStorage();
        download.Custom_Filename("report.pdf");
        start("/files/report.pdf", "onDownloadComplete");
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        download.Open_Direct_File();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The content URI is built from the package name plus .provider as authority, followed by
        // the file's absolute path.
        assertEquals("content://io.zaldatec.bangladesh_firoz.love_status.provider" + pdf.getAbsolutePath(),
                view.getData().toString());

        // Clearing the log makes the next await wait for this download's own completion rather
        // than the one already logged.
        ShadowLog.clear();
        download.Custom_Filename("app.apk");
        start("/files/app.apk", "onDownloadComplete");
        download.Open_Direct_File();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(screen).getNextStartedActivity().getAction());

        // With activity checking on, starting an activity that nothing resolves fails, so the PDF
        // viewer can no longer start.
        shadowOf(screen.getApplication()).checkActivities(true);
        download.Custom_Filename("report.pdf");
        download.Open_Direct_File();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The failure shows as a toast, and no activity is recorded.
        assertEquals("this file is not supported", ShadowToast.getTextOfLatestToast());
    }
}
