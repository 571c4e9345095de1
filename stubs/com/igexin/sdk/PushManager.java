/*
 * Stand-in for the push SDK, which cannot be had here. It keeps the client id and the tags the app
 * sets; pushes reach the app as the broadcast its PushReceiver handles (a test sends it).
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    /** setTag's answers: done, or more tags than the service takes. */
    public static final int TAG_OK = 0;
    public static final int TAG_TOO_MANY = 20001;
    private static final int MAX_TAGS = 200;
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private final List<String> tags = new ArrayList<String>();
    private final List<String> feedback = new ArrayList<String>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized int setTag(Context context, Tag[] tagArray) {
        if (tagArray.length > MAX_TAGS) {
            return TAG_TOO_MANY;
        }
        tags.clear();
        for (Tag tag : tagArray) {
            tags.add(tag.getName());
        }
        return TAG_OK;
    }

    public synchronized List<String> getTags() {
        return new ArrayList<String>(tags);
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (clientId == null || taskid == null || messageid == null) {
            return false;
        }
        feedback.add(taskid + "," + messageid + "," + actionid);
        return true;
    }
}
