/*
 * Supplies survey answer rows to a ListView. Each row is a SurveyPreviewItem bound to one Answer.
 * Positions double as item ids.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Answer;

import java.util.List;

public class SurveyAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so answers the owner adds later are visible the next time the
     * ListView queries the adapter.
     */
    private List<Answer> answers;
    private final Context context;

    public SurveyAdapter(List<Answer> answers, Context context) {
        this.answers = answers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Answer getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SurveyPreviewItem item;

        // Reuses a recycled row when one is given. The cast assumes every row in this list came
        // from this adapter.
        if (convertView == null) {
            item = SurveyPreviewItem_.build(context);
        } else {
            item = (SurveyPreviewItem)convertView;
        }
        item.bind(answers.get(position));
        return item;
    }
}
