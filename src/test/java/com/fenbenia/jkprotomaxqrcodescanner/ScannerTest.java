/*
 * Scanner screen tests covering camera permission, valid, repeated, unknown and malformed codes,
 * server errors and leaving the app. Each test shows the camera a QR image, opens the scanner,
 * which scans at once, and waits for the result dialog. Scan Next, onScanNextClick or a tap on the
 * scanner view rescans whatever image is current, so a test may swap the image between scans.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScannerTest extends AppTest {

    /**
     * Set by openScanner and read by result(), so result() needs openScanner to run first.
     */
    private MainActivity scanner;

    private MainActivity openScanner(String userId) throws Exception {
        logIn(userId);
        grantCamera();
        return scanner = (MainActivity) launch();
    }

    /** Waits for the result dialog that the scan shown to the camera leads to. */
    private Dialog result() throws InterruptedException {
        // Waits until the result dialog shows while no progress dialog does, so the server's
        // answer has been handled.
        waitFor(() -> scanner.dialog != null && scanner.dialog.isShowing() && (scanner.progressHelper.progressDialog == null
                || !scanner.progressHelper.progressDialog.isShowing()));
        // waitFor gives up silently after ten seconds, so this assertion is what reports a
        // timeout.
        assertTrue("no result dialog", scanner.dialog.isShowing());
        return scanner.dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCameraPermissionDecidesWhetherScanningStarts() throws Exception {
        logIn("DLR001");
        // There is no grantCamera here, so launch asks for the permission.
        MainActivity denied = (MainActivity) launch();
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);

        // Calls the result handler directly, as the system would after the user answers.
        denied.onRequestPermissionsResult(123, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, denied.cameraSettingErrorView.getVisibility());
        // A denial leaves no scanner to start, only the settings error view.
        assertNull(MainActivity.getCodeScanner(denied));

        denied.onRequestPermissionsResult(123, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, denied.cameraSettingErrorView.getVisibility());
        assertNotNull(MainActivity.getCodeScanner(denied));
    }

    @Test
    public void aValidCodeIsCongratulatedWithItsSerial() throws Exception {
        showCamera("JKP0001,A,B,JKPSR250001AB");
        // The image is set before launch because the first scan starts without a tap.
        openScanner("DLR001");

        Dialog dialog = result();

        assertEquals("Congratulations!", text(dialog, R.id.dialog_text1));
        assertEquals("#JKPSRN100250001 is a Valid QR Code", text(dialog, R.id.dialog_text2));
        assertEquals(View.GONE, dialog.findViewById(R.id.layoutForAlreadyScan).getVisibility());
    }

    @Test
    public void scanNextAndATapScanAgainAndShowTheFirstScan() throws Exception {
        showCamera("JKP0001,A,B,JKPSR250001AB");
        openScanner("DLR001");
        Dialog first = result();

        // Scan Next closes the dialog and scans the same image again, which the server now reports
        // as already scanned.
        click(first.getWindow().getDecorView(), "Scan Next");
        assertFalse(first.isShowing());
        Dialog again = result();

        assertEquals("Opps Failure!", text(again, R.id.dialog_text1));
        assertEquals("QR Code Already Scanned by Ravi Traders", text(again, R.id.dialog_text2));
        assertEquals("Ravi Traders", text(again, R.id.dialog_textdealer));
        assertEquals("JKPSRN2L050001", text(again, R.id.dialog_textc_no));
        assertFalse(text(again, R.id.dialog_textscaned_date).isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.linearLoc).getVisibility());
        assertEquals("Jaipur Depot", text(again, R.id.dialog_textloc));

        again.dismiss();
        // A tap on the scanner view after dismissing also starts a scan.
        scanner.findViewById(R.id.scanner_view).performClick();
        assertEquals("Opps Failure!", text(result(), R.id.dialog_text1));
    }

    @Test
    public void serialFormsAndTheLocationRowFollowTheServersAnswer() throws Exception {
        showCamera("JKP0002,A,B,JKPSR100000AB");
        openScanner("DLR002");
        assertEquals("#JKPSRN100100000 is a Valid QR Code", text(result(), R.id.dialog_text2));
        // A null view works here, so the handler does not use its argument.
        scanner.onScanNextClick(null);
        Dialog again = result();
        assertEquals("JKPSRN100100000", text(again, R.id.dialog_textc_no));
        // Unlike the first code's repeat, this code's repeat shows no location row.
        assertEquals(View.GONE, again.findViewById(R.id.linearLoc).getVisibility());

        // Swapping the image between scans makes the next scan read the new code.
        showCamera("JKP0004,A,B,JKPSR000077AB");
        scanner.onScanNextClick(null);
        assertEquals("#JKPSRN5L012 is a Valid QR Code", text(result(), R.id.dialog_text2));

        showCamera("JKP0005,A,B,JKPSRX00005AB");
        scanner.onScanNextClick(null);
        assertEquals("#JKPSRN100X00005 is a Valid QR Code", text(result(), R.id.dialog_text2));
        scanner.onScanNextClick(null);
        assertEquals("JKPSRN100X00005", text(result(), R.id.dialog_textc_no));
    }

    @Test
    public void anUnknownCodeIsInvalid() throws Exception {
        showCamera("JKP9999,A,B,JKPSR250001AB");
        openScanner("DLR001");

        Dialog dialog = result();

        assertEquals("Opps Failure!", text(dialog, R.id.dialog_text1));
        assertEquals("Invalid QR Code", text(dialog, R.id.dialog_text2));
    }

    @Test
    public void textThatIsNotFourFieldsIsInvalidWithoutARequest() throws Exception {
        // Five fields are refused. The valid scan that follows is still treated as a first scan,
        // which shows that no request registered the code.
        showCamera("JKP0001,A,B,JKPSR250001AB,C");
        openScanner("DLR001");
        assertEquals("Invalid QR Code", text(result(), R.id.dialog_text2));

        showCamera("JKP0001,A,B,JKPSR250001AB");
        scanner.onScanNextClick(null);
        assertEquals("Congratulations!", text(result(), R.id.dialog_text1));
    }

    @Test
    public void anErrorStatusFromTheServerIsInvalid() throws Exception {
        // Set after the server starts and before launch; the extra path makes every call get an
        // error status.
        System.setProperty("api.base.url", "http://localhost:" + server.port() + "/missing/");
        showCamera("JKP0001,A,B,JKPSR250001AB");
        openScanner("DLR001");

        assertEquals("Invalid QR Code", text(result(), R.id.dialog_text2));
    }

    @Test
    public void aServerThatIsDownShowsInvalidWithTheError() throws Exception {
        // With the server stopped, the call fails outright, and the failure's own text follows the
        // usual message.
        server.stop();
        showCamera("JKP0001,A,B,JKPSR250001AB");
        openScanner("DLR001");

        String message = text(result(), R.id.dialog_text2);

        assertTrue(message, message.startsWith("Invalid QR Code") && message.length() > "Invalid QR Code".length());
    }

    @Test
    public void closeAndBackEndTheApp() throws Exception {
        openScanner("DLR001");
        click(scanner.getWindow().getDecorView(), "Close");
        assertTrue(scanner.isFinishing());

        openScanner("DLR001");
        // Back finishes the scanner, just as Close does.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
    }
}
