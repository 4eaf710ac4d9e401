/*
 * Gson fills the six private fields by JSON key, and the getters only read them. Every value,
 * success included, is text, and any key the server leaves out stays null.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

/**
 * Reply of verifyQR. scanBy, scanDate and org describe the first scan of a code scanned before.
 */
public class ResponseScanQRModel {
    private String success;
    private String message;
    private String sno;
    private String scanBy;
    private String scanDate;
    private String org;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getSno() {
        return sno;
    }

    public String getScanBy() {
        return scanBy;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getOrg() {
        return org;
    }
}
