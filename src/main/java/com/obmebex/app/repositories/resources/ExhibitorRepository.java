/*
 * Exhibitors listed by page, with an optional category filter, plus business categories and one
 * exhibitor's details by a long id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;
import java.util.List;

public interface ExhibitorRepository {

    List<Exhibitor> fetchAll(int page);

    List<Exhibitor> fetchFiltered(String categoryId, int page);

    List<BussinessCategoryPayload> fetchBussinessCategories();

    Exhibitor fetchDetails(long exhibitorId);
}
