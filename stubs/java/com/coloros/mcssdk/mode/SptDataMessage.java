// Stand-in for the OPPO push SDK (com.coloros.mcssdk.mode.SptDataMessage): a pass-through message.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
