/*
 * Search stub that returns null for every query string.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

public class FixedSearchRepository implements SearchRepository {
    @Override
    public SearchResult searchFor(String searchString) {
        return null;
    }
}
