/*
 * Launch screen that sends a user whose stored flag equals LOGGED_IN straight to MainActivity and
 * otherwise shows the login form. The form's button saves the typed id and the flag, then forwards
 * the same way.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. A user who is still logged in goes straight on to the scanner screen.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String LOGGED_IN = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOGGED_IN.equals(SharedPreference.getInstance(this).getkeepLoggedInValue())) {
            openScanner();
            // Returning here skips setContentView, since this activity is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
    }

    public void onLoginClick(View v) {
        String userId = ((EditText) findViewById(R.id.userId_editText)).getText().toString();
        // Only an empty field is refused; an id of spaces passes.
        if (userId.isEmpty()) {
            CustomDialog.showDialog(this, "Please enter your User Id", String.valueOf(R.string.error));
            return;
        }
        // The id is written before the flag; an exception from either shows its message and keeps
        // the user on this screen.
        try {
            SharedPreference.getInstance(this).saveUserId(userId);
            SharedPreference.getInstance(this).keepLoggedIn(LOGGED_IN);
            openScanner();
        } catch (Exception e) {
            CustomDialog.showDialog(this, e.getMessage(), String.valueOf(R.string.error));
        }
    }

    private void openScanner() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
