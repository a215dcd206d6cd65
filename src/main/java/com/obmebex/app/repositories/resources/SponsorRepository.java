/*
 * Sponsors as Exhibitor values, listed by offset and detailed by a long id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;
import java.util.List;

public interface SponsorRepository {

    List<Exhibitor> fetchAll(int offset);

    Exhibitor fetchDetails(long sponsorId);
}
