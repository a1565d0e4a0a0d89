package com.drameno.proinspector.Enterprise;

/**
 * A key and value tagged with an attribute family and a reference id. The value is typed Object,
 * so callers must cast it to whatever type they stored.
 */
public class CustomDictionary {
    private int attributeFamily;
    private long referenceId;
    private String key;
    private Object value;

    public int getAttributeFamily() {
        return attributeFamily;
    }

    public String getKey() {
        return key;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public Object getValue() {
        return value;
    }

    public void setAttributeFamily(int attributeFamily) {
        this.attributeFamily = attributeFamily;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
