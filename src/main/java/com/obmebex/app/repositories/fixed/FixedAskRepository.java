/*
 * Stub question sender that ignores its arguments and always returns "1".
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.AskRepository;

public class FixedAskRepository implements AskRepository {
    @Override
    public String sendQuestion(int userId, String question, String talkId) {
        return "1";
    }
}
