package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.Enterprise.Inspection.InspectionEquipment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.List;

/**
 * Equipment list of an execution for the submit flow: when the server refuses a submit because
 * mandatory equipment is missing, the list is fetched and shown in InspectionEquipmentsFragment
 * (as the equipment button does) so that it can be filled in. The listener hears about the list
 * request (responseForGettingEquipmentList = true).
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
        final InspectionEquipmentListCommunicator showList = new InspectionEquipmentListCommunicator(new ExecutionScreenActivity$19(activity));
        ExecutionScreenActivity.getInspectionWebServices(activity).getInspectionEquimentList(executionId, includeSpareEquipment,
                new InspectionWebServices.InspectionEquipmentCommunicator() {
                    @Override
                    public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                        if (inspectionEquipmentList == null) {
                            listener.onWebServiceError(0, true);
                            return;
                        }
                        showList.onGetInspectionEquipmentList(inspectionEquipmentList);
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
