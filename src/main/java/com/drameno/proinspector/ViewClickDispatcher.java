/*
 * Routes clicks to a handler picked by index, so one listener class serves several buttons.
 * Indexes 0 to 3 call ActivityEditFragment's cancel, save, date-field and edit handlers with
 * target as the fragment. Any other index passes target as NavDirections, together with the view,
 * to Navigation.a.
 */
package com.drameno.proinspector;

import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int index;

    /**
     * The target must have the type its index expects, or the cast in onClick throws
     * ClassCastException at click time.
     */
    public ViewClickDispatcher(Object _target, int _index) {
        index = _index;
        target = _target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0 :
                ActivityEditFragment.onCancelClick((ActivityEditFragment) target, view); break;
            case 1 :
                ActivityEditFragment.onSaveClick((ActivityEditFragment) target, view); break;
            case 2 :
                ActivityEditFragment.onDateFieldClick((ActivityEditFragment) target, view); break;
            case 3 :
                ActivityEditFragment.onEditClick((ActivityEditFragment) target, view); break;
            default:
                Navigation.a((NavDirections) target, view); break;
        }
    }
}
