/*
 * Describes the HTTP calls to the event backend as a Retrofit interface, where annotations alone
 * define each request. Retrofit puts @Path values into the URL, @Query values into the query
 * string, @Header into the Authorization header, @Body through the adapter's converter as the
 * request body, and each @Part as a multipart form field. None of these methods takes a callback,
 * so each call blocks its thread until the parsed payload returns, and a failed request surfaces
 * as a thrown RetrofitError. Calls take one of two forms: resource paths keyed by event id, or the
 * single "/act.php" endpoint, where the "action" string selects the operation and the other fields
 * are its arguments.
 */
package com.obmebex.app.api;

import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.api.payloads.AskQuestionPayload;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.BeaconsPayload;
import com.obmebex.app.api.payloads.BussinessCategoriesPayload;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.ExhibitorListPayload;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.GetCoupomPayload;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.GetSurveyListPayload;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.api.payloads.HistoryMessageListPayload;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.PersonListPayload;
import com.obmebex.app.api.payloads.PositionsPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.api.payloads.ScorePayload;
import com.obmebex.app.api.payloads.SearchPayload;
import com.obmebex.app.api.payloads.SessionListPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.SpeakersListPayload;
import com.obmebex.app.api.payloads.SponsorListPayload;
import com.obmebex.app.api.payloads.SummaryListPayload;
import com.obmebex.app.api.payloads.SummaryPayload;
import com.obmebex.app.api.payloads.TalksPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.api.payloads.UserWrapperPayload;

import java.util.List;

import org.json.JSONArray;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Callers pass the Authorization value for each request that needs it; methods without that
 * parameter send no such header.
 */
public interface SinnapseServices {

