package com.obmebex.app.internal.search;

import java.util.List;

/**
 * One group of search hits (users, speakers, ...) under its title.
 */
public class SearchSection {

    public final String title;
    public final List<SearchItem> items;

    public SearchSection(String title, List<SearchItem> items) {
        this.title = title;
        this.items = items;
    }
}
