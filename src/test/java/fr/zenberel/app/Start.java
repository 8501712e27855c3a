/*
 * Runs the whole app once against a stub server started as a separate process. It polls the
 * server's port, points the root URL property at it and launches MainActivity. It then waits until
 * a shown list has rows, and dumps the visible texts and a rendering of the decor view. The server
 * process is destroyed in the finally block, even when a step throws.
 */
package fr.zenberel.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.testing.StubApi;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test; run by `mvn -B test -Pstart`): starts the stub CMS API
 * (stubs/cms-api/serve on 127.0.0.1:8765), lets Robolectric create CMSApplication from the
 * manifest and launch the launcher activity as Android would, waits for the feeds, then prints the
 * screen's visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // inheritIO sends the server's output to this console.
        Process api = new ProcessBuilder("bash", "stubs/cms-api/serve").inheritIO().start();
        try {
            waitForPort();
            // Set before the activity is built, so anything read during setup() sees the local
            // stub.
            System.setProperty("zenberel.rootUrl", "http://localhost:8765");
            StubApi.picasso();
            try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
                View root = controller.get().getWindow().getDecorView();
                // The feeds are in once some shown RecyclerView has laid-out rows.
                StubApi.waitUntil(() -> listShown(root));
                // The half-second pause and a wait whose condition is already true give work still
                // running after the first rows a further chance to settle before the capture.
                Thread.sleep(500);
                StubApi.waitUntil(() -> true);
                StringBuilder texts = new StringBuilder();
                collectTexts(root, texts);
                System.out.println("=== " + controller.get().getTitle() + " ===\n" + texts);
                // The qualifier gives a 360x640 dp screen at xhdpi (2 px per dp), so a full-screen
                // decor view yields a 720x1280 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                System.out.println("Screen written to target/start-screen.png");
            }
        } finally {
            api.destroy();
        }
    }

    /**
     * Tries to connect up to 100 times, 100 ms apart (about ten seconds), and returns at the first
     * connection that succeeds.
     */
    private static void waitForPort() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("The stub API did not start on 127.0.0.1:8765");
    }

    /**
     * Depth-first search for a RecyclerView that is shown and has at least one child. Hidden lists
     * and empty lists do not count.
     */
    private static boolean listShown(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the tree in preorder, parent before children in index order. A view that is not shown
     * hides its whole subtree, so the early return prunes it. Empty texts are skipped.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
