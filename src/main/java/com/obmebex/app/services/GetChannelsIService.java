package com.obmebex.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.repositories.Repository;

import java.util.List;

/**
 * Fetches the user's chats and subscribes the event dispatcher to each chat's channel, so pushes
 * of a newly accepted contact's chat are shown too.
 */
public class GetChannelsIService extends IntentService {

    public GetChannelsIService() {
        super("GetChannelsIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<ChatTokenPayload> chats = Repository.get().forChat().getChatsToken();
        if (chats == null) {
            return;
        }
        for (ChatTokenPayload chat : chats) {
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.subscribe(chat.getChatToken());
        }
    }
}
