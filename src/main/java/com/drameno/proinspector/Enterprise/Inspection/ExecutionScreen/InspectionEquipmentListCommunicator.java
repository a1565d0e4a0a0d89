/*
 * Opens the inspection-equipment dialog once the equipment list arrives. It builds an
 * InspectionEquipmentsFragment with no title that cannot be cancelled. The fragment receives the
 * execution id, the required-equipment count, the status id and the code from parent.this$0,
 * together with the list, and is shown through the support fragment manager. Save and delete
 * results are ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.Enterprise.Inspection.InspectionEquipment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionEquipmentsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

import java.util.List;

class InspectionEquipmentListCommunicator implements InspectionWebServices.InspectionEquipmentCommunicator {
    private final ExecutionScreenActivity$19 parent;

    public InspectionEquipmentListCommunicator( ExecutionScreenActivity$19 parent )
    {
        this.parent = parent;
    }

    @Override
    public void onSaveExecutionInspectionEquipment( boolean status )
    {

    }

    @Override
    public void onGetInspectionEquipmentList( List<InspectionEquipment> inspectionEquipmentList )
    {
        // A null list shows nothing, while an empty non-null list still opens the dialog.
        if ( inspectionEquipmentList != null )
        {
            InspectionEquipmentsFragment equipmentsFragment = new InspectionEquipmentsFragment();
            equipmentsFragment.setStyle( DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme );
            // On a DialogFragment, this stops back presses and outside taps from dismissing it.
            equipmentsFragment.setCancelable( false );

            String inspectionEquipmentRequiredCount = parent.this$0.getInspectionData( parent.this$0 ).getInspectionEquipmentsRequired();
            String inspectionStatus = parent.this$0.getInspectionData( parent.this$0 ).getStatusId();
            String inspectionCode = parent.this$0.getInspectionData( parent.this$0 ).getInspectionCode();
            equipmentsFragment.setInspectionEquipmentList( parent.this$0.getExecutionId( parent.this$0 ), inspectionEquipmentRequiredCount, inspectionStatus, inspectionCode, inspectionEquipmentList );
            FragmentManager fm = parent.this$0.getSupportFragmentManager();
            equipmentsFragment.show( fm, "Inspection Equipments" );
        }
    }

    @Override
    public void onDeleteExecutionInspectionEquipment( boolean status )
    {

    }
}
