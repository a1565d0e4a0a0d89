package com.drameno.proinspector;

/**
 * One translated text: the label or message key and its text in the user's language. Read by Gson
 * from the translation list (fields named as in the service's JSON) and kept in the translation
 * table.
 */
public class Translation {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
