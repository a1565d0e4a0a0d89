/*
 * Shows one chosen string in a spinner and swaps the usual dropdown for a single-choice dialog.
 * setItems and setSelection change the choices and the chosen item, and performClick lets the user
 * pick one. Each change goes through showSelection, which gives the spinner a one-entry adapter
 * holding the chosen text. The listener only hears that a choice was made, and it reads the result
 * with getSelectedItemsAsString.
 */
package com.drameno.proinspector;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose click opens a list where one item is chosen; choosing it tells the listener.
 */
public class SingleSelectionSpinner extends AppCompatSpinner {

    /**
     * Told when the user chooses an item (or cancels).
     */
    public interface SpinnerCommunication {
        void getSpinnerSelectedItems();

        default void onCancel() {
        }
    }

    private final List<String> items = new ArrayList<>();
    /**
     * Null when nothing is chosen; otherwise it is always one of items.
     */
    private String selected;
    private SpinnerCommunication communication;

    public SingleSelectionSpinner(Context context, Activity parent) {
        super(context);
        showSelection();
    }

    public SingleSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelection();
    }

    public void spinnerCallBack(SpinnerCommunication communication) {
        this.communication = communication;
    }

    /** The choices; an earlier choice that is no longer among them is dropped. */
    public void setItems(List<String> items) {
        this.items.clear();
        // Copies the given list, so later changes to the caller's list do not reach the spinner.
        this.items.addAll(items);
        if (selected != null && !this.items.contains(selected)) {
            selected = null;
        }
        showSelection();
    }

    /** Chooses the first of the given items that is among the choices. */
    public void setSelection(List<String> selection) {
        // An empty list, or one with no known item, leaves nothing chosen.
        selected = null;
        for (String item : selection) {
            if (items.contains(item)) {
                selected = item;
                break;
            }
        }
        showSelection();
    }

    /** The chosen item as a one-item list, or an empty list. */
    public List<String> getSelectedItemsAsString() {
        List<String> list = new ArrayList<>();
        if (selected != null) {
            list.add(selected);
        }
        return list;
    }

    @Override
    public boolean performClick() {
        Context context = getContext();
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items.toArray(new String[0]), selected == null ? -1 : items.indexOf(selected), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is told only after the text is updated and the dialog is
                        // dismissed, so getSelectedItemsAsString already returns the new item.
                        selected = items.get(which);
                        showSelection();
                        dialog.dismiss();
                        if (communication != null) {
                            communication.getSpinnerSelectedItems();
                        }
                    }
                })
                .setNegativeButton(MultipleSelectionSpinner.label(context, "btn_Cancel", R.string.btn_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel keeps the earlier choice and only calls onCancel.
                        if (communication != null) {
                            communication.onCancel();
                        }
                    }
                })
                .show();
        // Returns true without calling super, so the built-in dropdown never opens.
        return true;
    }

    private void showSelection() {
        List<String> text = new ArrayList<>();
        text.add(selected == null ? "" : selected);
        // The adapter holds only the chosen text, or an empty string, so the spinner itself never
        // lists the choices.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, text));
    }
}
