/*
 * Binds a callback and a list to an IntConsumer; each int given to accept is forwarded with both
 * to NewInspectionActivity$9.copyPhaseImagesOf, which does all the work.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import java.util.List;
import java.util.function.IntConsumer;

public final class ItemSelectionConsumer implements IntConsumer {
    public final NewInspectionActivity$9 callback;
    public final List list;

    public ItemSelectionConsumer(NewInspectionActivity$9 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override 
    public final void accept(int i) {
        NewInspectionActivity$9.copyPhaseImagesOf(this.callback, this.list, i);
    }
}
