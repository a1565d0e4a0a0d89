/*
 * Callback contract passing a list position with its changed remark text.
 */
package com.drameno.proinspector.Enterprise.Inspection;

public interface InspectionInterface {
    void onChanges(int position, String remark);
}
