/*
 * People stub that builds identical sample Person objects with id 1. Listings and invitations
 * return ten entries, friends returns none, and accepting or denying an invitation always reports
 * true. No argument changes any result.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class FixedPeopleRepository implements PeopleRepository {

    @Override
    public List<Person> fetchAll(int[] filterIds, int page, String query) {

        // The filterIds, page and query do not affect the ten entries.
        return createListOfPeople(10);

    }

    @Override
    public List<Person> fetchInvitations(int page) {
       return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchFriends(int page) {
        return new ArrayList<>();
    }

    @Override
    public Person fetchDetails(int userId) {
        // The userId is ignored, and the result equals the list entries.
        return createPerson();
    }

    @Override
    public boolean acceptInvitation(String chatToken) {
        return true;
    }

    @Override
    public boolean denyInvitation(int userId) {
        return true;
    }

    /**
     * Builds count separate Person objects with the same field values.
     */
    private List<Person> createListOfPeople(int count) {
        List<Person> list = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            list.add(createPerson());
        }

        return list;
    }

    private Person createPerson() {
        return Person.create(
                1,
                "John Doe",
                "9999-8989",
                "jhon@jhon.com",
                "Brogrammer",
                "android.resource://com.obmebex.fenalaw2019/2131230982",
                "Github",
                "Nashville",
                "",
                "",
                "",
                "",
                false,
                false,
                ""
        );
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userId, int friendId, String name) {
        // Returns null rather than a result payload.
        return null;
    }
}
