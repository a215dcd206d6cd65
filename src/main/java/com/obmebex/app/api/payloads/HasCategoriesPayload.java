/*
 * Outer reply of the categories check, holding a status, an integer success value and the msg
 * object; the fields are public and also have setters.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class HasCategoriesPayload {

    @SerializedName("msg")
    public HasCategMsgPayload msg;
    @SerializedName("status")
    public String status;
    @SerializedName("success")
    public int success;

    public HasCategoriesPayload() {
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any positive value counts as success, such as 1 or 2; zero and negative values do not.
     */
    public boolean isSuccess() {
        return success > 0;
    }

    public HasCategMsgPayload getMsg() {
        return msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(HasCategMsgPayload msg) {
        this.msg = msg;
    }
}
