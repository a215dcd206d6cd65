/*
 * Writes a session's day for the schedule rows and the session details, e.g. "23/10/2019"; an
 * unknown date gives "".
 */
package com.obmebex.app.internal.presenters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePresenter {

    public static String present(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }
}
