/*
 * Orders ActivityUsers alphabetically by employee name, ignoring case, by comparing the
 * lower-cased names.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.Comparator;

class InspectionWebServices$54$1 implements Comparator<ActivityUsers>
{
    @Override
    public int compare(ActivityUsers activityusers, ActivityUsers activityusers1)
    {
        // toLowerCase() uses the default locale, and a null employee name throws
        // NullPointerException.
        return activityusers.getEmployeeName().toLowerCase().compareTo(activityusers1.getEmployeeName().toLowerCase());
    }


    public InspectionWebServices$54$1()
    {
    }
}
