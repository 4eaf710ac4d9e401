/*
 * Gson-filled item of the fetchPoints reply; point is null when the JSON omits it.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

public class Points {
    private String point;

    public String getPoint() {
        return point;
    }
}
