/*
 * Runs one of four actions on each accepted object, fixed by the constructor's opcode: two
 * equipment uncheck calls on an InspectionEquipment, a quiet close of a Closeable, or a
 * FileAlterationObserver change scan.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.io.Closeable;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;

// Consumer whose action on the accepted object is picked by the opcode
public final class ActionDispatcher implements Consumer {
    public final int opcode;

    public ActionDispatcher(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void accept(Object object) {
        switch (this.opcode) {
            case 0:
                InspectionEquipmentsFragment.uncheckUsedEquipment((InspectionEquipment) object);
                return;
            case 1:
                InspectionEquipmentsFragment.uncheckUnusedEquipment((InspectionEquipment) object);
                return;
            case 2:
                IOUtils.closeQuietly((Closeable) object);
                return;
            // Every opcode other than 0, 1 and 2 lands here, so the object must then be a
            // FileAlterationObserver or the cast throws ClassCastException.
            default:
                ((FileAlterationObserver) object).checkAndNotify();
                return;
        }
    }
}
