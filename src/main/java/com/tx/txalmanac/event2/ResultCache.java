/*
 * Generic holder pairing a code, name and value string with a JSONObject, a loaded flag and a map
 * from string keys to lists of T. Every field is a plain property; loaded starts false and the
 * rest start null, except groups.
 */
package com.tx.txalmanac.event2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResultCache<T> {
    private String code;
    private String name;
    private JSONObject json;
    private boolean loaded;

    private String value;

    /**
     * Created with the object and never replaced, so getGroups never returns null; callers fill it
     * through the returned map, as no setter exists.
     */
    private Map<String,List<T>> groups=new HashMap<>();

    public Map<String, List<T>> getGroups() {
        return groups;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
