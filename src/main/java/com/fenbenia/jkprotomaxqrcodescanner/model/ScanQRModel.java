/*
 * Immutable body that Gson writes under the fields' own names, so renaming one changes the JSON
 * key.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

/**
 * Body of verifyQR: the user id with fields 0 and 3 of the scanned QR text.
 */
public class ScanQRModel {
    private final String userId;
    private final String qrCode;
    private final String qrNumber;

    public ScanQRModel(String userId, String qrCode, String qrNumber) {
        this.userId = userId;
        this.qrCode = qrCode;
        this.qrNumber = qrNumber;
    }
}
