package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a profile edit. The server field names differ from the Java names: id is sent
 * as "userid" and position as "positionid".
 */
public class EditUserPayload {

    @SerializedName("userid")
    private final int id;
    @SerializedName("name")
    private final String name;
    @SerializedName("role")
    private final String role;
    @SerializedName("company")
    private final String company;
    @SerializedName("location")
    private final String location;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("userSocial")
    private final UserSocialPayload[] userSocial;
    @SerializedName("picture")
    private final byte[] picture;
    @SerializedName("positionid")
    private final int position;


    public EditUserPayload(int id,
                           String name, String role, String company, String location, String phone, String twitter, String facebook, String linkedin, String instagram, byte[] picture, int position) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        // Always sends four social entries with types 1 to 4, even for null links. Note the
        // parameter order: twitter comes before facebook in the constructor, but each still
        // maps to its own type number.
        this.userSocial = new UserSocialPayload[4];
        this.userSocial[0] = new UserSocialPayload(1, facebook);
        this.userSocial[1] = new UserSocialPayload(2, linkedin);
        this.userSocial[2] = new UserSocialPayload(3, twitter);
        this.userSocial[3] = new UserSocialPayload(4, instagram);
        this.picture = picture;
        this.position = position;
    }

}
