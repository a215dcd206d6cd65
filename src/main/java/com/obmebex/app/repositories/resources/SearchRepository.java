/*
 * Runs one free-text search and returns a SearchResult for the query.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.internal.search.SearchResult;

public interface SearchRepository {

    SearchResult searchFor(String query);
}
