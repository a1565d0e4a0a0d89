/*
 * Callback interface with two methods, each given a View and an int position; onLongClick also
 * receives a boolean isChecked.
 */
package com.drameno.proinspector;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position, boolean isChecked);

}
