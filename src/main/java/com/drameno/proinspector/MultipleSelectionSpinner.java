/*
 * Keeps a list of choices and a subset of them as the selection, shows that selection as one
 * comma-separated entry, and opens a multi-choice dialog instead of the usual drop-down. Every
 * change to choices or selection ends in showSelection, which rebuilds the one-entry adapter so
 * the text stays in step. The dialog's ticks are written back only on OK, after which the callback
 * is told and can read the result through getSelectedItemsAsString.
 */
package com.drameno.proinspector;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose click opens a list with check boxes. OK keeps the ticked items and tells the
 * listener; Cancel keeps the earlier choice.
 */
public class MultipleSelectionSpinner extends AppCompatSpinner {

    /**
     * Told when the user confirms (or cancels) the list.
     */
    public interface SpinnerCommunication {
        void getSpinnerSelectedItems();

        default void onCancel() {
        }
    }

    /**
     * Choices in display order; each index matches the same index in the checked array built by
     * performClick.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Every method that writes it keeps it a subset of items with no duplicates.
     */
    private final List<String> selected = new ArrayList<>();
    private SpinnerCommunication communication;

    public MultipleSelectionSpinner(Context context, Activity parent) {
        super(context);
        showSelection();
    }

    public MultipleSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelection();
    }

    public void spinnerCallBack(SpinnerCommunication communication) {
        this.communication = communication;
    }

    /** The choices; an earlier selection that is no longer among them is dropped. */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Example: selection [A, C] with new choices [A, B] leaves [A]; the callback is not told
        // of this change.
        selected.retainAll(this.items);
        showSelection();
    }

    /** Ticks the given items (those that are among the choices). */
    public void setSelection(List<String> selection) {
        selected.clear();
        for (String item : selection) {
            if (items.contains(item) && !selected.contains(item)) {
                selected.add(item);
            }
        }
        showSelection();
    }

    /** The ticked items, in the order of the choices. */
    public List<String> getSelectedItemsAsString() {
        // A copy, so callers can change it without touching the spinner's state.
        return new ArrayList<>(selected);
    }

    @Override
    public boolean performClick() {
        // Ticks start from the current selection, and the dialog changes only this array, so
        // Cancel or dismissing the dialog leaves selected as it was.
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            checked[i] = selected.contains(items.get(i));
        }
        Context context = getContext();
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(items.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(label(context, "SC014_btn_Ok", R.string.SC014_btn_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilt from the ticks in the order of items, so after OK the selection
                        // follows the order of the choices.
                        selected.clear();
                        for (int i = 0; i < items.size(); i++) {
                            if (checked[i]) {
                                selected.add(items.get(i));
                            }
                        }
                        showSelection();
                        if (communication != null) {
                            communication.getSpinnerSelectedItems();
                        }
                    }
                })
                .setNegativeButton(label(context, "btn_Cancel", R.string.btn_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (communication != null) {
                            communication.onCancel();
                        }
                    }
                })
                .show();
        // Returning true without calling super keeps the spinner's own drop-down from opening.
        return true;
    }

    private void showSelection() {
        List<String> text = new ArrayList<>();
        // The whole selection becomes a single entry, e.g. [A, C] shows as "A, C"; an empty
        // selection shows an empty entry.
        text.add(TextUtils.join(", ", selected));
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, text));
    }

    static String label(Context context, String key, int resId) {
        String text = BaseFunction.translateMessages(context, key);
        // Falls back to the bundled string resource when no translation text is found.
        return text.isEmpty() ? context.getResources().getString(resId) : text;
    }
}
