/*
 * Writes a session's hours, e.g. "09:00 - 10:30", or only the start when the end is unknown; an
 * unknown start gives "".
 */
package com.obmebex.app.internal.presenters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimePresenter {

    public static String present(Date start, Date finish) {
        if (start == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return finish == null ? format.format(start) : format.format(start) + " - " + format.format(finish);
    }
}
