/*
 * Unwraps the "user" object of a response and converts it to a Person, giving null when the
 * response had no user.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

public class UserWrapperPayload {

	@SerializedName("user")
	private final UserPayload user;

	public UserWrapperPayload(final UserPayload user) {
		this.user = user;
	}

	public Person toPerson() {
		return this.user != null ? this.user.toPerson() : null;
	}
}
