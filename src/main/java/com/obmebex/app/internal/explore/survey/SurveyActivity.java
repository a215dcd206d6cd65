/*
 * Shows a list of survey questions, one at a time, for the current user, and posts the chosen
 * answers for each. Progress is tracked by the surveys list, the surveyIndex position and
 * selectedItems. The flow is showSurveyList, then fetchSurvey in the background, then renderSurvey
 * on the UI thread. A click on generatebt runs fetchResponse, which sends the answers, advances
 * the index and either renders the next question or finishes. The subclass SurveyActivity_
 * supplies the view binding and moves the annotated methods onto their threads.
 */
package com.obmebex.app.internal.explore.survey;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Uses the survey layout. The subclass sets it and then calls showSurveyList once the views are
 * bound.
 */
@EActivity(R.layout.survey)

public class SurveyActivity extends AppCompatActivity {
    @ViewById
    protected ListView surveyList;

    @ViewById
    protected TextView survey_question, survey_question_subtext, surveyNumber;

    @ViewById
    protected LinearLayout generatebt;

    @ViewById
    protected ImageButton closeBt;

    private SurveyAdapter surveyAdapter;
    /**
     * loadedAnswers is the list the adapter reads, rebuilt for each question. selectedItems holds
     * the answers picked for the current question only.
     */
    private List<Answer> loadedAnswers;
    private List<Answer> selectedItems;
    private List<Survey> surveys;
    private Survey curSurvey;
    private ProgressDialog progressDialog;
    /**
     * Zero-based position in surveys. With 3 questions, index 0 shows "1/3" and index 2 is the
     * last one.
     */
    private int surveyIndex = 0;


    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @AfterViews
    protected void showSurveyList() {
        surveyList = (ListView) findViewById(R.id.survey_list);
        surveyList.setAdapter(surveyAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled and stays up until fetchSurvey dismisses it.
        progressDialog.show();
        fetchSurvey();
    }

    @Background
    protected void fetchSurvey() {
        // The stored user id is read as an int and passed to the repository call.
        final int userId = new UserPrefs_(this).userId().get().intValue();
        surveys = Repository.get().forSurvey().fetchAll(userId);
        // The subclass overrides renderSurvey, so this call is posted to the UI thread. With no
        // question left to answer the screen closes.
        if (surveys.isEmpty()) {
            finish();
        } else {
            renderSurvey(surveys);
        }
        progressDialog.dismiss();
    }

    @UiThread
    protected void renderSurvey(List<Survey> surveys) {
        //set curent page
        surveyNumber.setText((surveyIndex+1)+"/"+surveys.size());

        // Fresh lists and a fresh adapter for each question, so selections from the previous
        // question never carry over.
        loadedAnswers = new ArrayList<>();
        selectedItems = new ArrayList<>();
        surveyAdapter = new SurveyAdapter(loadedAnswers, this);
        surveyList.setAdapter(surveyAdapter);
        System.out.println("arr: " + surveys.get(surveyIndex));
        curSurvey=surveys.get(surveyIndex);

        // A multiple value of "0" means single choice. Any other string switches the list and the
        // hint text to multiple choice.
        if (curSurvey.getMultiple().equals("0")) {
            survey_question_subtext.setText(R.string.select_single);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            survey_question_subtext.setText(R.string.select_multiple);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        survey_question.setText(curSurvey.getQuestion());
        // The answers go into the same list instance the adapter holds, which is how the rows get
        // their data; the adapter is told, so the list takes the new count.
        loadedAnswers.addAll(curSurvey.getAnswers());
        surveyAdapter.notifyDataSetChanged();
        surveyList.getSelectedItem();
    }

    @ItemClick
    public void surveyListItemClicked(Answer answer) {
        // Toggles the clicked answer. In single-choice mode the list is cleared before adding, so
        // it holds at most one answer.
        if (!selectedItems.contains(answer)) {
            if (curSurvey.getMultiple().equals("0"))
                selectedItems.clear();

            selectedItems.add(answer);
            System.out.println("itens added " + selectedItems.size());
        } else {
            // Deselecting in single-choice mode unchecks every row, keeping the list's checked
            // state in step with the emptied selection.
            if (curSurvey.getMultiple().equals("0"))
                for (int i = 0; i < loadedAnswers.size(); i++)
                    this.surveyList.setItemChecked(i, false);

            selectedItems.remove(answer);
            System.out.println("itens added " + selectedItems.size());
        }
    }

    @Click
    protected void closeBt() {
        finish();
    }

    @Click
    protected void generatebt() {
        // At least one answer is required. Otherwise only a toast is shown.
        if (selectedItems.size() > 0) {

            generatebt.setEnabled(false);
                progressDialog.show();
            // Example: with 3 questions, indexes 0 and 1 send false and index 2 sends true, which
            // ends the survey after sending.
            if (surveyIndex < surveys.size()-1) {
                fetchResponse(false);
            } else {
                fetchResponse(true);
            }

            generatebt.setEnabled(true);
        } else
            Toast.makeText(this, R.string.select_minimum, Toast.LENGTH_SHORT).show();
    }

    @Background
    protected void fetchResponse(boolean  lastOne) {
        final int userId = new UserPrefs_(this).userId().get().intValue();
        // Sends the selections for the current question's id, then advances the index that
        // renderSurvey uses for the next question.
        Repository.get().forSurvey().fetchSendAnswer(userId, surveys.get(surveyIndex).getId(),selectedItems);
        surveyIndex++;
        progressDialog.dismiss();
        // Not the last question: render the next one. The last question: post a thanks toast to
        // the UI thread and close.
        if (!lastOne) {
            renderSurvey(surveys);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SurveyActivity.this, R.string.thanks_for_answering, Toast.LENGTH_SHORT).show();

                }
            });
            finish();
        }
    }
}
