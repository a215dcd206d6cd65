/*
 * Shows one person's profile, lets the user open their social links, and drives a friendship flow
 * from a single action button. The person arrives in an intent extra and is drawn at once from
 * that copy, then refreshed: updateUserInfo fetches details on a background thread and hands off
 * to showPersonDetails on the UI thread. The action button's label text is the flow's only state,
 * since selectButtonText sets it and addToContacts reads it back to choose a branch. Every
 * background request is preceded by showLoadingDialog, and the UI-thread callback that ends it
 * dismisses and clears the shared progressDialog.
 */
package com.obmebex.app.internal.people.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.FirebaseChatActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is bound and the wrapper extra injected before setupToolbar runs, so every field
 * below it is set by then.
 */
@EActivity(R.layout.person_profile)
public class PersonProfileActivity extends AppCompatActivity {

    @ViewById protected Toolbar toolbar;

    @ViewById protected ImageView photo;
    @ViewById protected TextView name, roleAndCompany, location, buttonText;

    @ViewById protected LinearLayout facebookButton, twitterButton, linkedinButton, instagramButton, emailButton;
    @ViewById protected View emailDivider;

    /**
     * Filled from the "wrapper" intent extra; setupToolbar calls get() on it right away, so
     * opening this screen without that extra fails there.
     */
    @Extra protected PersonWrapper wrapper;

    /**
     * Holds at most one dialog at a time; changeButtonLabel and showRequestErrorMessage dismiss it
     * without a null check, so each background request must be started after showLoadingDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts as the passed-in copy and is replaced by fetched details only when the fetch returns
     * non-null.
     */
    private Person person;

    /**
     * Runs once the views are bound: the title comes from the passed-in person, then the loading
     * dialog opens and a refresh starts; the email row is shown whatever the person's email holds.
     */
    @AfterViews protected void setupToolbar(){
        person = wrapper.get();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        showLoadingDialog();
        updateUserInfo();

        emailDivider.setVisibility(View.VISIBLE);
        emailButton.setVisibility(View.VISIBLE);
    }

    /**
     * Ends every updateUserInfo call, so it is what closes the dialog opened before the refresh;
     * the null check covers a dialog already cleared.
     */
    @UiThread protected void showPersonDetails(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Picasso refuses an empty path, so a person without a photo shows the placeholder.
        Picasso.with(this)
                .load(person.photoPath == null || person.photoPath.isEmpty() ? null : person.photoPath)
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);

        name.setText(person.name);

        // Each part collapses to "" when null or empty, and the joiner appears only when both are
        // present: role "Designer" and company "Acme" give "Designer na Acme", role alone gives
        // "Designer", neither gives an empty line.
        String role = person.role != null && !person.role.isEmpty() ? person.role : "";
        String company = person.company != null && !person.company.isEmpty() ? person.company : "";
        String na = !role.isEmpty() && !company.isEmpty() ? " na " : "";

        roleAndCompany.setText(role + na + company);

        location.setText(person.location);

        selectButtonText();

