/*
 * Gives every Robolectric test a local HTTP server over a data folder of category folders and mp3
 * files, which can be stopped, restarted or replaced mid-test to produce outages and bad answers.
 * The JVM proxy properties stay fixed on the first server's port, so each replacement must bind
 * that same port. waitFor drives the main looper while background requests complete, and the
 * helpers read what lists show and trigger refreshes the way the UI would.
 */
package com.selritor.ringtones;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.util.ReflectionHelpers;

import backend.RingtoneServer;

/** Runs the backend stand-in on a data folder the test fills, with the JVM's proxy pointed at it. */
public abstract class BackendTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File data;
    HttpServer server;

    /** Each test is a fresh process: no interstitial holder has been made yet. */
    @Before
    public void freshProcess() {
        // Robolectric reuses the JVM between tests, so static singletons survive unless they are
        // reset here.
        ReflectionHelpers.setStaticField(InterstitialUtils.class, "sharedInstance", null);
        ReflectionHelpers.setStaticField(Fbads.class, "sharedInstance", null);
    }

    @Before
    public void startBackend() throws IOException {
        data = dataFolder();
        // Port 0 lets the system pick a free port, and the proxy settings below then send the
        // app's HTTP requests, whatever host they name, to it.
        server = RingtoneServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    File dataFolder() throws IOException {
        // TemporaryFolder deletes this folder after each test, and subclasses may return a fixed
        // folder instead.
        return folder.newFolder("data");
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    /** Stops the server; the proxy still points at its port, so requests fail. */
    void backendDown() {
        server.stop(0);
    }

    /** Starts the server again on the port the proxy points at. */
    void backendUp() throws IOException {
        server = RingtoneServer.start(server.getAddress().getPort(), data);
    }

    /** Puts a server that answers every request with this body on the port the proxy points at. */
    void backendAnswers(String body) throws IOException {
        backendDown();
        // The stopped server's address still gives the port to reuse.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()), 0);
        byte[] bytes = body.getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** The request queues' network threads now running. */
    static long volleyThreads() {
        // Used to check that a refresh reuses the existing request queue: the count must not grow.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    void category(String name, String... ringtones) throws IOException {
        File category = new File(data, name);
        // mkdirs leaves an existing folder as it is, so a second call adds files to the category,
        // and a call with no ringtones makes an empty category.
        category.mkdirs();
        for (String ringtone : ringtones) {
            // Each ringtone becomes a four-byte file named after it with an .mp3 suffix.
            Files.write(new File(category, ringtone + ".mp3").toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, 0, 0});
        }
    }

    /** Opens the "Classic" category, holding these ringtones, from MainActivity's grid. */
    CategoryActivity openClassic(String... ringtones) throws Exception {
        category("Classic", ringtones);
        CategoryActivity activity = CategoryActivityTest.openCategory("Classic");
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        waitFor(() -> list.getChildCount() >= ringtones.length);
        return activity;
    }

    void adConfig(String json) throws IOException {
        // Files.write truncates an existing file, so the last call wins.
        Files.write(new File(data, "ads_com.selritor.ringtones_Ringtone.json").toPath(), json.getBytes("UTF-8"));
    }

    /** What the user's pull does: the layout's refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Calling the listener directly leaves the layout's refreshing flag to the app's own code,
        // which the tests then check.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The names the list shows, in order: its grid cells' texts or its rows' txt_name. */
    static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.txt_name);
            // Grid cells are themselves TextViews with no txt_name child, hence the fallback. Only
            // attached children count, so rows scrolled out of view are missing.
            shown.add(((TextView) (name != null ? name : child)).getText().toString());
        }
        return shown;
    }

    /** Runs the main looper until the condition holds, as the device would while answers arrive. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Ten seconds in all. The condition is tested first, so one that already holds returns
            // without idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks posted to the main thread, such as delivered responses, then sleeps
            // so background threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
