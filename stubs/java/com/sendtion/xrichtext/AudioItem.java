// Stand-in for XRichText (com.sendtion:XRichText, customised build): AudioItem, the audio clip shown in a RichTextView.
package com.sendtion.xrichtext;

/**
 * One recorded clip in a note: file path, display name and length in milliseconds.
 */
public class AudioItem {

    private String path;
    private String name;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
