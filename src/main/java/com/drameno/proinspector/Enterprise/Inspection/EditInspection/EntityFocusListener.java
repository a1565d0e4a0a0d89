package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Handler;
import android.view.View;

import com.drameno.proinspector.BaseFunction;

/**
 * Starts an entity search when the entity field loses focus holding non-blank text that differs
 * from the last text handled.
 */
class EntityFocusListener implements View.OnFocusChangeListener {
    private final EntityObjectFragment fragment;

    /**
     * Creates a listener that delegates focus-change callbacks to the
     * given {@link EntityObjectFragment} instance.
     *
     * @param fragment the fragment whose private search logic should be executed
     */
    EntityFocusListener(EntityObjectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the focus state of the entity {@link android.widget.EditText} changes.
     * The check runs after a 250 ms delay.
     *
     * <p>If the Entity field loses focus and contains text that differs from the previous
     * entry, and no selection is currently being processed, a search request is triggered.</p>
     */
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The check runs 250 ms later on this thread's looper. hasFocus is the value from the
        // event, but the text is read when the delayed task runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasFocus && !EntityObjectFragment.getEntityEditText(fragment).getText().toString().trim().isEmpty()) {
                    // A null previous text counts as a change. The comparison uses untrimmed text,
                    // so added spaces alone count as new text.
                    if (EntityObjectFragment.getPreviousText(fragment) == null ||
                            !EntityObjectFragment.getEntityEditText(fragment).getText().toString().equals(EntityObjectFragment.getPreviousText(fragment))) {
                        EntityObjectFragment.setSearching(fragment, true);
                        if (!EntityObjectFragment.isSelectionMade(fragment)) {
                            BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
                            EntityObjectFragment.callEntitySearch(fragment, EntityObjectFragment.getEntityEditText(fragment).getText().toString(), false);
                            EntityObjectFragment.setSearchEnabled(fragment, Boolean.FALSE);
                        }
                        // Recorded even when a pending selection suppressed the search, so
                        // blurring again with the same text does nothing.
                        EntityObjectFragment.setPreviousText(fragment, EntityObjectFragment.getEntityEditText(fragment).getText().toString());
                    }
                }
            }
        }, 250);
    }


}
