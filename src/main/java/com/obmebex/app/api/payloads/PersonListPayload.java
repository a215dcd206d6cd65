/*
 * Wraps the "users" array and turns each UserPayload into a Person.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class PersonListPayload {

    @SerializedName("users")
    private final UserPayload[] users;

    public PersonListPayload(final UserPayload[] users) {
        this.users = users;
    }

    public List<Person> getPersons() {
        // A reply without "users" leaves the array null, and that case returns an empty list
        // instead of failing. Otherwise it returns one Person per entry, in order.
        if (users != null) {


            List<Person> list = new ArrayList<>();

            for (UserPayload item : this.users) {
                list.add(item.toPerson());
            }

            return list;
        } else {
            return new ArrayList<>();
        }
    }
}
