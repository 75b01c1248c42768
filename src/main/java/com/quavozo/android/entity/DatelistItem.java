package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One bookable day: date is the label shown in tabs and pickers, datetime the value sent back to
 * the server.
 */
public class DatelistItem {

    @SerializedName("date")
    private String date;
    @SerializedName("datetime")
    private String datetime;

    public String getDate() {
        return date;
    }

    public String getDatetime() {
        return datetime;
    }
}
