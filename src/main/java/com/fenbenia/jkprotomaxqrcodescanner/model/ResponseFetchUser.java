/*
 * Gson-filled, read-only reply. success comes as text rather than a boolean, and a field absent
 * from the JSON, monthCount included, stays null.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

import java.util.HashMap;

/**
 * Reply of fetchUserCount. monthCount maps a day of the month, "1" to "31", to that day's count.
 */
public class ResponseFetchUser {
    private String success;
    private String message;
    private HashMap<String, String> monthCount;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getMonthCount() {
        return monthCount;
    }
}
