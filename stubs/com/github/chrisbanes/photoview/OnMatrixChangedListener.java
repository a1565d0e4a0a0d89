// Stand-in for the PhotoView library, which the registry does not serve: only the members the app calls.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
