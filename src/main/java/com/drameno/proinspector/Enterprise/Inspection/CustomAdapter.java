/*
 * Array adapter over MyTask that replaces the default row text with each task's schedule code.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drameno.proinspector.Task.MyTask;

import java.util.ArrayList;

/**
 * Lists the selected tasks of a bulk approval by their schedule code, one line each.
 */
public class CustomAdapter extends ArrayAdapter<MyTask> {

    public CustomAdapter(Context context, ArrayList<MyTask> tasks) {
        super(context, android.R.layout.simple_list_item_1, tasks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses a simple_list_item_1 row and fills text1 with the
        // item's toString(); that text is then overwritten with the schedule code.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getScheduleCode());
        return view;
    }
}
