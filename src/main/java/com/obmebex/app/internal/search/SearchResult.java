package com.obmebex.app.internal.search;

import java.util.List;

/**
 * A search answer: its sections in display order.
 */
public class SearchResult {

    public final List<SearchSection> sections;

    public SearchResult(List<SearchSection> sections) {
        this.sections = sections;
    }
}
