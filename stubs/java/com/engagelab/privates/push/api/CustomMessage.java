// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
package com.engagelab.privates.push.api;

import org.json.JSONObject;

public class CustomMessage {
    private final String messageId;
    private final String content;
    private final JSONObject extras;

    public CustomMessage(String messageId, String content, JSONObject extras) {
        this.messageId = messageId;
        this.content = content;
        this.extras = extras;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", content=" + content + ", extras=" + extras + "}";
    }
}