        highlightCorrectSocialButtons();
    }

    /**
     * Each icon is the first child of its row and gets the highlighted drawable; the tint marks
     * availability, primary when the link is non-empty and secondary_text otherwise, while the
     * click handlers do nothing for the dimmed ones.
     */
    private void highlightCorrectSocialButtons(){
        ((ImageView)facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        if(person.facebookUrl != null && !person.facebookUrl.isEmpty()){
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if(person.twitterUrl != null && !person.twitterUrl.isEmpty()){
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if(person.linkedinUrl != null && !person.linkedinUrl.isEmpty()){
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if(person.instagramUrl != null && !person.instagramUrl.isEmpty()){
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)emailButton.getChildAt(0)).setImageResource(R.drawable.ic_email_highlighted);
        if(person.email != null && !person.email.isEmpty()){
            ((ImageView)emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView) emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }
    }

    /**
     * Order sets precedence: a non-empty chatToken wins over both flags, and friendshipTo wins
     * over friendshipFrom. addToContacts compares these exact strings, so any label change must be
     * made in both places.
     */
    private void selectButtonText(){
        if(person.chatToken != null && !person.chatToken.isEmpty()){
            buttonText.setText("Enviar mensagem");
        }else if(person.friendshipTo){
            buttonText.setText("Aguardando solicitação");
        }else if(person.friendshipFrom){
            buttonText.setText("Aceitar solicitação");
        }else{
            buttonText.setText("Solicitar contato");
        }
    }

    @Click protected void facebookButton(){
        if(person.facebookUrl != null && !person.facebookUrl.isEmpty()){
            Uri uri;
            try {
                // Succeeds only if the Facebook app is installed, in which case the URL is wrapped
                // in its fb scheme; otherwise the exception path opens the plain URL.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                uri = Uri.parse("fb://facewebmodal/f?href=" + person.facebookUrl);
            } catch (PackageManager.NameNotFoundException e) {
                uri = Uri.parse(person.facebookUrl);
            }
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Click protected void twitterButton(){
        if(person.twitterUrl != null && !person.twitterUrl.isEmpty()){
            // twitterUrl is appended to the site root, so it is treated as a handle or path,
            // whereas linkedinUrl is opened as a full URL.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/" + person.twitterUrl)));
        }
    }

    @Click protected void linkedinButton(){
        if(person.linkedinUrl != null && !person.linkedinUrl.isEmpty()){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(person.linkedinUrl)));
        }
    }

    @Click protected void instagramButton(){
        if(person.instagramUrl != null && !person.instagramUrl.isEmpty()){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/" + person.instagramUrl)));
        }
    }

    @Click protected void emailButton(){
        if(person.email != null && !person.email.isEmpty()){
            // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, with the
            // subject prefilled.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.fromParts("mailto", person.email, null));
            i.putExtra(Intent.EXTRA_SUBJECT, "Sinnapse contato");
            startActivity(Intent.createChooser(i, "Enviar email"));
        }
    }

    @Click protected void addToContacts(){
        // The signed-in user is read from the JSON in preferences on every tap; it supplies the id
        // and name for analytics and for the request.
        User user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

        // Branches on the label text that selectButtonText or changeButtonLabel last wrote; the
        // pending branch opens no dialog, because no callback would dismiss it.
        if(buttonText.getText().toString().equals("Enviar mensagem")){
            FirebaseChatActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
        } else if (buttonText.getText().toString().equals("Aguardando solicitação")){
            // Request already sent: nothing to do until it is accepted
        } else if (buttonText.getText().toString().equals("Aceitar solicitação")){
            showLoadingDialog();

            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", String.valueOf(user.id));
            param.put("user_name", user.name);
            param.put("friend_id", String.valueOf(person.id));
            param.put("friend_name", person.name);

            AnalyticsHolder.registerEvent("accept_friend", param);

            // The profile has no chat token yet; acceptFriendRequest finds the invitation's.
            acceptFriendRequest(person.chatToken);

        } else {
            showLoadingDialog();

            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", String.valueOf(user.id));
            param.put("user_name", user.name);
            param.put("friend_id", String.valueOf(person.id));
            param.put("friend_name", person.name);

            AnalyticsHolder.registerEvent("friend_request", param);

            requestFriendship(user.id, person.id, user.name);
        }
    }

    /**
     * On success the label moves to the pending state without a re-fetch; on failure the server's
     * error message is shown. Either way the channel-list service is started afterwards.
     */
    @Background protected void requestFriendship(int fromId, int toId, String fromName){
        Log.e("REQUEST_FRIENDSHIP", fromName);
        ResultWithMessagePayload result = Repository.get().forPeople()
                .requestFriendship(fromId, toId, fromName);

        if(result.isResult())
            changeButtonLabel("Aguardando solicitação", false);
        else
            showRequestErrorMessage(result.getError());

        getChatList();
    }

    /**
     * On success the label becomes "Enviar mensagem" and the details are re-fetched
     * (updateUserInfo true), so the chatToken that addToContacts needs for chatting gets loaded.
     */
    @Background protected void acceptFriendRequest(String chatId){
        if(Repository.get().forPeople()
                .acceptInvitation(chatId != null && !chatId.isEmpty() ? chatId : invitationToken()))
            changeButtonLabel("Enviar mensagem", true);
        else
            showRequestErrorMessage("Erro ao aceitar a solicitação, tente novamente.");

        getChatList();
    }

    /**
     * The token of this person's invitation, which accepting needs: only the invitations list
     * gives it. Null when the invitation is not there.
     */
    private String invitationToken(){
        List<Person> invitations;
        for(int loaded = 0; !(invitations = Repository.get().forPeople().fetchInvitations(loaded)).isEmpty(); loaded += invitations.size()){
            for(Person invitation : invitations){
                if(invitation.id == person.id) return invitation.chatToken;
            }
        }
        return null;
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * When updateUserInfo is true, a new dialog opens right after the old one closes, and the
     * showPersonDetails call that ends the refresh closes it.
     */
    @UiThread protected void changeButtonLabel(String newLabel, boolean updateUserInfo){
        progressDialog.dismiss();
        progressDialog = null;

        buttonText.setText(newLabel);

        if(updateUserInfo) {
            showLoadingDialog();
            updateUserInfo();
        }
    }

    @Background protected void updateUserInfo(){
        // Looked up by the current person's id; a null result keeps the old data, so the screen
        // still renders and the dialog still closes.
        Person person = Repository.get().forPeople().fetchDetails(this.person.id);
        this.person = person != null ? person : this.person;
        showPersonDetails();
    }

    @UiThread protected void showRequestErrorMessage(String errorMsg){
        progressDialog.dismiss();
        progressDialog = null;

        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @OptionsItem(android.R.id.home) protected void homeSelected() {
        finish();
    }

    protected void getChatList(){
        // Started with the application context, so starting the service does not depend on this
        // activity.
        Intent service = new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class);
        ObmebexApplication_.applicationContext.startService(service);
    }

}
