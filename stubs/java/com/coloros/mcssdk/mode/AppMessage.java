// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.AppMessage): a notification message.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
