/*
 * Login flow tests: a fresh launch, a kept session, a login that stores its id, an empty id
 * refused with a dialog, logout, and the encrypted storage of session values.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    @Test
    public void startShowsTheLoginScreen() {
        Activity activity = launch();

        assertTrue(activity instanceof LoginActivity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWhileKeptLoggedInOpensTheScanner() throws Exception {
        // Stored before launch, so LoginActivity forwards at once and launch follows it to the
        // scanner.
        logIn("DLR001");

        Activity activity = launch();

        assertTrue(activity instanceof MainActivity);
        assertEquals("DLR001", ((TextView) activity.findViewById(R.id.user_Name)).getText().toString());
    }

    @Test
    public void logInSavesTheIdAndOpensTheScanner() {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.userId_editText)).setText("DLR002");

        click(login.getWindow().getDecorView(), "Login");

        SharedPreference store = new SharedPreference(app);
        // A fresh instance reads the values back through decryption, so these compare plain text.
        assertEquals("DLR002", store.getUserId());
        assertEquals("true", store.getkeepLoggedInValue());
        Activity scanner = next(login);
        assertEquals("DLR002", ((TextView) scanner.findViewById(R.id.user_Name)).getText().toString());
    }

    @Test
    public void anEmptyIdShowsAnErrorAndStays() {
        Activity login = launch();

        // The field is left empty, so onLoginClick stops at its first check.
        click(login.getWindow().getDecorView(), "Login");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.dialog_text1)).getText().toString());
        assertFalse(login.isFinishing());
        // Null shows that the early return started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        click(dialog.getWindow().getDecorView(), "OK");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logOutClearsTheSessionAndTheNextStartShowsLogin() throws Exception {
        logIn("DLR001");
        Activity scanner = launch();

        click(scanner.getWindow().getDecorView(), "Logout");

        assertTrue(next(scanner) instanceof LoginActivity);
        // Logout left no id, and a key that was never saved reads as an empty string.
        assertEquals("", new SharedPreference(app).getUserId());
        // The kept-logged-in flag is gone too; otherwise this launch would reach the scanner.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void sessionValuesSurviveANewInstanceAndAreStoredEncrypted() throws Exception {
        new SharedPreference(app).saveOrgName("Jaipur Depot");

        assertEquals("Jaipur Depot", new SharedPreference(app).getOrgName());
        // Reads the raw value under the key, bypassing SharedPreference, to show that it is stored
        // encrypted.
        String stored = app.getSharedPreferences("JKP", Context.MODE_PRIVATE).getString("org_name", "");
        assertNotEquals("", stored);
        assertFalse(stored.contains("Jaipur"));
        // A key that was never saved reads as an empty string.
        assertEquals("", new SharedPreference(app).getLocation());
    }
}
