/*
 * A row of the survey: one answer, with a check mark while the list has it checked.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Answer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Implements Checkable, so a ListView in a choice mode marks this row through setChecked.
 */
@EViewGroup(R.layout.survey_preview_item)
public class SurveyPreviewItem extends LinearLayout implements Checkable {

    @ViewById
    protected TextView title;

    @ViewById
    protected ImageView checkIc;

    /**
     * The state lives in this field; the icon only mirrors it.
     */
    private boolean checked;

    public SurveyPreviewItem(Context context) {
        super(context);
    }

    /**
     * Sets only the text; the check state comes from the list through setChecked.
     */
    public void bind(Answer answer) {
        title.setText(answer.text);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // INVISIBLE rather than GONE keeps the icon's space, so the answer text does not shift
        // when checked.
        checkIc.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the icon follows the new state.
        setChecked(!checked);
    }
}
