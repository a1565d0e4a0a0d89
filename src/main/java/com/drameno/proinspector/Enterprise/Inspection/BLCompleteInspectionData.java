/*
 * Declares an empty class with no fields and no methods.
 */
package com.drameno.proinspector.Enterprise.Inspection;

public class BLCompleteInspectionData {
}
