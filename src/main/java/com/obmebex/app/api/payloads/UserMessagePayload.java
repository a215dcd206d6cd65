package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;

import java.util.Date;

/**
 * Chat message as received; toUserMessage decides which side sent it by comparing senderId with
 * the stored user id.
 */
public class UserMessagePayload {

	@SerializedName("chat_token")
	private String chatToken;
	@SerializedName("senderID")
	private String senderId;
	@SerializedName("receiverID")
	private String receiverId;
	@SerializedName("text")
	private String message;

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

	/**
	 * senderId must be a decimal integer string, or parseInt throws NumberFormatException. The
	 * stored user id must be set, since intValue is called on it.
	 */
	public UserMessage toUserMessage(final User user, final Person person, final Date now) {
		final boolean fromMe = Integer.parseInt(this.senderId) ==
				new UserPrefs_(ObmebexApplication_.getInstance()).userId().get().intValue();

		// The timestamp is the local time in milliseconds as text, e.g. 1500000000000 becomes
		// "1500000000000", not any time sent by the server.
		final String timestamp = Long.valueOf(now.getTime()).toString();
		return new UserMessage(String.valueOf(fromMe ? user.id : person.id),
				fromMe ? user.imageUrl : person.photoPath,
				this.message,
				user.name,
				timestamp);
	}
}
