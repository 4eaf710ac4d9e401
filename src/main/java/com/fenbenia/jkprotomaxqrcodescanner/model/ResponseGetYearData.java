/*
 * Gson-filled wrapper of the fetchYears list; it is null when the reply omits years.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

import java.util.List;

public class ResponseGetYearData {
    private List<Years> years;

    public List<Years> getYears() {
        return years;
    }
}
