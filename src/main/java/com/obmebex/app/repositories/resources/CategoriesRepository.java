/*
 * Reads the categories of an event, one category's schedule as venues, and whether categories
 * exist; category ids are strings.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.values.Venue;
import java.util.List;

public interface CategoriesRepository {

    GeneralCategoriesPayLoad fetchCategories(int eventId);

    List<Venue> fetchTalksByCategory(String categoryId);

    HasCategoriesPayload getHasCategories();
}
