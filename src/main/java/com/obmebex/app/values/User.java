/*
 * The signed-in user as a value: thirteen public final fields filled once through createUser, the
 * only way in because the constructor is private. createUser forwards its arguments in the same
 * order, and every parameter from name to instagramUrl is a String, so a call with two of them
 * swapped still compiles and stores each under the other's field.
 */
package com.obmebex.app.values;

/**
 * The signed-in user, kept as JSON in UserPrefs.userObject.
 */
public class User {

    public final int id;
    public final String name;
    public final String email;
    public final String role;
    public final String company;
    public final String location;
    public final String phone;
    public final String imageUrl;
    public final String facebookUrl;
    public final String linkedinUrl;
    public final String twitterUrl;
    public final String instagramUrl;
    /**
     * The only field that is neither a String nor an int; Position is used without an import, so
     * it comes from this same package.
     */
    public final Position position;

    private User(int id, String name, String email, String role, String company, String location, String phone,
                 String imageUrl, String facebookUrl, String linkedinUrl, String twitterUrl, String instagramUrl,
                 Position position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.facebookUrl = facebookUrl;
        this.linkedinUrl = linkedinUrl;
        this.twitterUrl = twitterUrl;
        this.instagramUrl = instagramUrl;
        this.position = position;
    }

    public static User createUser(int id, String name, String email, String role, String company, String location,
                                  String phone, String imageUrl, String facebookUrl, String linkedinUrl,
                                  String twitterUrl, String instagramUrl, Position position) {
        return new User(id, name, email, role, company, location, phone, imageUrl, facebookUrl, linkedinUrl,
                twitterUrl, instagramUrl, position);
    }
}
