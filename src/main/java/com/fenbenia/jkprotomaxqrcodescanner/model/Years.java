/*
 * Gson-filled item of the fetchYears reply; year is text and is null when omitted.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

public class Years {
    private String year;

    public String getYear() {
        return year;
    }
}
