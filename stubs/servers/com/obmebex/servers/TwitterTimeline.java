/*
 * Replacement of the one Twitter REST call that the news screen's twitter4j client makes,
 * statuses/user_timeline.json, served by EventServer under PATH from the "news" list of its data
 * file: the event's posts, newest first, "count" of them (20 by default) at most, none with an id
 * above "max_id". The screen name and the request's signature are not checked.
 */
package com.obmebex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TwitterTimeline {

    /** Where the app's setting "twitter_url" points: the REST base of the Twitter API. */
    static final String PATH = "/twitter/1.1/";

    private TwitterTimeline() {
    }

    static JsonArray userTimeline(JsonArray news, Map<String, String> params) {
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        long maxId = Long.parseLong(params.getOrDefault("max_id", String.valueOf(Long.MAX_VALUE)));
        List<JsonElement> posts = new ArrayList<>();
        news.forEach(posts::add);
        posts.sort(Comparator.comparingLong((JsonElement p) -> id(p)).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement post : posts) {
            if (id(post) <= maxId && out.size() < count) {
                out.add(post);
            }
        }
        return out;
    }

    private static long id(JsonElement post) {
        return post.getAsJsonObject().get("id").getAsLong();
    }
}
