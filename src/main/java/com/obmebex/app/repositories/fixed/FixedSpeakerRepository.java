/*
 * Stub speaker repository. Offset 0 yields ten previews that all share id 1 and the same name and
 * photo, any other offset yields an empty list, and details are one fixed speaker with a single
 * preview talk.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One page of ten identical speakers; later pages are empty so paging stops.
 */
public class FixedSpeakerRepository implements SpeakerRepository {

    @Override
    public List<Speaker> fetchAll(int offset) {
        List<Speaker> speakers = new ArrayList<>();
        // The offset test sits in the loop condition, so for offset 10 the body never runs and an
        // empty list is returned.
        for (int i = 0; offset == 0 && i < 10; i++) {
            speakers.add(Speaker.createPreview(1L, "John Doe", "android.resource://com.obmebex.fenalaw2019/2131230982"));
        }
        return speakers;
    }

    @Override
    public Speaker fetchDetails(long speakerId) {
        List<Session> talks = new ArrayList<>();
        // The speakerId is ignored, and the one talk is a preview with an empty speaker list whose
        // start equals its finish.
        talks.add(Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), new ArrayList<Speaker>(), "Talk"));
        return Speaker.create(1L, "John Doe", "android.resource://com.obmebex.fenalaw2019/2131230982", "lorem ipsum bla bla bla",
                "Brogrammer", "Github", "Nashville", "", "", talks, "", "");
    }
}
