/*
 * Click listener whose onClick body is empty, so the view it is set on reacts to no taps.
 */
package com.drameno.proinspector;

import android.view.View;

class MainActivity$12 implements View.OnClickListener {
    public MainActivity$12() {
    }

    @Override
    public void onClick(View view) {
    }
}
