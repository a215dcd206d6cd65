/*
 * Builds sample event data in memory: one category, and for any category id four identical venues
 * with ten sessions each. Speaker counts per session cycle from one to four. Values come from
 * factory methods and from Gson parsing JSON literals, and speaker names are picked at random on
 * each call.
 */
package com.obmebex.app.repositories.fixed;

import com.google.gson.Gson;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FixedCategoriesRepository implements CategoriesRepository{

    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        // The eventId is ignored. The payload always has success true, message "OK" and a single
        // category with id "0".
        GeneralCategoriesPayLoad generalCategoriesPayLoad = new GeneralCategoriesPayLoad();
        CategoryPayload[] list = new CategoryPayload[1];
        list[0] = (createCategory("0"));
        generalCategoriesPayLoad.setEventCategories(list);
        generalCategoriesPayLoad.setSuccess(true);
        generalCategoriesPayLoad.setMessage("OK");
        return generalCategoriesPayLoad;
    }

    private CategoryPayload createCategory(String id){
        // The categorySize is set by parsing a JSON literal, while the id and name are set
        // afterwards through setters.
        CategoryPayload categoryPayload = new Gson().fromJson("{\"categorySize\":\"1\"}", CategoryPayload.class);
        categoryPayload.setCategoryId(id);
        categoryPayload.setName("15 de dezembro \n Quinta Feira");
        return categoryPayload;
    }

    @Override
    public HasCategoriesPayload getHasCategories() {
        // Parses a fixed JSON reply with categories true and success 1.
        return new Gson().fromJson("{\"msg\":{\"categories\":true},\"success\":1}", HasCategoriesPayload.class);
    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId) {
        // The categoryId is ignored, so every category yields the same four venues.
        return createVenues(4);
    }

    private List<Venue> createVenues(int count) {
        List<Venue> venues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            venues.add(createVenue());
        }
        return venues;
    }

    private Venue createVenue() {
        return Venue.createVenue(1, "This is a venue", createSessions());
    }

    private List<Session> createSessions() {
        List<Session> sessions = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            sessions.add(createSession(i));
        }

        return sessions;
    }

    private Session createSession(int index) {
        // Start and end come from two separate new Date() calls, so both hold the creation time.
        return Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), createSpeakerList(index), "Talk");
    }

    private List<Speaker> createSpeakerList(int index) {
        List<Speaker> speakers = new ArrayList<>();

        // The bound index % 4 + 1 gives 1, 2, 3, 4, 1, 2, 3, 4, 1, 2 speakers for sessions 0 to 9,
        // which is 23 speakers per venue.
        for (int i = 0; i < index % 4 + 1; i++) {
            speakers.add(Speaker.createPreview(1L, randomName(), "android.resource://com.obmebex.fenalaw2019/2131230982"));
        }

        return speakers;
    }

    private String randomName() {
        String[] names = new String[]{
                "John Dow",
                "Christina Albdubid",
                "Chong Chin",
                "Jhenny Roberts"
        };

        // A new Random on each call picks one of four names, so speakers in the same session may
        // share a name.
        return names[new Random().nextInt(names.length)];
    }
}
