// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
package com.engagelab.privates.push.api;

public class NotificationMessage {
    private final String title;
    private final String content;

    public NotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NotificationMessage{title=" + title + ", content=" + content + "}";
    }
}