    /**
     * The offset is a path segment, not a query parameter, so each page is its own URL, e.g. event
     * 7 with offset 20 requests /event/7/exhibitors/20.
     */
    @GET("/event/{event_id}/exhibitors/{offset}")
    ExhibitorListPayload fetchExhibitors(
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    @GET("/event/{event_id}/categories")
    GeneralCategoriesPayLoad fetchCategories(
            @Path("event_id") int event_id);

    @GET("/event/{event_id}/businesscategories")
    BussinessCategoriesPayload fetchBussinessCategories(
            @Path("event_id") int event_id);

    @GET("/exhibitor/{id}")
    ExhibitorPayload fetchExhibitorDetails(
            @Path("id") int exhibitorId);

    /**
     * The category id is a String path segment, so whatever text the caller passes becomes part of
     * the URL between the event id and the offset.
     */
    @GET("/event/{event_id}/exhibitorsfilter/{category_id}/{offset}")
    ExhibitorListPayload fetchFilteredExhibitors(
            @Path("event_id") int event_id,
            @Path("category_id") String category_id,
            @Path("offset") int offset);

    @GET("/event/{event_id}/speakers/{offset}")
    SpeakersListPayload fetchSpeakers(
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    /**
     * Unlike the paged lists, this agenda request has no offset, so the whole category comes back
     * in one response.
     */
    @GET("/event/{event_id}/category/{category_id}/agenda")
    SessionListPayload fetchTalksByCategory(
            @Path("event_id") int event_id,
            @Path("category_id") String category_id);

    @GET("/speaker/{id}")
    SpeakerPayload fetchSpeakerDetails(
            @Path("id") int speakerId);

    @GET("/talk/{id}")
    TalksPayload fetchSessionDetails(
            @Path("id") int talkId);

    @GET("/abstract/{id}")
    SummaryPayload fetchSummaryDetails(
            @Path("id") int abstractId);


    @GET("/event/{event_id}/abstracts/{offset}")
    SummaryListPayload fetchSummary(
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    @GET("/event/{event_id}/sponsors/{offset}")
    SponsorListPayload fetchSponsors(
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    /**
     * The first act.php request in the interface; here action and event travel as query
     * parameters, giving a URL of the form /act.php?action=...&event=7.
     */
    @GET("/act.php")
    BeaconsPayload fetchBeacons(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event);

    /**
     * The request body is built by the adapter's converter from the payload object, not by this
     * interface.
     */
    @POST("/event/{event_id}/user/resetpassword")
    SimpleResponsePayload requestNewPassword(
            @Path("event_id") int event_id,
            @Body RequestNewPasswordPayload resetPayload);

    /**
     * The email, Facebook, LinkedIn and sign-up calls all return AuthenticationResponsePayload, so
     * callers can handle every login path with one response type. None of the four sends an
     * Authorization header.
     */
    @POST("/event/{event_id}/user/login")
    AuthenticationResponsePayload loginViaEmail(
            @Path("event_id") int event_id,
            @Body EmailLoginPayload email);

    @POST("/event/{event_id}/user/fblogin")
    AuthenticationResponsePayload loginViaFacebook(
            @Path("event_id") int event_id,
            @Body FacebookLoginPayload fb);

    @POST("/event/{event_id}/user/lkdinlogin")
    AuthenticationResponsePayload loginViaLinkedin(
            @Path("event_id") int event_id,
            @Body LinkedinLoginPayload in);

    @POST("/event/{event_id}/user")
    AuthenticationResponsePayload signUp(
            @Path("event_id") int event_id,
            @Body RegisterUserPayload user);

    /**
     * updateProfile and updatePosition post to the same edit URL and differ only in the body type,
     * so the server tells them apart by the fields sent.
     */
    @POST("/event/{event_id}/user/edit")
    AuthenticationResponsePayload updateProfile(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Body EditUserPayload user);

    @POST("/event/{event_id}/user/edit")
    AuthenticationResponsePayload updatePosition(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Body UserUpdatePositionPayload user);

    /**
     * Listing people needs the Authorization header, while the exhibitor, speaker and sponsor
     * lists above do not.
     */
    @GET("/event/{event_id}/users/{offset}")
    PersonListPayload fetchPersons(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("offset") int offset);


    @GET("/event/{event_id}/user/{id}")
    UserWrapperPayload fetchPersonDetails(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("id") int id);


    /**
     * Filtering goes through act.php and pages by a "page" query value, whereas fetchPersons pages
     * by an offset path segment.
     */
    @GET("/act.php")
    PersonListPayload fetchPersonsFiltered(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event,
            @Query("position") String position,
            @Query("name") String name,
            @Query("page") int page);

    @GET("/event/{event_id}/user/friends/{offset}")
    PersonListPayload fetchFriends(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    @GET("/event/{event_id}/user/friendrequests/{offset}")
    PersonListPayload fetchInvitations(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("offset") int offset);

    /**
     * Denying an invitation is a REST POST with a body, but accepting one below is a multipart
     * act.php POST carrying a token, so the two actions need different inputs from the caller.
     */
    @POST("/event/{event_id}/user/friendrequest/deny")
    SimpleResponsePayload denyInvitation(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Body InvitationActionPayload action);


    @Multipart
    @POST("/act.php")
    SimpleResponsePayload acceptInvitation(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("event") int event,
            @Part("token") String token);

    @GET("/act.php")
    SessionListPayload fetchSessions(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event,
            @Query("lang") String lang);

    /**
     * The speaker id is a String path segment here and in the two scoring calls below.
     */
    @GET("/event/{event_id}/reference/{speaker_id}/getScore")
    ScorePayload fetchGetScore(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("speaker_id") String speaker_id);

    /**
     * The user id goes in the path as well as being implied by the Authorization header; the score
     * itself travels in the body.
     */
    @POST("/event/{event_id}/user/{user_id}/reference/{speaker_id}/addScore")
    ScorePayload fetchAddScore(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("user_id") int user_id,
            @Path("speaker_id") String speaker_id,
            @Body AddScorePayload score);


    /**
     * The cpf value is added as a query parameter after the path, e.g. .../getCode?cpf=value.
     */
    @GET("/event/{event_id}/user/{user_id}/reference/{speaker_id}/getCode")
    GetCoupomPayload fetchGetCode(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("user_id") int user_id,
            @Path("speaker_id") String speaker_id,
            @Query("cpf") String cpf);

    /**
     * Returns the raw Retrofit Response, so no payload is parsed and the caller must check the
     * status or body itself.
     */
    @POST("/event/{event_id}/chat/sendmessage")
    Response sendMessage(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Body UserSendMessagePayload payload);

    /**
     * The user is a String part here, while most other act.php calls send it as an int.
     */
    @Multipart
    @POST("/act.php")
    Response sendToken(
            @Header("Authorization") String authorization,
            @Part("event") int event,
            @Part("action") String action,
            @Part("user") String user,
            @Part("token") String token);

    /**
     * The response body is converted straight into a List, so the server must answer with an array
     * at the top level.
     */
    @GET("/user/chatTokens")
    List<ChatTokenPayload> fetchChatsToken(
            @Header("Authorization") String authorization,
            @Query("userid") int userid);

    /**
     * Checks access for a single session; the session id is a String, and the user and event are
     * ints.
     */
    @GET("/act.php")
    RestrictedAccessCheckPayload checkRestrictedAccess(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("user") int user,
            @Query("event") int event,
            @Query("session") String session);

    @GET("/act.php")
    RestrictedAccessTextPayload getRestrictedAccessText(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event);

    /**
     * Submits a code for the given session as multipart fields; the result type is separate from
     * the restricted-access check above.
     */
    @Multipart
    @POST("/act.php")
    CheckCodePayload checkCode(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("event") int event,
            @Part("user") int user,
            @Part("code") String code,
            @Part("session") String session);

    /**
     * Takes only action and event, like getRestrictedAccessText above.
     */
    @GET("/act.php")
    HasCategoriesPayload fetchHasCategories(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event);

    /**
     * Rating a session and reading its rating form a pair: the POST sends the score as a part, and
     * the GET at the next method reads it back by user and talk.
     */
    @Multipart
    @POST("/act.php")
    RatingPayload ratingSession(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("talk") int idTalk,
            @Part("user") int user,
            @Part("score") int score);

    @GET("/act.php")
    GetRatingPayload getRatingSession(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("user") int user,
            @Query("talk") int id_talk);

    /**
     * Both "from" and "to" are user ids as ints; name is sent alongside as a plain text part.
     */
    @Multipart
    @POST("/act.php")
    ResultWithMessagePayload requestFriendship(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("event") int event,
            @Part("from") int from,
            @Part("to") int to,
            @Part("name") String name);

    /**
     * The search text is sent as the "find" query value, URL-encoded by Retrofit.
     */
    @GET("/act.php")
    SearchPayload search(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("event") int event,
            @Query("find") String find);

    /**
     * Works like ratingSession, but keys the rating by an "abstract" part instead of "talk";
     * getRatingSummary below reads it back.
     */
    @Multipart
    @POST("/act.php")
    RatingPayload ratingSummary(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("abstract") int idAbstract,
            @Part("user") int user,
            @Part("score") int score);

    @GET("/act.php")
    GetRatingPayload getRatingSummary(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("user") int user,
            @Query("abstract") int id_abstract);


    /**
     * Reading the survey list and sending an answer both return GetSurveyListPayload.
     */
    @GET("/act.php")
    GetSurveyListPayload fetchGetSurvey(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("user") int user,
            @Query("event") int event);

  /**
   * Sends the answer with a GET; Retrofit turns the JSONArray into its string form and URL-encodes
   * it as one query value, so a large answer makes the URL long.
   */
  @GET("/act.php")
    GetSurveyListPayload fetchSendSurveyAnswer(
            @Header("Authorization") String authorization,
            @Query("action") String action,
            @Query("user") int user,
            @Query("survey") String survey,
            @Query("answer") JSONArray answer);

    /**
     * Needs no Authorization header, unlike most user-related calls.
     */
    @GET("/event/{event_id}/positions")
    PositionsPayload fetchPositions(@Path("event_id") int event_id);


    /**
     * Chat history is paged by an offset path segment after the chat token, e.g.
     * /event/7/chat/abc/history/0.
     */
    @GET("/event/{event_id}/chat/{chat_token}/history/{offset}")
    HistoryMessageListPayload fetchChatHistory(
            @Header("Authorization") String authorization,
            @Path("event_id") int event_id,
            @Path("chat_token") String chatToken,
            @Path("offset") int offset);

    /**
     * Like sendToken, sends user and chatid as String parts and returns the raw Response without
     * parsing a payload.
     */
    @Multipart
    @POST("/act.php")
    Response sendPush(
            @Header("Authorization") String authorization,
            @Part("event") int event,
            @Part("action") String action,
            @Part("user") String user,
            @Part("title") String title,
            @Part("message") String message,
            @Part("chatid") String chatid);

    /**
     * Sends a participant's question to the speakers of a talk.
     */
    @Multipart
    @POST("/act.php")
    AskQuestionPayload fetchAskQuestion(
            @Header("Authorization") String authorization,
            @Part("action") String action,
            @Part("user") int user,
            @Part("question") String question,
            @Part("talk") String talk);






}
