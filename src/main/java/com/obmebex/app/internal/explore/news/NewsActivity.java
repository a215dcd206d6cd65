/*
 * The event's news: the posts of its Twitter timeline, newest first, in a list that loads older
 * posts when the user scrolls to the end. Each page asks for posts older than the last one shown;
 * a null or empty page ends the paging. The Twitter client's REST address is the setting
 * "twitter_url" (default preferences, else the string resource twitter_url).
 */
package com.obmebex.app.internal.explore.news;

import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

@EActivity(R.layout.news)
public class NewsActivity extends AppCompatActivity {

    /**
     * showNews reads this preference once, so a changed address only affects clients built after
     * the change.
     */
    public static final String TWITTER_URL = "twitter_url";

    @ViewById
    protected ListView newsList;

    @ViewById
    protected TextView empty;

    @ViewById
    protected Toolbar toolbar;

    /**
     * The adapter is built over this same list, so addAll followed by notifyDataSetChanged updates
     * the screen. The id of its last element is the paging cursor for the next fetch.
     */
    private final List<News> loadedNews = new ArrayList<>();
    private ArrayAdapter<News> adapter;
    private Twitter twitter;
    /**
     * True while a page is in flight or after an empty page; onScroll starts a fetch only while it
     * is false.
     */
    private boolean loading;

    @AfterViews
    protected void setupToolbar() {
        // getSupportActionBar returns the bar only after setSupportActionBar, and the next three
        // calls rely on that.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.news_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showNews() {
        // The client is built once per showNews call: the REST base address comes from
        // preferences, and the four OAuth values come from string resources.
        twitter = new TwitterFactory(new ConfigurationBuilder()
                .setRestBaseURL(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString(TWITTER_URL, getString(R.string.twitter_url)))
                .setOAuthConsumerKey(getString(R.string.twitter_consumer_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret))
                .setOAuthAccessToken(getString(R.string.twitter_access_token))
                .setOAuthAccessTokenSecret(getString(R.string.twitter_access_token_secret))
                .build()).getInstance();

        // super.getView inflates or reuses the two-line row and fills text1 with the item's
        // toString; both lines are then overwritten, text1 with the post text and text2 with its
        // medium date and time in the device's locale.
        adapter = new ArrayAdapter<News>(this, android.R.layout.simple_list_item_2, android.R.id.text1, loadedNews) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                View row = super.getView(position, view, parent);
                News news = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(news.text);
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        DateFormat.getMediumDateFormat(getContext()).format(news.createdAt) + " "
                                + DateFormat.getTimeFormat(getContext()).format(news.createdAt));
                return row;
            }
        };
        newsList.setAdapter(adapter);
        // The empty view shows the layout's own text until renderNews first sets no_news.
        newsList.setEmptyView(empty);
        // Set before the listener is attached. With no rows, getLastVisiblePosition() is -1 and
        // total - 1 is also -1, so an early onScroll would otherwise start a second fetch
        // alongside the one below.
        loading = true;
        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // With 20 rows, the test passes once row 19 is on screen; loading then holds off
                // further fetches until renderNews clears it.
                if (newsList.getLastVisiblePosition() == total - 1 && !loading) {
                    loading = true;
                    fetchNews();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // First fetch: loadedNews is empty, so maxId is -1.
        fetchNews();
    }

    @Background
    protected void fetchNews() {
        // -1 asks for the newest page.
        long maxId = loadedNews.isEmpty() ? -1 : loadedNews.get(loadedNews.size() - 1).id;
        List<News> page = Repository.get().forNews().fetch(twitter, maxId);
        // A null page becomes an empty one, so renderNews still ends the paging and shows no_news.
        renderNews(page == null ? new ArrayList<News>() : page);
    }

    @UiThread
    protected void renderNews(List<News> page) {
        loadedNews.addAll(page);
        adapter.notifyDataSetChanged();
        // Runs on every reply, so the empty view reads no_news only after at least one fetch has
        // come back.
        empty.setText(R.string.no_news);
        // Paging resumes only once the page is in the list; an empty page ends it.
        loading = page.isEmpty();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
