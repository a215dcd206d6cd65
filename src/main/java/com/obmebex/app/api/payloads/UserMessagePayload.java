/*
 * Carries one chat message in the JSON shape the server uses and converts it to the UserMessage
 * shown in a conversation. toUserMessage checks whether the local user sent the message by
 * comparing the numeric sender id with the id stored in UserPrefs_. For the local user's own
 * messages it takes the name and picture from the User, and for the other side from the Person.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;

import java.util.Date;

public class UserMessagePayload {

	@SerializedName("chat_token")
	private String chatToken;
	@SerializedName("senderID")
	private String senderId;
	@SerializedName("receiverID")
	private String receiverId;
	@SerializedName("text")
	private String message;
	/** Seconds, as the history gives them. */
	@SerializedName("timestamp")
	private String timestamp;

	public UserMessagePayload(final String chatToken,
							  final String senderId,
							  final String receiverId,
							  final String message) {
		this.chatToken = chatToken;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.message = message;
	}

	public String getChatToken() {
		return chatToken;
	}

	public void setChatToken(final String chatToken) {
		this.chatToken = chatToken;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(final String senderId) {
		this.senderId = senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(final String receiverId) {
		this.receiverId = receiverId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public UserMessage toUserMessage(final User user, final Person person, final Date now) {
		// Both ids are compared as ints, so a sender id of "042" matches a stored 42. A
		// non-numeric senderId throws NumberFormatException.
		final boolean fromMe = Integer.parseInt(this.senderId) ==
				new UserPrefs_(ObmebexApplication_.getInstance()).userId().get().intValue();

		// The timestamp is milliseconds as text: now, else (history, which passes no context) the
		// time the server gives.
		final String timestamp = now != null ? Long.valueOf(now.getTime()).toString()
				: String.valueOf(Long.parseLong(this.timestamp) * 1000L);
		// For a message from the stored user the picture is user.imageUrl, otherwise
		// person.photoPath. A missing User or Person leaves the picture and name null instead of
		// failing.
		return new UserMessage(this.senderId,
				fromMe ? (user != null ? user.imageUrl : null) : (person != null ? person.photoPath : null),
				this.message,
				fromMe ? (user != null ? user.name : null) : (person != null ? person.name : null),
				timestamp);
	}
}
