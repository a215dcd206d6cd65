package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {

    Score fetchAll(String speakerId);

    Score fetchAddScore(int userId, String speakerId, int score);
}
