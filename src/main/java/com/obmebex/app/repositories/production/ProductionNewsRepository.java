/*
 * Turns a Twitter user timeline, read through twitter4j, into News items holding the tweet id,
 * text and creation date. Returns an empty list when twitter4j throws.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class ProductionNewsRepository implements NewsRepository {

    @Override
    public List<News> fetch(Twitter twitter, long maxId) {
        try {
            ResponseList<Status> tweets;

            // A maxId of -1 requests the newest page. Any other value pages backwards from maxId-1
            // so the tweet already shown is excluded; for example, 500 requests tweets up to id
            // 499.
            if (maxId == -1)
                tweets = twitter.timelines().getUserTimeline("");
            else
                tweets = twitter.timelines().getUserTimeline("", new Paging().maxId(maxId-1));
            return processTweets(tweets);

        } catch (TwitterException e) {
            return new ArrayList<>();
        }
    }

    private List<News> processTweets(ResponseList<Status> tweets) {
        List<News> news = new ArrayList<>();
        for (Status tweet : tweets) {
            news.add(new News(tweet.getId(), tweet.getText(), tweet.getCreatedAt()));
        }
        return news;
    }
}
