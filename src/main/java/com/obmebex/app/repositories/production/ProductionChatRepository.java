/*
 * Backs chat with history paging, message sending, per-user chat tokens, and push and token
 * registration, reading the auth token from a UserPrefs_ built on the application instance.
 * History, sending and the token list use getServices(false). Push and token registration use
 * getServices(true) with an action string. When a RetrofitError occurs, loadMessages and
 * getChatsToken return empty lists, so an empty result can mean either no data or a failed
 * request.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Chat calls for event 125; sendMessage tells whether the message went out, while push failures
 * are swallowed, so callers get no signal that a push did not go out.
 */
public class ProductionChatRepository implements ChatRepository {


    @Override
    public List<UserMessage> loadMessages(String chatId, int page) {
        try {
            return SinnapseApi.getServices(false).fetchChatHistory(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, chatId, page).getMessages();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean sendMessage(String chatId, String username,int toUserId, String message) {
        try {
            // The sender id is read from the stored userId, and every id is sent as a string. The
            // timestamp is System.currentTimeMillis() times 10000, so 1,500 ms becomes 15,000,000.
            SinnapseApi.getServices(false).sendMessage(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, new UserSendMessagePayload(chatId,String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()),String.valueOf(toUserId),message,String.valueOf(System.currentTimeMillis() * 10000L)));
            // True only means the call did not throw; the response body is never inspected.
            return true;
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    @Override
    public List<ChatTokenPayload> getChatsToken()
    {
        try
        {
            // One prefs instance supplies both the token and the user id, and the id is unboxed
            // with intValue() for the request.
            UserPrefs_ prefs = new UserPrefs_(ObmebexApplication_.getInstance());
            return SinnapseApi.getServices(false).fetchChatsToken(prefs.token().get(),prefs.userId().get().intValue());
        }
        catch (RetrofitError e)
        {
            Log.d("ChatRepository","getChatsToken",e);
            return new ArrayList<ChatTokenPayload>();
        }

    }

    @Override
    public void sendPush(String user,String title,String message,String chatId)
    {
        // Logs the full push content, including the message text, before the request is made, so
        // the entry appears whether or not the push succeeds.
        Log.d("SENDPUSH","Eventid: 125\naction: push-chat\nuser: "+ user +"\ntitle: " + title +"\nmessage: "+ message +"\nchatId: "+ chatId);
        try {
            SinnapseApi.getServices(true).sendPush(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, "push-chat", user, title, message, chatId);
        } catch (RetrofitError retrofitError) {
            retrofitError.printStackTrace();
        }
    }

    @Override
    public void sendToken(String user,String token)
    {
        Log.d("SENDTOKEN","Eventid: 125\naction: push-token\nuser: "+ user);
        try {
            // The token log leaves out the token value itself. A failure is only printed and is
            // not reported back to the caller.
            SinnapseApi.getServices(true).sendToken(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, "push-token", user, token);
        } catch (RetrofitError retrofitError) {
            retrofitError.printStackTrace();
        }
    }

}
