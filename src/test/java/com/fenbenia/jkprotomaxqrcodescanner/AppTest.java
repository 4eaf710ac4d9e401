/*
 * Base for the app's Robolectric tests: each test gets its own StubServer with api.base.url
 * pointing at it. Helpers store a login, grant the camera, start activities as the system would,
 * show the scanner a QR image, run the main looper until a condition holds and tap views by their
 * text.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubhost.LaunchApp;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric with the stand-in server from stubs/ on a free port of this
 * machine, and the scanner stand-in's camera pointed at QR images that a test makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Constructing one points the shared instance at this test's application.
        new SharedPreference(app);
        // Port 0 lets the server choose its port, so the URL below is built from port().
        server = new StubServer("stubs/server/data.json", 0);
        // ApiClient reads this at every getClient, so a test may change it later, as the error
        // tests do.
        System.setProperty("api.base.url", "http://localhost:" + server.port() + "/");
        // Cleared so a previous test's image cannot feed this test's scanner, which decodes
        // nothing until showCamera runs.
        System.clearProperty("scanner.image");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the id and the flag that LoginActivity checks; call it before launch, which reads
     * them in onCreate.
     */
    protected void logIn(String userId) throws Exception {
        new SharedPreference(app).saveUserId(userId);
        new SharedPreference(app).keepLoggedIn("true");
    }

    protected void grantCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    protected Activity launch() {
        return LaunchApp.launch();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected Activity next(Activity from) {
        // getNextStartedActivity hands out each started intent only once; if no activity was
        // started, the null intent makes start throw.
        return LaunchApp.start(shadowOf(from).getNextStartedActivity());
    }

    /** Points the camera at a QR code of the given text, shifted as the printed codes are. */
    protected void showCamera(String text) throws Exception {
        // Character i gets offsets[i % 4] added, with no wraparound, so 'J' (74) at index 0
        // becomes 88, which is 'X'.
        int[] offsets = {14, 29, 4, 24};
        StringBuilder shifted = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            shifted.append((char) (text.charAt(i) + offsets[i % 4]));
        }
        BitMatrix matrix = new QRCodeWriter().encode(shifted.toString(), BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The scanner reads this path afresh at each startPreview, so calling showCamera again
        // between scans changes the next frame.
        System.setProperty("scanner.image", file.getPath());
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds. A timeout does not fail the test, so callers
        // assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows the given text, as a user does. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A label that is not clickable itself yields its parent, and the parent is not
            // checked for clickability.
            return view.isClickable() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
