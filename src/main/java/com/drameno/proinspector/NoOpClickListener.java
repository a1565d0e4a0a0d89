/*
 * ClickListener whose click and long-click handlers both do nothing, for lists that need no
 * reaction.
 */
package com.drameno.proinspector;

import android.view.View;

class NoOpClickListener implements ClickListener {
    @Override
    public void onClick(View view, int position) {}

    @Override
    public void onLongClick(View view, int position, boolean isImageView) {}
}
