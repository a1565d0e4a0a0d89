package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.checklist.model.Checklist;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads BOM, task and checklist rows from the local SQLite database. Both public fields must be
 * set before any method is called: database for the queries, and context for translations,
 * resources and error toasts.
 */
public class InspectionSQLAdapter {

	// the Activity or Application that is creating an object from this class.
	public Context context;

	/**
	 * Must be open before any query method runs. Each method closes only its own cursor, never the
	 * database.
	 */
	public SQLiteDatabase database;

	/**
	 * Reads every row of the master BOM table, with no filter and no ordering.
	 */
	public List<BillOfMaterials> getBOMExecutionDetails() {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		Cursor c = null;
		// On an exception a toast is shown and the rows read so far are still returned.
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID", "UNSPSCCode",
					"ShortDescription", "ComponentDescription", "Price",
					"Section", "Length", "Usage",
					"ID_PI_BPMActivitiesExecution" };

			// define the query's ROWS SELECTION
			String Selection = null;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				// A name that is not in Column gives index -1 and the read throws, so every column
				// read below must stay in the projection.
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		// Never null. An empty list means no rows matched or the first read failed.
		return billOfMaterialsList;
	}

	/**
	 * get all the BOMs for particular inspection
	 * 
	 * @return list of billofmaterial object
	 */
	public List<BillOfMaterials> getBOMExecutionList(String localDetailsID) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		// The translated label is preferred. The bundled string resource is used only when the
		// translation comes back empty.
		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		// Any exception is shown as a toast and swallowed. The returned list then holds only the
		// rows added before the failure, so callers cannot tell an empty result from an error.
		try {
			// define the query's TABLE
			String Table = "PI_BOM_ChecklistExecutionDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID",
					"ID_PI_CheckListExecutionDetails", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"LocalScheduleID", "IsDeleted", "BookingQty",
					"ID_PI_BPMActivitiesExecutionBOM" };

			// define the query's ROWS SELECTION
			String Selection = "LocalId =? AND IsDeleted =? ";

			// define the rows selection ARGUMENT
			String[] SelectionArgs = { localDetailsID, "0" };

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;
			// Rows come back in ascending _id order. The local id and IsDeleted 0 are passed as
			// bound arguments, so rows marked deleted never appear, and the IsDeleted value read
			// below is always 0.
			OrderBy = "_id ASC";

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				// The local row id and BOMID are kept separately, and BOMID also decides the new
				// flag below.
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));

				// A BOMID of 0 flags the item as new. Any other value flags it as existing.
				if (c.getInt(c.getColumnIndex("BOMID")) == 0)
					billOfMaterials.setNew(true);
				else
					billOfMaterials.setNew(false);

				billOfMaterials
						.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c
								.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
				billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c
						.getColumnIndex("ID_PI_CheckListExecutionDetails")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				// BookingQty is read as a double so fractional quantities are kept.
				billOfMaterials.setBookingQty(c.getDouble(c
						.getColumnIndex("BookingQty")));
				billOfMaterials
						.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

				// The description is set only when ShortDescription is non-empty. Code "X1" with
				// text "Pump" gives "X1 - Pump", and an empty code gives the translated label
				// followed by " - Pump". An empty ShortDescription leaves the description unset. A
				// NULL in either column returns null from getString, so isEmpty throws and the
				// catch below ends the loop.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	public List<BillOfMaterials> getBOMExecutionListByLocalDetailsID(
			String localDetailsID) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_ChecklistExecutionDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "_id", "BOMID",
					"ID_PI_CheckListExecutionDetails", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"LocalScheduleID", "IsDeleted", "BookingQty",
					"ID_PI_BPMActivitiesExecutionBOM" };

			// define the query's ROWS SELECTION
			String Selection = "LocalId =? AND IsDeleted =? AND IsOfflineModified =? ";

			// define the rows selection ARGUMENT
			String[] SelectionArgs = { localDetailsID, "0", "1" };

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;
			// Same query as getBOMExecutionList, narrowed to rows with IsOfflineModified = 1, in
			// ascending _id order.
			OrderBy = "_id ASC";

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setId(c.getInt(c.getColumnIndex("_id")));
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));

				if (c.getInt(c.getColumnIndex("BOMID")) == 0)
					billOfMaterials.setNew(true);
				else
					billOfMaterials.setNew(false);
				// Unlike getBOMExecutionList, this list also reads LocalScheduleID into each
				// object.
				billOfMaterials.setLocalScheduleId(c.getLong(c
						.getColumnIndex("LocalScheduleID")));
				billOfMaterials
						.setID_PI_BPMActivitiesExecutionBOM(c.getLong(c
								.getColumnIndex("ID_PI_BPMActivitiesExecutionBOM")));
				billOfMaterials.setID_PI_CheckListExecutionDetails(c.getLong(c
						.getColumnIndex("ID_PI_CheckListExecutionDetails")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterials.setBookingQty(c.getDouble(c
						.getColumnIndex("BookingQty")));
				billOfMaterials
						.setIsDeleted(c.getInt(c.getColumnIndex("IsDeleted")));

				// Same description rule as in getBOMExecutionList. A NULL code or text stops the
				// loop through the catch.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}

				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	/**
	 * Lists the master BOM rows of one activity execution. The id is a long joined straight into
	 * the selection, so it needs no quoting. There is no ORDER BY, so the row order is whatever
	 * SQLite returns.
	 */
	public List<BillOfMaterials> getBOMUNSPSCCodeList(long id) {
		List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
		String unspcCodeLabel;

		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		}

		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "BOMID", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"IsImportData" };

			// define the query's ROWS SELECTION
			String Selection = "ID_PI_BPMActivitiesExecution = " + id;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// get the data and add it to the list
			while (c.moveToNext()) {
				BillOfMaterials billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				// As in the single-row lookup, the BOM execution id is filled from BOMID, so both
				// fields hold the same value.
				billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getInt(c
						.getColumnIndex("BOMID")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				// IsImportData counts as true only when it equals 1. Any other stored value reads
				// as false.
				billOfMaterials.setImportData((c.getInt(c
						.getColumnIndex("IsImportData")) == 1));

				// Same description rule. Rows whose ShortDescription is empty keep no description.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
				billOfMaterialsList.add(billOfMaterials);
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterialsList;
	}

	/**
	 * get bom details using bom id
	 * 
	 * @return billofmaterial object of the last matching row, or null
	 */
	public BillOfMaterials getBillOfMaterialBybomID(long bomID) {
		BillOfMaterials billOfMaterials = null;
		String unspcCodeLabel = "";
		unspcCodeLabel = BaseFunction.translateMessages(this.context,
				"SC035_lbl_UNSPC_Label");
		if (unspcCodeLabel.isEmpty()) {
			unspcCodeLabel = this.context.getResources().getString(
					R.string.SC035_lbl_UNSPC_Label);
		} 
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_BOM_BPM_MasterDetails";

			// define the query's COLUMN
			String[] Column = new String[] { "BOMID", "UNSPSCCode",
					"ShortDescription", "ID_PI_BPMActivitiesExecution", "Price",
					"ComponentDescription", "Section", "Length", "Usage",
					"IsImportData" };

			// define the query's ROWS SELECTION
			String Selection = "BOMID = " + bomID;

			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;

			// define the query's GROUP BY
			String GroupBy = null;

			// define the query's HAVING
			String Having = null;

			// define the query's ORDER BY
			String OrderBy = null;

			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);

			// read the data of each matching row
			while (c.moveToNext()) {
				// Each matching row replaces the object built from the previous one, so if several
				// rows share this BOMID the last one read is returned. With no match the method
				// returns null.
				billOfMaterials = new BillOfMaterials();
				billOfMaterials.setBOM_ID(c.getInt(c.getColumnIndex("BOMID")));
				// The BOM execution id is filled from the BOMID column as well, so both fields
				// carry the same value for master rows.
				billOfMaterials.setID_PI_BPMActivitiesExecutionBOM(c.getInt(c
						.getColumnIndex("BOMID")));
				billOfMaterials.setUNSPSCCode(c.getString(c
						.getColumnIndex("UNSPSCCode")));
				billOfMaterials.setShortDescription(c.getString(c
						.getColumnIndex("ShortDescription")));
				billOfMaterials.setID_PI_BPMActivitiesExecution(c.getInt(c
						.getColumnIndex("ID_PI_BPMActivitiesExecution")));
				billOfMaterials.setPrice(c.getString(c
						.getColumnIndex("Price")));
				billOfMaterials.setComponentDescription(c.getString(c
						.getColumnIndex("ComponentDescription")));
				billOfMaterials.setSection(c.getString(c
						.getColumnIndex("Section")));
				billOfMaterials.setLength(c.getString(c
						.getColumnIndex("Length")));
				billOfMaterials.setUsage(c.getString(c
						.getColumnIndex("Usage")));
				billOfMaterials.setImportData((c.getInt(c
						.getColumnIndex("IsImportData")) == 1));

				// Same description rule, applied to each matching row in turn, so only the last
				// row's description survives.
				if (!c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(c.getString(c.getColumnIndex("UNSPSCCode"))
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				} else if (c.getString(c.getColumnIndex("UNSPSCCode")).isEmpty()
						&& !c.getString(c.getColumnIndex("ShortDescription"))
								.isEmpty()) {
					billOfMaterials
							.setDescription(unspcCodeLabel
									+ " - "
									+ c.getString(c.getColumnIndex("ShortDescription")));
				}
			}

		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();

		} finally {
			// close the cursor in case of having one
			if (c != null)
				c.close();
		}
		return billOfMaterials;
	}

	/**
	 * Single quotes in localID are doubled so the value stays inside the SQL string literal.
	 * String.valueOf turns a null localID into the text "null". Only rows with both parent task
	 * ids 0 and IsChanged = 1 match, and the query itself runs in getTaskCommon.
	 */
	public Task getChangedTaskByLocalDetailsID(String localID) {
		// define the query's ROWS SELECTION
		String Selection = "LocalId = '"
				+ String.valueOf(localID).replace("'", "''")
				+ "' AND ParentTaskOnlineId = 0"
				+ " AND ParentTaskLocalId = 0"
				+ " AND IsChanged = " + 1;
		return getTaskCommon(Selection);
	}
	
	/**
	 * Returns every checklist without reading ProductId. On an exception the rows read so far are
	 * returned after a toast.
	 */
	public List<Checklist> getChecklist() {
		List<Checklist> checklists = new ArrayList<Checklist>();
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_Checklist";
			// define the query's COLUMN
			String[] Column = new String[] { "_id", "ChecklistId",
					"ChecklistName", "CreatorName" };
			// define the query's ROWS SELECTION
			String Selection = null;
			// define the rows selection ARGUMENT
			String[] SelectionArgs = null;
			// define the query's GROUP BY
			String GroupBy = null;
			// define the query's HAVING
			String Having = null;
			// define the query's ORDER BY
			String OrderBy = null;
			// prepare the query's result
			c = this.database.query(Table, Column, Selection, SelectionArgs,
					GroupBy, Having, OrderBy);
			// get the data and add it to the list
			while (c.moveToNext()) {
				Checklist checklist = new Checklist();
				checklist.setChecklistId(c.getInt(c
						.getColumnIndex("ChecklistId")));
				checklist.setChecklistName(c.getString(c
						.getColumnIndex("ChecklistName")));
				checklist.setCreatedUserName(c.getString(c
						.getColumnIndex("CreatorName")));
				checklists.add(checklist);
			}
		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			// close the cursor in case of having one
			if (c != null) {
				c.close();
			}
		}
		// return the checklist list
		return checklists;
	}

	/**
	 * A productId of 0 returns every checklist in no set order. Any other value returns only that
	 * product's checklists, sorted by ChecklistName. On an exception the rows read so far are
	 * returned after a toast.
	 */
	public List<Checklist> getChecklist(long productId) {
		List<Checklist> checklists = new ArrayList<Checklist>();
		Cursor c = null;
		try {
			// define the query's TABLE
			String Table = "PI_Checklist";
			// define the query's COLUMN
			String[] Column = new String[] { "_id", "ChecklistId",
					"ChecklistName", "ProductId", "CreatorName" };
			// prepare the query's result; a product id of 0 selects all checklists
			if (productId == 0)

				c = this.database.query(Table, Column, null, null, null, null,
						null);

			else
				c = this.database.query(Table, Column, "ProductId = "
						+ productId, null, null, null, "ChecklistName");
			// get the data and add it to the list
			while (c.moveToNext()) {
				Checklist checklist = new Checklist();
				checklist.setChecklistId(c.getInt(c
						.getColumnIndex("ChecklistId")));
				checklist.setChecklistName(c.getString(c
						.getColumnIndex("ChecklistName")));
				checklist
						.setProductId(c.getInt(c.getColumnIndex("ProductId")));
				checklist.setCreatedUserName(c.getString(c
						.getColumnIndex("CreatorName")));
				checklists.add(checklist);
			}
		} catch (Exception e) {
			// show a message in case of error
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} finally {
			// close the cursor in case of having one
			if (c != null) {
				c.close();
			}
		}
		// return the checklist list
		return checklists;
	}
}
