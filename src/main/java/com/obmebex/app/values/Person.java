/*
 * Immutable participant record with fifteen public final fields, built only through create because
 * the constructor is private. Besides profile text and four social links, it carries two
 * independent friendship flags and the chat token. PeopleRepository.acceptInvitation takes such a
 * token. No field is checked for null.
 */
package com.obmebex.app.values;

/**
 * Another participant of the event, as listed in People and opened in a profile.
 */
public class Person {

    public final int id;
    public final String name;
    public final String phone;
    public final String email;
    public final String role;
    public final String photoPath;
    public final String company;
    public final String location;
    public final String twitterUrl;
    public final String facebookUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    /**
     * Kept as two flags, so each of the four combinations of the two directions can be
     * represented.
     */
    public final boolean friendshipTo;
    public final boolean friendshipFrom;
    public final String chatToken;

    private Person(int id, String name, String phone, String email, String role, String photoPath, String company,
                   String location, String twitterUrl, String facebookUrl, String linkedinUrl, String instagramUrl,
                   boolean friendshipTo, boolean friendshipFrom, String chatToken) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.role = role;
        this.photoPath = photoPath;
        this.company = company;
        this.location = location;
        this.twitterUrl = twitterUrl;
        this.facebookUrl = facebookUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
    }

    public static Person create(int id, String name, String phone, String email, String role, String photoPath,
                                String company, String location, String twitterUrl, String facebookUrl,
                                String linkedinUrl, String instagramUrl, boolean friendshipTo,
                                boolean friendshipFrom, String chatToken) {
        // twitterUrl comes before facebookUrl here, the reverse of the order in Speaker and
        // Exhibitor. Both are Strings, so a swap compiles without warning.
        return new Person(id, name, phone, email, role, photoPath, company, location, twitterUrl, facebookUrl,
                linkedinUrl, instagramUrl, friendshipTo, friendshipFrom, chatToken);
    }
}
