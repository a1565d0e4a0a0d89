package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.Enterprise.Inspection.InspectionEquipment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionEquipmentsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

import java.util.List;

/**
 * Equipment list of an execution for the submit flow: when the server refuses a submit because
 * mandatory equipment is missing, the list is fetched and InspectionEquipmentsFragment is shown
 * so that it can be filled in. The listener hears about the list request
 * (responseForGettingEquipmentList = true).
 */
public class InspectionEquipmentInfoWebService {

    public interface EquipmentDetailsListener {
        void onCompleteExecution(int result, boolean responseForGettingEquipmentList);

        void onWebServiceError(int result, boolean responseForGettingEquipmentList);
    }

    private final ExecutionScreenActivity activity;

    public InspectionEquipmentInfoWebService(ExecutionScreenActivity activity) {
        this.activity = activity;
    }

    public void getInspectionEquimentList(final long executionId, boolean includeSpareEquipment, final EquipmentDetailsListener listener) {
        ExecutionScreenActivity.getInspectionWebServices(activity).getInspectionEquimentList(executionId, includeSpareEquipment,
                new InspectionWebServices.InspectionEquipmentCommunicator() {
                    @Override
                    public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                        if (inspectionEquipmentList == null) {
                            listener.onWebServiceError(0, true);
                            return;
                        }
                        InspectionEquipmentsFragment equipmentsFragment = new InspectionEquipmentsFragment();
                        equipmentsFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme);
                        equipmentsFragment.setCancelable(false);
                        equipmentsFragment.setInspectionEquipmentList(executionId, activity.getInspectionData().getInspectionEquipmentsRequired(),
                                activity.getInspectionData().getStatusId(), activity.getInspectionData().getInspectionCode(), inspectionEquipmentList);
                        equipmentsFragment.show(activity.getSupportFragmentManager(), "Inspection Equipments");
                        listener.onCompleteExecution(1, true);
                    }

                    @Override
                    public void onDeleteExecutionInspectionEquipment(boolean status) {
                    }

                    @Override
                    public void onSaveExecutionInspectionEquipment(boolean status) {
                    }
                });
    }
}
