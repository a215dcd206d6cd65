/*
 * Turns a search reply into a SearchResult made of titled sections for users, speakers,
 * exhibitors, sponsors and talks. getResult goes through processSections, which builds one section
 * for each group that has entries. Each item in a section carries a display name, its payload
 * serialized back to JSON by Gson and the section's localized title in upper case. Titles come
 * from Android string resources through a static Context, so setContext must be called before
 * getResult. The JSON stored with each item holds the full payload, not just the display name.
 */
package com.obmebex.app.api.payloads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obmebex.app.R;
import com.obmebex.app.internal.search.SearchItem;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.internal.search.SearchSection;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPayload {


    @SerializedName("users")
    private final UserPayload[] users;

    @SerializedName("eventSpeakers")
    private final SpeakerPayload[] speakers;

    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] exhibitors;

    @SerializedName("eventSponsors")
    private final ExhibitorPayload[] sponsors;

    @SerializedName("talks")
    private final TalksPayload[] talks;

    @SerializedName("success")
    private final boolean success;

    /**
     * Shared by every instance and null until setContext runs; every parse method reads resources
     * through it.
     */
    private static Context context;

    public SearchResultPayload(UserPayload[] users, SpeakerPayload[] speakers, ExhibitorPayload[] exhibitors, ExhibitorPayload[] sponsors, TalksPayload[] talks, boolean success) {
        this.users = users;
        this.speakers = speakers;
        this.exhibitors = exhibitors;
        this.sponsors = sponsors;
        this.talks = talks;
        this.success = success;
    }

    public SearchResult getResult() {

        return processResult();
    }

    private SearchResult processResult() {

        return new SearchResult(processSections());
    }

    /**
     * The order is fixed: users, speakers, exhibitors, sponsors, talks. A group that is missing
     * from the reply (null) or empty is left out, so a reply with only talks gives one section,
     * and no matches give an empty list.
     */
    private List<SearchSection> processSections() {

        List<SearchSection> list = new ArrayList<>();
        if (users != null && users.length > 0) list.add(parseUsersToSection());

        if (speakers != null && speakers.length > 0) list.add(parseSpeakersToSection());

        if (exhibitors != null && exhibitors.length > 0) list.add(parseExhibitorsToSection());

        if (sponsors != null && sponsors.length > 0) list.add(parseSponsorsToSection());

        if (talks != null && talks.length > 0) list.add(parseTalksToSection());

        return list;
    }


    /**
     * Each item gets the same title as its section, here the users title in upper case, so every
     * item still shows which group it came from.
     */
    private SearchSection parseUsersToSection() {

        List<SearchItem> list = new ArrayList<>();

        for (UserPayload item : this.users) {
            list.add(new SearchItem(item.getName(), new Gson().toJson(item),
                    context.getResources().getString(R.string.users_title).toUpperCase()));
        }
        return new SearchSection(context.getResources().getString(R.string.users_title).toUpperCase(), list);
    }

    /**
     * Same shape as the users section, using SpeakerPayload names and the speakers title.
     */
    private SearchSection parseSpeakersToSection() {

        List<SearchItem> list = new ArrayList<>();

        for (SpeakerPayload item : this.speakers) {
            list.add(new SearchItem(item.getName(), new Gson().toJson(item),
                    context.getResources().getString(R.string.speakers_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.speakers_title).toUpperCase(), list);
    }

    /**
     * Exhibitors and sponsors share ExhibitorPayload, so only the title, exhibitor or sponsor,
     * tells them apart in the result.
     */
    private SearchSection parseExhibitorsToSection() {
        List<SearchItem> list = new ArrayList<>();

        for (ExhibitorPayload item : this.exhibitors) {
            list.add(new SearchItem(item.getName(), new Gson().toJson(item),
                    context.getResources().getString(R.string.exhibitor_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.exhibitor_title).toUpperCase(), list);
    }

    private SearchSection parseSponsorsToSection() {

        List<SearchItem> sponsorList = new ArrayList<>();

        for (ExhibitorPayload item : this.sponsors) {
            sponsorList.add(new SearchItem(item.getName(), new Gson().toJson(item),
                    context.getResources().getString(R.string.sponsor_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.sponsor_title).toUpperCase(), sponsorList);
    }

    /**
     * Talks are labelled with getTitle instead of a name and grouped under the schedule title.
     */
    private SearchSection parseTalksToSection() {

        List<SearchItem> list = new ArrayList<>();

        for (TalksPayload item : this.talks) {
            list.add(new SearchItem(item.getTitle(), new Gson().toJson(item),
                    context.getResources().getString(R.string.schedule_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.schedule_title).toUpperCase(), list);
    }

    /**
     * Static, so one Context serves all instances. It must be set before any getResult call on a
     * reply that has a non-empty group.
     */
    public static void setContext(Context context) {
        SearchResultPayload.context = context;
    }

}
