/*
 * Gson-filled wrapper of the fetchPoints list; it is null when the reply omits points.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

import java.util.List;

public class ResponseGetPointData {
    private List<Points> points;

    public List<Points> getPoints() {
        return points;
    }
}
