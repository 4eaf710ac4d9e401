/*
 * Keeps the user id, contact number, scan count, organisation name, location and a logged-in value
 * as strings in one private SharedPreferences file. Each value is passed through
 * EncryptionAlgorithum.encrypted when saved and through decrypted when read. getInstance keeps a
 * single object, and every method reopens the file from the stored context, so all callers share
 * one store. clearuserSession empties the file at logout.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class SharedPreference {
    /**
     * All entries live in this one file, which is why clear() in clearuserSession removes every
     * one of them together.
     */
    private static final String SHARED_PREF_NAME = "JKP";

    private static final String USER_ID = "user_id";
    /**
     * These key strings are what is written to disk; a changed spelling would no longer find
     * values saved under the old key.
     */
    private static final String CONTACTNUMBER = "conatct_number";
    private static final String scan_count= "scan_count";
    private static final String logInValue = "loggedInValue";
    private static final String orgName = "org_name";
    private static final String location = "location";

    private static SharedPreference mInstance;
    /**
     * Static and set by each constructor call. Because getInstance constructs only once, the first
     * context passed to it is the one kept for later calls.
     */
    private static Context mCtx;

    public SharedPreference(Context context) {
        mCtx = context;
    }

    /**
     * synchronized so two threads cannot both see a null instance and create two objects.
     */
    public static synchronized SharedPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreference(context);
        }
        return mInstance;
    }

    /**
     * Uses apply, which updates memory at once and writes to disk in the background, while the
     * other setters use commit, which writes before returning. The method returns true either way,
     * and encryption errors surface as the declared exceptions.
     */
    public boolean saveUserId(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(USER_ID, EncryptionAlgorithum.encrypted(str));
        editor.apply();

        return true;
    }

    public boolean saveUserContatcNo(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(CONTACTNUMBER, EncryptionAlgorithum.encrypted(str));
        // commit's own success flag is not passed on; the method returns true regardless.
        editor.commit();

        return true;
    }

    public boolean saveScanCount(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(scan_count, EncryptionAlgorithum.encrypted(str));
        editor.commit();

        return true;
    }

    public boolean saveOrgName(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(orgName, EncryptionAlgorithum.encrypted(str));
        editor.commit();

        return true;
    }

    public boolean saveLocation(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(location, EncryptionAlgorithum.encrypted(str));
        editor.commit();

        return true;
    }

    /**
     * A missing key falls back to the "" default, which is still passed through decrypted before
     * being returned.
     */
    public String getUserId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(USER_ID, ""));
    }

    public String getUserContactNo() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(CONTACTNUMBER, ""));
    }

    public String getScanCount() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(scan_count, ""));
    }

    public String getOrgName() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(orgName, ""));
    }

    public String getLocation() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(location, ""));
    }

    /**
     * Stores the value that getkeepLoggedInValue reads back, encrypted like the other entries.
     */
    public boolean keepLoggedIn(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(logInValue, EncryptionAlgorithum.encrypted(str));
        editor.commit();

        return true;
    }

    public String getkeepLoggedInValue() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return EncryptionAlgorithum.decrypted(sharedPreferences.getString(logInValue, ""));
    }

    /**
     * Called by MainActivity's logout handler before it opens the login screen.
     */
    public void clearuserSession() {

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // Logout removes the user id and the logged-in value, each committed synchronously in its
        // own edit, then clears every other stored value.
        sharedPreferences.edit().remove(USER_ID).commit();
        sharedPreferences.edit().remove(logInValue).commit();

        sharedPreferences.edit().clear().commit();
        sharedPreferences.edit().commit();
    }
}
