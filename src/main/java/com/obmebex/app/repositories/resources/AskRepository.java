package com.obmebex.app.repositories.resources;

public interface AskRepository {

    String fetchAll(int userId, String question, String talkId);
}
