/*
 * News stub that returns a new empty list; the Twitter client and lastId are never used.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;

public class FixedNewsRepository implements NewsRepository {

    @Override
    public List<News> fetch(Twitter twitter, long lastId) {
    return new ArrayList<>();
    }
}
