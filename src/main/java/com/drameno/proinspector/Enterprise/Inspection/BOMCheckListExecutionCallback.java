/*
 * Gathers pages of bill-of-materials rows from the web service into the list shared through the
 * helper. Once the gathered count reaches the reported total, it stores the matching rows in the
 * local database. Until then, each page makes the helper fetch the page at index + 1 with the same
 * ids and details list.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.InspectionSQLAdapter;

import java.util.List;

class BOMCheckListExecutionCallback implements ExecutionWebServices.BOMCheckListExecutionCommunicator
{
	private final InspectionSyncHelper helper;
	private final List<ExecutionDetails> executionDetails;
	private final long executionId;
	private final long detailsId;
	private final int index;

	public BOMCheckListExecutionCallback(int index, long executionId, long detailsId, InspectionSyncHelper helper, List<ExecutionDetails> executionDetails)
	{

		this.helper = helper;
		this.executionDetails = executionDetails;
		this.executionId = executionId;
		this.detailsId = detailsId;
		this.index = index;
	}

	@Override
	public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterials, int totalItems)
	{
		// A null or empty page ends the chain: nothing is stored and no further page is requested.
		if (billOfMaterials != null && billOfMaterials.size() > 0)
		{
			InspectionSyncHelper.getBomList(helper).addAll(billOfMaterials);

			// Equality is the only stop test. For example, with totalItems 25 the inserts run only
			// when the shared list holds exactly 25 rows.
			if (totalItems == InspectionSyncHelper.getBomList(helper).size())
			{
				// Every collected row is checked against each execution detail. A row is inserted
				// once for each detail whose id equals the row's checklist execution details id,
				// and that detail's local id goes with it.
				for (ExecutionDetails executionDetail : executionDetails)
				{
					for (int i = 0; i < InspectionSyncHelper.getBomList(helper).size(); i++)
					{
						BillOfMaterials billOfMaterial = InspectionSyncHelper.getBomList(helper).get(i);
						if (executionDetail.getExecutionDetailsId() == billOfMaterial.getID_PI_CheckListExecutionDetails())
						{
							InspectionSQLAdapter adapter = InspectionSyncHelper.getSQLAdapter(helper);
							adapter.insertBOMExecutionDetails(billOfMaterial, executionId, executionDetail.getLocalDetailsId(), detailsId);
						}
					}
				}
			} else
			{
				InspectionSyncHelper.startBOMExecutionSync(index + 1, detailsId, executionId, helper, executionDetails);
			}
		}
	}

	@Override
	public void getBPMActivityExecutionBOMCount(int total, String executionDetailsId)
	{

	}

	@Override
	public void onUploadBOMLayoutImage(boolean isUploaded)
	{

	}
}
