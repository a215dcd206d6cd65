/*
 * Lets the user type a question for one talk and send it. A tap on send with non-empty text shows
 * a blocking progress dialog and calls fetchResponse, which the AskSpeakerActivity_ subclass runs
 * on a background thread. It sends the stored user id, the question text and the talkId extra
 * through the repository, closes the dialog, and then either opens the confirmation screen when
 * the reply is "1" or shows an error toast. sendBt relies on setupToolbar having already created
 * the dialog.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_speaker)
public class AskSpeakerActivity extends AppCompatActivity {
    /**
     * Created in setupToolbar, so it exists only after the views are bound.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled from the "talkId" intent extra by the subclass before the views are set up.
     */
    @Extra
    protected String talkId;
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected EditText questionText;
    @ViewById
    protected TextView sendBt;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Not cancelable, so the user cannot dismiss it while the request is still running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }


    @Click
    protected void sendBt() {

        // Only an empty field is rejected. A question of just spaces has length greater than 0 and
        // is still sent.
        if(questionText.getText().length()>0){
            progressDialog.show();
            fetchResponse();
        }
        else{
            Toast.makeText(this, "Digite uma pergunta ao palestrante.", Toast.LENGTH_SHORT).show();
        }



    }
    @Background
    protected void fetchResponse() {

        // Runs off the UI thread, which is why the toast below is posted back with runOnUiThread.
        String response = Repository.get().forAsk().sendQuestion( new UserPrefs_(this).userId().get(), questionText.getText().toString() ,talkId);

        progressDialog.dismiss();
        // Only the exact reply "1" counts as success. Any other text, for example "0", shows the
        // retry toast.
        if(response.equals("1")){
            AskSpeakerConfirmationActivity_
                    .intent(this)
                    .start();
        }

        else{
            // Toasts must be shown from the UI thread
            runOnUiThread(new Runnable() {
                // Posted to the UI thread because this method runs on a background thread.
                @Override
                public void run() {
                    Toast.makeText(AskSpeakerActivity.this, "Erro ao enviar pergunta, tente novamente.", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

}
