/*
 * Sends a user's question about a talk and returns a string reply.
 */
package com.obmebex.app.repositories.resources;

public interface AskRepository {

    String sendQuestion(int userId, String question, String talkId);
}
