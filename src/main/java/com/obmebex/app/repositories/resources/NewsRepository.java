/*
 * Fetches news using a caller-supplied twitter4j Twitter client and a maxId cursor.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.News;
import java.util.List;
import twitter4j.Twitter;

public interface NewsRepository {

    List<News> fetch(Twitter twitter, long maxId);
}
