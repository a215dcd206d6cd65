package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A server date: "date" as "yyyy-MM-dd HH:mm:ss" (fraction ignored) in the zone "timezone".
 */
public class TimestampPayload {

    @SerializedName("date")
    private final String date;
    @SerializedName("timezone")
    private final String timezone;

    public TimestampPayload(String date, String timezone) {
        this.date = date;
        this.timezone = timezone;
    }

    /**
     * Null when the date is absent or unreadable.
     */
    public Date getTime() {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (timezone != null) {
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        }
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
