/*
 * Robolectric tests for DownloadAdsManager that download from file: URLs in the cache folder or
 * from a local HTTP server. The WebView's loadUrl is overridden to record the JavaScript callbacks
 * the manager sends, and each test checks those callbacks, toasts, notifications, the status line
 * logged under StatusTask, the download_sessions preferences and the target file named after
 * HashUtil.hash(url) in the files folder. Downloads complete asynchronously and post to the main
 * looper, so tests poll with await, which then idles the looper, before asserting.
 */
package net.youmi.android.download.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.youmi.android.internal.ads.model.app.AppInfo;
import net.youmi.android.internal.ads.model.app.DownloadSpec;
import net.youmi.android.internal.ads.model.app.PackageSpec;
import net.youmi.android.internal.ads.text.DownloadMessages;
import net.youmi.android.internal.ads.web.download.DownloadResult;
import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.ads.web.download.TaskCallback;
import net.youmi.android.internal.base.crypto.HashUtil;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdsManagerTest {
    /**
     * Arbitrary content for the downloads, compared byte for byte with the saved file.
     */
    private static final byte[] APK = "not really an apk".getBytes();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets the test read callbacks while any other thread adds them.
     */
    private final List<String> js = new CopyOnWriteArrayList<String>();
    /**
     * Overriding loadUrl records each javascript: callback as a string instead of running it.
     */
    private final WebView page = new WebView(context) {
        @Override
        public void loadUrl(String url) {
            js.add(url);
        }
    };
    private DownloadAdsManager manager;

    @Before
    public void newManager() throws Exception {
        // Nulls the private static instance through reflection so getInstance can't return the
        // manager of an earlier test.
        Field instance = DownloadAdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = DownloadAdsManager.getInstance(context);
    }

    private String source(String name) throws Exception {
        // Writes the content into the cache folder and returns its file: URI as the download
        // source.
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), APK);
        return file.toURI().toString();
    }

    private void start(String url, String backupUrl) {
        // App id 42 reappears as the a value in the callback JSON, the result id r42 in the status
        // report, and the callback id 7 as cb's first argument.
        DownloadTask task = new DownloadTask(new AppInfo(42, new PackageSpec("com.example.game", "Game"),
                new DownloadSpec(url, backupUrl)), new DownloadResult("r42"), "Game is downloaded", 0, 1);
        manager.startDownload(task, new TaskCallback(page, "cb", "7"));
    }

    /**
     * Polls every 20 ms, at most 500 times (about 10 s), then idles the main looper even if the
     * condition never held, leaving the failure to the assertion that follows.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitReport(String report) throws InterruptedException {
        await(() -> ShadowLog.getLogsForTag("StatusTask").stream().anyMatch(l -> l.msg.equals(report)));
        // The expected line doubles as the assertion message, so a timeout names the missing
        // report.
        assertTrue(report, ShadowLog.getLogsForTag("StatusTask").stream().anyMatch(l -> l.msg.equals(report)));
    }

    private File target(String url) {
        // Downloads land in the files folder under the hash of the primary URL plus .apk, even
        // when the backup URL supplied the bytes.
        return new File(context.getFilesDir(), HashUtil.hash(url) + ".apk");
    }

    private Notification notification(String url) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hash's hashCode, the same value saved as taskId;
        // getNotification gives null when none was posted under it.
        return shadowOf(nm).getNotification(HashUtil.hash(url).hashCode());
    }

    private CharSequence notificationText(String url) {
        return shadowOf(notification(url)).getContentText();
    }

    @Test
    public void startDownloadFetchesTheFileAndTellsThePageTheUserAndTheServer() throws Exception {
        String url = source("a.apk");
        start(url, null);
        // The status report and the saved session arrive separately, so each is awaited.
        awaitReport("report [2, 7] for r42");
        await(() -> context.getSharedPreferences("download_sessions", 0).contains("com.example.game"));

        assertArrayEquals(APK, Files.readAllBytes(target(url).toPath()));
        // The first callback begins with b 2 and c 100, and another carries b 1.
        assertTrue(js.get(0), js.get(0).startsWith("javascript:cb(7,{\"a\":42,\"b\":2,\"c\":100,\"d\":"));
        assertTrue(js.contains("javascript:cb(7,{\"a\":42,\"b\":1})"));
        assertTrue(ShadowToast.showedToast(DownloadMessages.getStartMessage()));
        assertTrue(ShadowToast.showedToast("Game is downloaded"));
        assertEquals(DownloadMessages.getDefaultTitle(), notificationText(url).toString());

        // The session is stored as JSON under the package name: app id, URL, and extras holding
        // url.hashCode() and the notification id.
        JSONObject session = new JSONObject(context.getSharedPreferences("download_sessions", 0)
                .getString("com.example.game", null));
        assertEquals(42, session.getInt("appId"));
        assertEquals(url, session.getString("url"));
        assertEquals(url.hashCode(), session.getJSONObject("extras").getInt("hashCode"));
        assertEquals(HashUtil.hash(url).hashCode(), session.getJSONObject("extras").getInt("taskId"));
    }

    @Test
    public void anUpdateOfAnInstalledAppKeepsItsFileForTheInstall() throws Exception {
        File apk = new File(context.getCacheDir(), "update.apk");
        // target/resources.ap_ supplies real package content in place of the plain APK bytes.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        String url = apk.toURI().toString();
        start(url, null);
        awaitReport("report [2, 7] for r42");
        await(() -> context.getSharedPreferences("download_sessions", 0).contains("com.example.game"));
        // Gives any work after the session is saved time to run before checking that the file is
        // still there.
        Thread.sleep(200);
        assertTrue(target(url).exists());
    }

    @Test
    public void backupUrlIsTriedAndAFailureIsToldByNetworkAndSpace() throws Exception {
        String missing = new File(context.getCacheDir(), "missing.apk").toURI().toString();
        // The primary URL points to a missing file, so the backup b.apk is fetched and saved under
        // the primary URL's name.
        start(missing, source("b.apk"));
        awaitReport("report [2, 7] for r42");
        assertArrayEquals(APK, Files.readAllBytes(target(missing).toPath()));

        String missingToo = missing + "2";
        // Both URLs missing: the report has only 7, the page gets b 0, and with no Wi-Fi network
        // set, toast and notification show the not-Wi-Fi message.
        start(missingToo, missing + "3");
        awaitReport("report [7] for r42");
        assertTrue(js.contains("javascript:cb(7,{\"a\":42,\"b\":0})"));
        assertTrue(ShadowToast.showedToast(DownloadMessages.getNotWifi()));
        assertEquals(DownloadMessages.getNotWifi(), notificationText(missingToo).toString());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks Wi-Fi as the active connected network for the last case.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Port 0 takes any free port; the server announces a body of 1L << 50 bytes, about 1.1e15,
        // and closes without sending it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1L << 50);
            exchange.close();
        });
        server.start();
        try {
            String huge = "http://127.0.0.1:" + server.getAddress().getPort() + "/huge.apk";
            js.clear();
            start(huge, null);
            // Once the notification appears, the page must hold b 6 and the space-low message must
            // show in both toast and notification.
            await(() -> notification(huge) != null);
            assertTrue(js.contains("javascript:cb(7,{\"a\":42,\"b\":6})"));
            assertTrue(ShadowToast.showedToast(DownloadMessages.getSpaceLow()));
            assertEquals(DownloadMessages.getSpaceLow(), notificationText(huge).toString());
        } finally {
            // stop(0) closes the server with no grace period, even after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void aFileAlreadyDownloadedIsOpenedNotFetched() throws Exception {
        String url = source("c.apk");
        start(url, null);
        awaitReport("report [2, 7] for r42");
        js.clear();

        // Starting the same URL again with its file present reports only 6, sends exactly one
        // callback with b 5, toasts the open message with the app name and posts no notification.
        start(url, null);
        awaitReport("report [6] for r42");
        assertEquals("[javascript:cb(7,{\"a\":42,\"b\":5})]", js.toString());
        assertTrue(ShadowToast.showedToast(String.format(DownloadMessages.getOpenFormat(), "Game")));
        assertNull(notification(url));
    }

    @Test
    public void callbackByIdReportsTheTaskToItsPage() throws Exception {
        String url = source("d.apk");
        // The target file is written before the start, as if already downloaded.
        Files.write(target(url).toPath(), APK);
        start(url, null);
        shadowOf(Looper.getMainLooper()).idle();
        js.clear();
        // Looked up by url.hashCode(), the same value stored as the extras hashCode, the task
        // sends exactly one callback with b 3.
        manager.callbackById(url.hashCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[javascript:cb(7,{\"a\":42,\"b\":3})]", js.toString());
    }

    @Test
    public void notifyListenersReachesOnlyTheOtherListeners() throws Exception {
        List<Integer> events = new CopyOnWriteArrayList<Integer>();
        // Only onEvent records anything; the other callbacks are required by the interface and
        // left empty.
        manager.addListener(new DownloadListener() {
            public void onEvent(int id) {
                events.add(id);
            }

            public void onCreate(DownloadInfo info) {
            }

            public void onProgress(DownloadInfo info, long size, long total, int progress, long speed) {
            }

            public void onPrepare(DownloadInfo info) {
            }

            public void onDownloaded(DownloadInfo info) {
            }

            public void onError(DownloadInfo info) {
            }

            public void onCancel(DownloadInfo info) {
            }
        });
        manager.notifyListeners(1234);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1234]", events.toString());
        // The id reaches this listener exactly once, and three log lines under download_ads_ end
        // in 跳过.
        assertEquals(3, ShadowLog.getLogsForTag("download_ads_").stream().filter(l -> l.msg.endsWith("跳过")).count());
    }

    @Test
    public void aTaskWithoutAppInfoSpecOrUrlStartsNothing() throws Exception {
        // Three invalid starts: no app info, app info without package or download spec, and a task
        // whose URL is null.
        manager.startDownload(new DownloadTask(null, null, null, 0, 0), null);
        manager.startDownload(new DownloadTask(new AppInfo(1, null, null), null, null, 0, 0), null);
        start(null, null);
        // Gives any background work a chance to run before checking that nothing happened.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(js.isEmpty());
        // The three starts log download app failed three times in all, show no toast, send no
        // callback and leave the files folder empty.
        assertEquals(3, ShadowLog.getLogsForTag("download_ads_").stream()
                .filter(l -> l.msg.contains("download app failed")).count());
        assertFalse(context.getFilesDir().list().length > 0);
    }
}
