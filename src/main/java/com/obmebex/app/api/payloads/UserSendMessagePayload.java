/*
 * Builds the JSON body for sending a chat message. Every field is fixed at construction, and the
 * timestamp is derived from the caller's localTicks string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class UserSendMessagePayload {

	@SerializedName("chat_token")
	private final String chatToken;
	@SerializedName("senderID")
	private final String senderId;
	@SerializedName("receiverID")
	private final String receiverId;
	@SerializedName("text")
	private final String message;
	@SerializedName("timestamp")
	private final String timestamp;

	public UserSendMessagePayload(final String chatToken,
								  final String senderId,
								  final String receiverId,
								  final String message,
								  final String localTicks) {
		this.chatToken = chatToken;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.message = message;

		// Integer division drops the remainder, so "123456789" becomes "12". A non-numeric
		// localTicks throws NumberFormatException.
		this.timestamp = new StringBuilder().append(Long.parseLong(localTicks) / 10000000L).toString();
	}
}
