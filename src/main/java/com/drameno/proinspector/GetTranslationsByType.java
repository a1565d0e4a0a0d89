/*
 * Pairs a list of Translation records with an int RecordCount; the two are set separately, so
 * nothing here keeps RecordCount equal to the list's size, and an unset count reads 0.
 */
package com.drameno.proinspector;

import java.util.List;

public class GetTranslationsByType {


    private List<Translation> GetTranslationsByTypeResult;
    private int RecordCount;

    public List<Translation> getGetTranslationsByTypeResult() {
        return GetTranslationsByTypeResult;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setGetTranslationsByTypeResult(List<Translation> getTranslationsByTypeResult) {
        GetTranslationsByTypeResult = getTranslationsByTypeResult;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }
}
