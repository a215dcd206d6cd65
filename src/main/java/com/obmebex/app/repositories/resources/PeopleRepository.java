/*
 * Participant directory and contacts: a filtered, searched, paged list, plus pending invitations
 * and friends by page. It also gives one person's details, accepts an invitation by chat token,
 * denies by id and requests friendship.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;
import java.util.List;

public interface PeopleRepository {

    List<Person> fetchAll(int[] filterIds, int page, String query);

    List<Person> fetchInvitations(int page);

    List<Person> fetchFriends(int page);

    Person fetchDetails(int id);

    boolean acceptInvitation(String chatToken);

    boolean denyInvitation(int id);

    ResultWithMessagePayload requestFriendship(int from, int to, String fromName);
}
