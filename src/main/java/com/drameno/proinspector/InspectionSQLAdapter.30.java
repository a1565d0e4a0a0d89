package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and rebuilds saved filter selections from the PI_FilterData table, where each row holds
 * one named filter value for a screen.
 */
public class InspectionSQLAdapter {

    public Context context;
    public SQLiteDatabase database;

    /**
     * Builds a Filter from every row saved for this screen and project. Returns null when no row
     * matches, and also when any read fails.
     */
    public Filter getRetailFilter(String screenName, long projectId) {
        Cursor cursor = null;
        List<FilterRetain> list = new ArrayList<FilterRetain>();
        boolean isDataRecived;
        Filter filter = new Filter();
        try {
            String[] columns = {"ScreenCode", "FilterName", "FilterValue", "ProductId"};
            // projectId is a long, so concatenating it always yields a numeric literal. screenName
            // is passed as a bound argument.
            cursor = database.query("PI_FilterData", columns, "ProductId = " + projectId + " "
                    + "AND ScreenCode = ?", new String[]{String.valueOf(screenName)}, null, null, null);

            // When several rows share a FilterName, the last row read overwrites the earlier ones
            // in the Filter.
            while (cursor != null && cursor.moveToNext()) {
                FilterRetain filter1 = new FilterRetain();
                filter1.setScreenName(cursor.getString(cursor.getColumnIndex("ScreenCode")));
                filter1.setFilterName(cursor.getString(cursor.getColumnIndex("FilterName")));
                filter1.setFilterValue(cursor.getString(cursor.getColumnIndex("FilterValue")));
                filter1.setProductId(cursor.getLong(cursor.getColumnIndex("ProductId")));

                // Each branch matches FilterName exactly and case-sensitively. A row whose name
                // matches no branch still counts toward the row total.
                if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("StartDate")) {
                    filter.setStartDate(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("EndDate")) {
                    filter.setEndDate(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("objectIds")) {
                    filter.setObjectsIds(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("SearchRetainFilter")) {
                    filter.setCommonFilter(cursor.getString(cursor.getColumnIndex("FilterValue")));
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("inspectionStatus")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    // A value such as "Open,Closed" becomes ["Open", "Closed"]. String.split drops
                    // trailing empty pieces, and "" gives [""], so get(0) below always has an
                    // element. A null value throws here, which sends the whole call to the catch
                    // block.
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setInspectionStatus(filterStatus);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.
                        getString(cursor.getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("DashboardStatus")) {

                    String listStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = listStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setDashboadStatus(filterStatus);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("checklistID")) {

                    String listCheckList = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterCheckList = new ArrayList<String>();
                    String[] status = listCheckList.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterCheckList.add(status[i]);
                    }
                    System.out.println("ListCheckList" + filterCheckList.get(0));
                    filter.setChecklistsId(filterCheckList);
                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("productID")) {

                    String listProductID = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterProductID = new ArrayList<String>();
                    // A null productID value leaves an empty list rather than a null one.
                    if (listProductID != null) {
                        String[] status = listProductID.split(",");

                        for (int i = 0; i < status.length; i++) {
                            filterProductID.add(status[i]);
                        }
                        System.out.println("ListCheckList" + filterProductID.get(0));
                    }
                    filter.setProductList(filterProductID);


                } else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("isShowClosedInspection")) {
                    // SQLite converts a stored text value such as "1" to the int 1. Non-numeric
                    // text reads as 0.
                    filter.setIsShowClosedInspection(cursor.getInt(cursor.getColumnIndex("FilterValue")));
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("isShowHold")) {
                    // Only "1" turns hold on. Any other value, including "true", turns it off, and
                    // a null value throws.
                    if (cursor.getString(cursor.getColumnIndex("FilterValue")).equalsIgnoreCase("1"))
                        filter.setShowHold(true);
                    else
                        filter.setShowHold(false);
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("selectedWbsName")) {
                    filter.setSelectedWBSName(cursor.getString(cursor.getColumnIndex("FilterValue")));
                }else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("taskStatus")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListStatus" + filterStatus.get(0));
                    filter.setTaskStatus(filterStatus);
                }
                else if (cursor.getString(cursor.getColumnIndex("FilterName")) != null && !cursor.getString(cursor.
                        getColumnIndex("FilterName")).equals("") && cursor.getString(cursor.getColumnIndex("FilterName")).
                        equals("taskType")) {
                    String ListStatus = cursor.getString(cursor.getColumnIndex("FilterValue"));

                    List<String> filterStatus = new ArrayList<String>();
                    String[] status = ListStatus.split(",");
                    for (int i = 0; i < status.length; i++) {
                        filterStatus.add(status[i]);
                    }
                    System.out.println("ListTaskType" + filterStatus.get(0));
                    filter.setTaskType(filterStatus);

                }
                // The list is only used to count matched rows.
                list.add(filter1);
            }
            int size = list.size();
            if (size == 0) {
                isDataRecived = true;
            } else {
                isDataRecived = false;
            }
            // A non-null Filter means at least one row matched, even if none of the matched names
            // set a field.
            if (isDataRecived)
                filter = null;
        } catch (Exception e) {
            // Failures are shown to the user and turned into a null result instead of being
            // rethrown. This needs a usable context.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }

        finally {
            // This runs on every exit, including the early return from the catch block, so the
            // cursor is never left open.
            if (cursor != null)
                cursor.close();
        }
        return filter;
    }

    /**
     * Returns the saved value of one filter on one screen, or null when none is stored. The screen
     * code and filter name together select the row.
     */
    public FilterRetain getRetainFilterDetails(String screenName, String fileterName) {
        Cursor cursor = null;
        FilterRetain filter = null;
        try {
            String[] columns = {"ScreenCode", "FilterName", "FilterValue"};
            cursor = database.query("PI_FilterData", columns, "ScreenCode = ? AND FilterName = ?",
                    new String[]{String.valueOf(screenName), String.valueOf(fileterName)}, null, null, null);

            // If more than one row matches, only the last one is kept.
            while (cursor.moveToNext()) {
                filter = new FilterRetain();
                filter.setScreenName(cursor.getString(cursor.getColumnIndex("ScreenCode")));
                filter.setFilterName(cursor.getString(cursor.getColumnIndex("FilterName")));
                filter.setFilterValue(cursor.getString(cursor.getColumnIndex("FilterValue")));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // After a failure, this returns the last row fully read before the failure, or null if
            // no row was read.
            return filter;
        }

        finally {
            if (cursor != null)
                cursor.close();
        }
        return filter;
    }
}
