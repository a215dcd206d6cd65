/*
 * Speakers listed page by page from an offset, and one speaker's details by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;
import java.util.List;

public interface SpeakerRepository {

    List<Speaker> fetchAll(int offset);

    Speaker fetchDetails(long speakerId);
}
