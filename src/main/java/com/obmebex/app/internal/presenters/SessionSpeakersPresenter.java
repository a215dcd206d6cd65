/*
 * Writes a session's speakers as their names split by commas, each name verbatim, since the
 * session details look each one up in the text to make it clickable.
 */
package com.obmebex.app.internal.presenters;

import com.obmebex.app.values.Speaker;

import java.util.List;

public class SessionSpeakersPresenter {

    public static String presentSimplified(List<Speaker> speakers) {
        StringBuilder text = new StringBuilder();
        if (speakers != null) {
            for (Speaker speaker : speakers) {
                if (text.length() > 0) text.append(", ");
                text.append(speaker.name);
            }
        }
        return text.toString();
    }
}
