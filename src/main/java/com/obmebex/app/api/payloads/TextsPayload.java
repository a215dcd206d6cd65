/*
 * Groups the two texts under the keys code_desc and code_hint. Each getter returns its nested
 * TextStructurePayload, or null when that key is absent.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class TextsPayload {

    @SerializedName("code_desc")
    private final TextStructurePayload codeDesc;
    @SerializedName("code_hint")
    private final TextStructurePayload codeHint;

    public TextsPayload(TextStructurePayload codeDesc, TextStructurePayload codeHint) {
        this.codeDesc = codeDesc;
        this.codeHint = codeHint;
    }

    public TextStructurePayload getCodeDesc() {
        return codeDesc;
    }

    public TextStructurePayload getCodeHint() {
        return codeHint;
    }
}
