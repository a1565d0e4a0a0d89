package com.drameno.proinspector;

/**
 * Callback of {@link Date_Picker}: the picked date as year, month (1-12) and day, or a cancel.
 */
public interface DateInterface {
    void setDate(String year, String month, String date);

    void cancelDate();
}
