/*
 * Lets a Person travel through a Parcel, for example in an intent extra, by writing it as one JSON
 * string with Gson and parsing that string back in CREATOR; get returns the person as it was
 * given.
 */
package com.obmebex.app.values.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.obmebex.app.values.Person;

/**
 * Carries a Person in an intent extra (as its JSON).
 */
public class PersonWrapper implements Parcelable {

    private final Person person;

    public PersonWrapper(Person person) {
        this.person = person;
    }

    public Person get() {
        return person;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes in as a single string, so createFromParcel must read exactly one
        // string back, in the same position.
        dest.writeString(new Gson().toJson(person));
    }

    public static final Creator<PersonWrapper> CREATOR = new Creator<PersonWrapper>() {
        @Override
        public PersonWrapper createFromParcel(Parcel in) {
            return new PersonWrapper(new Gson().fromJson(in.readString(), Person.class));
        }

        @Override
        public PersonWrapper[] newArray(int size) {
            return new PersonWrapper[size];
        }
    };
}
