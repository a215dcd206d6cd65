/*
 * A talk kept in the user's agenda in Firebase, under 125/user_schedule/<user id>/<talk id>. Its
 * children are all Strings: the listeners read each one with getValue(String.class) and compare it
 * with the talk id.
 */
package com.obmebex.app.internal.explore.schedule;

import java.util.HashMap;
import java.util.Map;

public class FirebaseTalkID {

    public final String talkId;

    private FirebaseTalkID(String talkId) {
        this.talkId = talkId;
    }

    public static FirebaseTalkID create(String talkId) {
        return new FirebaseTalkID(talkId);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("talkId", talkId);
        return map;
    }
}
