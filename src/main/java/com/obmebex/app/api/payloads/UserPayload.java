/*
 * Maps a user record that Gson reads under the annotated keys into the User or Person values. Both
 * conversions parse the string id as an int and look up social links by type through findUrlFor.
 * They differ in what else they carry. toUser adds a Position, taken from either the flat
 * positionID/positionDescription pair or the nested position object. toPerson adds the two
 * friendship flags and the chat token.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

public class UserPayload {

	@SerializedName("userid")
	private final String id;

	@SerializedName("name")
	private final String name;

	@SerializedName("email")
	private final String email;

	@SerializedName("role")
	private final String role;

	@SerializedName("company")
	private final String company;

	@SerializedName("location")
	private final String location;

	@SerializedName("phone")
	private final String phone;

	@SerializedName("image_url")
	private final String imageUrl;

	@SerializedName("userSocial")
	private final SocialLinkPayload[] userSocial;

	@SerializedName("friendship_to")
	private final String friendshipTo;

	@SerializedName("friendship_from")
	private final String friendshipFrom;

	@SerializedName("chat_token")
	private final String chatToken;

	@SerializedName("positionID")
	private final int positionID;

	@SerializedName("positionDescription")
	private final String positionDescription;

	@SerializedName("position")
	private final PositionPayload position;

	/**
	 * Builds the social array from two plain URLs tagged "Facebook" and "Linkedin". On an instance
	 * made this way, the Twitter and Instagram lookups find nothing and yield an empty string.
	 */
	public UserPayload(final String id,
			final String name,
			final String email,
			final String role,
			final String company,
			final String location,
			final String phone,
			final String imageUrl,
			final String facebookUrl,
			final String linkedinUrl,
			final String friendshipTo,
			final String friendshipFrom,
			final String chatToken,
			final int positionID,
			final String positionDescription,
			final PositionPayload position) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.role = role;
		this.company = company;
		this.location = location;
		this.phone = phone;
		this.imageUrl = imageUrl;
		this.userSocial = new SocialLinkPayload[] { new SocialLinkPayload("Facebook", facebookUrl), new SocialLinkPayload("Linkedin", linkedinUrl) };
		this.friendshipTo = friendshipTo;
		this.friendshipFrom = friendshipFrom;
		this.chatToken = chatToken;
		this.positionID = positionID;
		this.positionDescription = positionDescription;
		this.position = position;
	}

	public UserPayload(final String id,
			final String name,
			final String email,
			final String role,
			final String company,
			final String location,
			final String phone,
			final String imageUrl,
			final SocialLinkPayload[] userSocial,
			final String friendshipTo,
			final String friendshipFrom,
			final String chatToken,
			final int positionID,
			final String positionDescription,
			final PositionPayload position) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.role = role;
		this.company = company;
		this.location = location;
		this.phone = phone;
		this.imageUrl = imageUrl;
		this.userSocial = userSocial;
		this.friendshipTo = friendshipTo;
		this.friendshipFrom = friendshipFrom;
		this.chatToken = chatToken;
		this.positionID = positionID;
		this.positionDescription = positionDescription;
		this.position = position;
	}

	/**
	 * Integer.parseInt throws NumberFormatException when the JSON id is missing or not numeric.
	 */
	public User toUser() {
		return User.createUser(
				Integer.parseInt(this.id),
				this.name,
				this.email,
				this.role,
				this.company,
				this.location,
				this.phone,
				this.imageUrl,
				this.findUrlFor("Facebook"),
				this.findUrlFor("Linkedin"),
				this.findUrlFor("Twitter"),
				this.findUrlFor("Instagram"),
				this.getPosition());
	}

	/**
	 * Matches the type case-insensitively and returns the value of the first matching entry, so a
	 * "LINKEDIN" entry answers a request for "Linkedin". A null or empty array, or no match at
	 * all, gives an empty string rather than null.
	 */
	private String findUrlFor(final String type) {
		if (this.userSocial == null || this.userSocial.length == 0) {
			return "";
		}

		for (final SocialLinkPayload payload : this.userSocial) {
			if (payload.getType().toLowerCase().equals(type.toLowerCase())) {
				return payload.getValue();
			}
		}

		return "";
	}

	/**
	 * Each friendship flag is true only when its field is exactly the string "0". A null field or
	 * any other value gives false.
	 */
	public Person toPerson() {
		return Person.create(
				Integer.parseInt(this.id),
				this.name,
				this.phone,
				this.email,
				this.role,
				this.imageUrl,
				this.company,
				this.location,
				this.findUrlFor("Twitter"),
				this.findUrlFor("Facebook"),
				this.findUrlFor("Linkedin"),
				this.findUrlFor("Instagram"),
				this.friendshipTo != null && this.friendshipTo.equals("0"),
				this.friendshipFrom != null && this.friendshipFrom.equals("0"),
				this.chatToken);
	}

	/**
	 * The flat description takes precedence. When positionDescription is present it is paired with
	 * positionID; otherwise the nested object is converted. With neither, the result is null.
	 */
	private Position getPosition() {
		if (this.positionDescription == null) {
			return this.position != null ? this.position.toPosition() : null;
		}
		return new Position(this.positionID, this.positionDescription);
	}

	public String getName() { return this.name; }
}
