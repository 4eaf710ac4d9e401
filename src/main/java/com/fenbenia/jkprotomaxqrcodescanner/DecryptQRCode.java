package com.fenbenia.jkprotomaxqrcodescanner;

/**
 * Holder for a scanned QR text: a is the text as scanned, b the text once its character shift is
 * undone.
 */
public class DecryptQRCode {
    public String a;
    public String b;
}
