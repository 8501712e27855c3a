/*
 * Runs one HTTP server per JVM that serves files under stubs/cms-api. In every file except PNGs it
 * rewrites the fixed localhost:8765 root to its own address, and it sets the zenberel.rootUrl
 * property. picasso registers Picasso's content provider once. waitUntil polls a condition while
 * advancing the main looper. State is static and shared by every test in the JVM, and the setup
 * methods are synchronized.
 */
package fr.zenberel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Serves stubs/cms-api on a free port of 127.0.0.1, its own URLs rewritten to that port, and
 * points the app at it; plus the main-looper wait the asynchronous screens need.
 */
public final class StubApi {

    /**
     * Null until the first successful start, then reused by later calls.
     */
    private static String base;
    private static boolean picasso;

    private StubApi() {
    }

    /**
     * Idempotent for the server, but sets the property on every call.
     */
    public static synchronized String start() throws IOException {
        if (base == null) {
            // Port 0 lets the system choose a free port.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", exchange -> {
                // The request path is appended to the stub directory relative to the working
                // directory. For example, /datahub/1/feed maps to stubs/cms-api/datahub/1/feed.
                File file = new File("stubs/cms-api", exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                // PNG files are binary, so they are sent unchanged rather than decoded as text.
                if (file.isFile() && !file.getName().endsWith(".png")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("http://localhost:8765", url).getBytes(StandardCharsets.UTF_8);
                }
                // A length of -1 tells HttpServer there is no body. A missing file gets 404, and
                // an empty file gets 200 with no body.
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                // Closing the response stream ends the exchange.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            // Set only after the server has started, so a failed start leaves base null and the
            // next call retries.
            base = url;
        }
        System.setProperty("zenberel.rootUrl", base);
        return base;
    }

    public static synchronized void picasso() {
        if (!picasso) {
            Robolectric.setupContentProvider(PicassoProvider.class);
            picasso = true;
        }
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances the paused main clock too, so delayed posts (Picasso's deliveries) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Checked after each idle, so a condition that already holds returns after one 10 ms
            // step.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within 10 s");
            }
            // A real sleep lets the server and other background threads progress between looper
            // steps.
            Thread.sleep(10);
        }
    }
}
