/*
 * Queries attendees, invitations and friends, and acts on friendship requests, each call carrying
 * the stored token and the fixed value 125. fetchAll chooses between two private requests: the
 * plain paged list when there are no filter ids and no query, otherwise the filtered request with
 * the action "usr-event". On a RetrofitError, lists fall back to empty and booleans to false.
 * fetchDetails returns null, and requestFriendship returns a ResultWithMessagePayload holding 0
 * and a Portuguese retry message.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements PeopleRepository {
    @Override
    public List<Person> fetchAll(int[] filterIds, int page, String query) {
        try {
            // A null query counts as empty, but filterIds is read first, so it must not be null.
            // Ids {} with query "" go unfiltered; ids {2} or query "x" go filtered.
            if (filterIds.length == 0 && (query == null || query.length() == 0)) {
                return fetchUnfilteredUsers(page);
            } else {
                return fetchFilteredUsers(filterIds, page, query);
            }
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    private List<Person> fetchFilteredUsers(int[] filterIds, int page, String query) {
        // Arrays.toString gives "[1, 2, 3]", and the regex strips the brackets and spaces, leaving
        // "1,2,3". An empty array becomes "".
        String token = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
        // Ids are sent as a plain comma-separated list, without brackets or spaces
        return SinnapseApi.getServices(true).fetchPersonsFiltered(token, "usr-event", 125, Arrays.toString(filterIds).replaceAll("[\\[\\]\\ ]", ""), query, page).getPersons();
    }

    private List<Person> fetchUnfilteredUsers(int page) {
        return SinnapseApi.getServices(false).fetchPersons(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, page).getPersons();
    }

    @Override
    public List<Person> fetchInvitations(int page) {
        try {
            return SinnapseApi.getServices(false).fetchInvitations(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, page).getPersons();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean acceptInvitation(String friendshipId) {
        try {
            // Accepting uses getServices(true) with an action string and a friendship id string.
            // Denying uses getServices(false) with an int id wrapped in an
            // InvitationActionPayload.
            return SinnapseApi.getServices(true).acceptInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "chat-acceptfriend", 125, friendshipId).isResult();
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    @Override
    public boolean denyInvitation(int id) {
        try {
            return SinnapseApi.getServices(false).denyInvitation(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, new InvitationActionPayload(id)).isResult();
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int from, int to, String fromName) {
        try {
            return SinnapseApi.getServices(true).requestFriendship(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "chat-addfriend", 125, from, to, fromName);
        } catch (RetrofitError retrofitError) {
            return new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
        }
    }

    @Override
    public List<Person> fetchFriends(int page) {
        try {
            return SinnapseApi.getServices(false).fetchFriends(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, page).getPersons();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public Person fetchDetails(int id) {
        try {
            // The details payload is converted with toPerson. A failure returns null, unlike the
            // list methods, which return empty lists.
            return SinnapseApi.getServices(false).fetchPersonDetails(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, id).toPerson();
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
