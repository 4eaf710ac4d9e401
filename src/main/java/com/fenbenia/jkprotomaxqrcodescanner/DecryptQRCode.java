/*
 * Mutable holder with two public fields and no logic; both start as null.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

/**
 * Holder for a scanned QR text: encryptedText is the text as scanned, decryptedText the text once
 * its character shift is undone.
 */
public class DecryptQRCode {
    public String encryptedText;
    public String decryptedText;
}
