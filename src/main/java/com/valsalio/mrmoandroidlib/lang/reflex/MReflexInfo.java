package com.valsalio.mrmoandroidlib.lang.reflex;

/**
 * Result of a field lookup: whether the field exists and its value.
 */
public class MReflexInfo {
    private boolean isHasField;
    private Object fieldValues;

    public MReflexInfo(boolean isHasField, Object fieldValues) {
        this.isHasField = isHasField;
        this.fieldValues = fieldValues;
    }

    public boolean isHasField() {
        return isHasField;
    }

    public Object getFieldValues() {
        return fieldValues;
    }
}
