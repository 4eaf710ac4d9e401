/*
 * Immutable body that Gson writes field by field, so each field's name is the JSON key the server
 * reads.
 */
package com.fenbenia.jkprotomaxqrcodescanner.model;

/**
 * Body of fetchUserCount: month "MM", year "yyyy", and the point, "0" for every point.
 */
public class RequestFetchUser {
    private final String userId;
    private final String month;
    private final String year;
    private final String point;

    public RequestFetchUser(String userId, String month, String year, String point) {
        this.userId = userId;
        this.month = month;
        this.year = year;
        this.point = point;
    }
}
