/*
 * Server reply listing surveys: a string success flag and an array of survey payloads, each
 * converted to a Survey by getSurveyList.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class GetSurveyListPayload {

    @SerializedName("success")
    private final String success;

    @SerializedName("result")
    private final GetSurveyPayload[] result;

    public GetSurveyListPayload(String success, GetSurveyPayload[] result) {
        this.success = success;
        this.result = result;
    }

    /**
     * Converts the entries in array order through GetSurveyPayload.getSurvey. result must not be
     * null, and an empty array yields an empty list.
     */
    public List<Survey> getSurveyList(){
        List<Survey> list = new ArrayList<>();

        for(int i = 0; i < this.result.length;i++){
            list.add(this.result[i].getSurvey());
        }

        return list;
    }

    public String getSuccess() {
        return success;
    }

    public GetSurveyPayload[] getResult() {
        return result;
    }
}
