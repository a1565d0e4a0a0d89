package com.drameno.proinspector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads inspection and lookup rows from the local SQLite tables. Both fields must be set before
 * any call. Every method catches all exceptions, shows the message as a Toast and returns its
 * default. Toast needs a thread with a Looper, so a call from another thread can throw out of the
 * catch block.
 */
public class InspectionSQLAdapter 
{	
	public Context context;
	public SQLiteDatabase database;
	
	public List<Inspection> getLocalInspectionsList()
	{
		List<Inspection> listInspection = new ArrayList<Inspection>();
		Cursor cursor = null;		
		try 
		{		
			 // Every column read below must be listed here. A name that is missing gives
			 // getColumnIndex -1, the read throws, and the catch ends the loop.
			 String[] columns = new String[] { "_id", "ScheduleID", "LocalScheduleID", "ExecutionId", "ProductID", 
						"EntityId", "ChecklistID", "ScheduleCode", "StatusID", "ObjectID", "IsOffline", "IsOfflineModified", "Insp_Label1", "Insp_Label2", "Insp_Label3", 
						"Insp_Label4", "Latitude", "Longitude", "Insp_Score", "ActivityId", "Insp_Label5", "Insp_Label6", 
						"Insp_Label7", "Insp_Label8", "Insp_Label7", "Insp_Label8", "ActivityProgress", "ActivityStatus", "ActivityStatusID", "ParallelExecution",
						"ProjectId", "LocalProjectId", "ProjectObjectId", "BpmDefId", "IsMyTask", "IsForceDownload",
						"IsSiteWalk",
						"Label1SI", "StatusDescriptionSI", "GroupCodeSI", "GroupDescriptionSI", "StatusIdSI",
						"isShowAlternateText", "IsSubInsp", "IsOfflineCreated", "SelectedWBSParentString", "SelectedWBSString", 
						"ImageUrl", "ImageBitmap", "IsBulk", "ParentWbsName", "CheckListName", 
						"AssertNumber", "ObjectAddress", "StatusColorCode", "ShowTimeSummary", "ShowInspectionSummary",
						"ShowRecomendation", "isAllowShareReport", "ShowResult", "ShowInspectionDetails", "IsCloneInspection",
						"IsReInspection", "IsShowActivityComments"};
			 
			 // Only rows created or changed while offline are returned.
			 String selection = "IsOffline = 1 OR IsOfflineModified = 1";
			 cursor = this.database.query("PI_InspectionDetails", columns, selection,
					 								null, null, null, null);
			 while (cursor.moveToNext()) 
			 {
				 Inspection inspection = new Inspection();
				 inspection.setInspectionID(cursor.getString(cursor.getColumnIndex("ScheduleID")));
				 inspection.setLocalScheduleId(cursor.getLong(cursor.getColumnIndex("LocalScheduleID")));
				 inspection.setExecutionID(cursor.getString(cursor.getColumnIndex("ExecutionId")));
				 inspection.setProductID(cursor.getInt(cursor.getColumnIndex("ProductID")));
				 inspection.setEntityId(cursor.getString(cursor.getColumnIndex("EntityId")));
				 inspection.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")));
					 
					 
				 inspection.setInspectionCode(cursor.getString(cursor.getColumnIndex("ScheduleCode")));
				 inspection.setStatusId(cursor.getString(cursor.getColumnIndex("StatusID")));
				 inspection.setObjectID(cursor.getString(cursor.getColumnIndex("ObjectID")));
				 int offline = cursor.getInt(cursor.getColumnIndex("IsOffline"));
				 // Only a stored 1 counts as true. Any other integer, for example 2, maps to
				 // false. The same rule holds for every flag below.
				 inspection.setOffline(offline == 1 ? true:false);
				 int offlineModified = cursor.getInt(cursor.getColumnIndex("IsOfflineModified"));
				 inspection.setOfflineModified(offlineModified == 1 ? true:false);					 
				 int isForceDownload = cursor.getInt(cursor.getColumnIndex("IsForceDownload"));
				 inspection.setForceDownload(isForceDownload == 1 ? true:false);
				 inspection.setInspLabel1(cursor.getString(cursor.getColumnIndex("Insp_Label1")));
				 inspection.setInspLabel2(cursor.getString(cursor.getColumnIndex("Insp_Label2")));
				 inspection.setInspLabel3(cursor.getString(cursor.getColumnIndex("Insp_Label3")));
				 inspection.setInspLabel4(cursor.getString(cursor.getColumnIndex("Insp_Label4")));
				 inspection.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				 inspection.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				 inspection.setInspectionScore(cursor.getString(cursor.getColumnIndex("Insp_Score")));
				 inspection.setActivityId(cursor.getLong(cursor.getColumnIndex("ActivityId")));
				 inspection.setInspLabel5(cursor.getString(cursor.getColumnIndex("Insp_Label5")));
				 inspection.setInspLabel6(cursor.getString(cursor.getColumnIndex("Insp_Label6")));
				 inspection.setInspLabel7(cursor.getString(cursor.getColumnIndex("Insp_Label7")));
				 inspection.setInspLabel8(cursor.getString(cursor.getColumnIndex("Insp_Label8")));					 
				 inspection.setActivityProgress(cursor.getString(cursor.getColumnIndex("ActivityProgress")));
				 inspection.setActivityStatus(cursor.getString(cursor.getColumnIndex("ActivityStatus")));
				 inspection.setActivityStatusId(cursor.getLong(cursor.getColumnIndex("ActivityStatusID")));
				 int parallelExecution = cursor.getInt(cursor.getColumnIndex("ParallelExecution"));
				 inspection.setParallelExecution(parallelExecution == 1 ? true:false);
				 inspection.setProjectId(cursor.getLong(cursor.getColumnIndex("ProjectId")));
				 inspection.setProjectObjectId(cursor.getLong(cursor.getColumnIndex("ProjectObjectId")));
				 inspection.setLocalProjectId(cursor.getLong(cursor.getColumnIndex("LocalProjectId")));
				 inspection.setBpmDefId(cursor.getLong(cursor.getColumnIndex("BpmDefId")));
				 
				 int ismytask = cursor.getInt(cursor.getColumnIndex("IsMyTask"));
				 inspection.setMyTask(ismytask ==1 ?  true : false);
				 
				 int isSiteWalk = cursor.getInt(cursor.getColumnIndex("IsSiteWalk"));
				 inspection.setSiteWalk(isSiteWalk == 1 ? true : false);
				 
				 inspection.setLabel1SI(cursor.getString(cursor.getColumnIndex("Label1SI")));
				 inspection.setStatusDescriptionSI(cursor.getString(cursor.getColumnIndex("StatusDescriptionSI")));
				 inspection.setGroupCodeSI(cursor.getString(cursor.getColumnIndex("GroupCodeSI")));	
				 inspection.setGroupDescriptionSI(cursor.getString(cursor.getColumnIndex("GroupDescriptionSI")));	
				 inspection.setStatusIdSI(cursor.getInt(cursor.getColumnIndex("StatusIdSI")));
				 
				 int isShowAltText = cursor.getInt(cursor.getColumnIndex("isShowAlternateText"));
				 inspection.setShowAlternateText(isShowAltText == 1 ? true : false);
				 
				 int isSubInsp = cursor.getInt(cursor.getColumnIndex("IsSubInsp"));
				 inspection.setSubInsp(isSubInsp == 1 ? true : false);
				 
				 // Kept as the raw integer rather than mapped to a boolean.
				 inspection.setIsOfflineCreated(cursor.getInt(cursor.getColumnIndex("IsOfflineCreated")));
				 
				 inspection.setWbsSelectedParentString(cursor.getString(cursor.getColumnIndex("SelectedWBSParentString")));
				 inspection.setWbsSelectedString(cursor.getString(cursor.getColumnIndex("SelectedWBSString")));
				 
				 inspection.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				 inspection.setBitmapImage(cursor.getString(cursor.getColumnIndex("ImageBitmap")));
				 
				 int isBulk = cursor.getInt(cursor.getColumnIndex("IsBulk"));
				 inspection.setBulk(isBulk == 1 ? true : false);
				 
				 inspection.setParentWBSName(cursor.getString(cursor.getColumnIndex("ParentWbsName")));
				 int isShowInspSumm = cursor.getInt(cursor.getColumnIndex("ShowInspectionSummary"));
				 inspection.setIsShowInspectionSummary(isShowInspSumm == 1 ? true : false);
				 int isShowRecom = cursor.getInt(cursor.getColumnIndex("ShowRecomendation"));
				 inspection.setIsShowRecomendation(isShowRecom == 1 ? true : false);
				 int isShowTimeSum = cursor.getInt(cursor.getColumnIndex("ShowTimeSummary"));
				 inspection.setIsShowTimeSummary(isShowTimeSum == 1 ? true : false);
				 int isShowresult = cursor.getInt(cursor.getColumnIndex("ShowResult"));
				 inspection.setShowResult(isShowresult == 1 ? true : false);
				 int isAllowShare = cursor.getInt(cursor.getColumnIndex("isAllowShareReport"));
				 inspection.setIsAllowShareReport(isAllowShare == 1 ? true : false);
				 inspection.setChecklistName(cursor.getString(cursor.getColumnIndex("CheckListName")));
				 inspection.setObjectAddress(cursor.getString(cursor.getColumnIndex("ObjectAddress")));
				 inspection.setAssertNumber(cursor.getString(cursor.getColumnIndex("AssertNumber")));
				 inspection.setStatusColor(cursor.getString(cursor.getColumnIndex("StatusColorCode")));
				 // Also passed through as the raw integer.
				 inspection.setShowInspectionDetails(cursor.getInt(cursor.getColumnIndex("ShowInspectionDetails")));
				 
				 int isCloneInsp = cursor.getInt(cursor.getColumnIndex("IsCloneInspection"));
				 inspection.setCloneInspection(isCloneInsp == 1 ? true : false);
				 
				 int isReinspection = cursor.getInt(cursor.getColumnIndex("IsReInspection"));
				 inspection.setReInspection(isReinspection == 1 ? true : false);
				 
				 int isShowActivityComments = cursor.getInt(cursor.getColumnIndex("IsShowActivityComments"));
				 inspection.setShowActivityComments(isShowActivityComments == 1 ? true : false);
				 
				 listInspection.add(inspection);
			}
			 
		} catch (Exception e) 
		{			
			// Rows mapped before the failure stay in the list, so the caller can receive a partial
			// result with only a Toast to show it.
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			// Runs on every path, including the exception path, so the cursor is always released.
			if(cursor != null)
				cursor.close();
		}
		return listInspection;
	}
	
	
	/**
	 * Fetches all columns (null) but uses only LocalScheduleID from the first matching row.
	 * Returns 0 when nothing matches or the query fails.
	 */
	public long getLocalScheduleId(long currentInspectionId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[] columns = null;
			 cursor = this.database.query("PI_InspectionDetails", columns, "ScheduleID = " + currentInspectionId,
		  					null, null, null, null);
			 if(cursor != null && cursor.moveToFirst())
				_result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return _result;
	}
	
	/**
	 * With parentFlag 0, projectObjectId is matched against LocalProjectId and
	 * parentInspScheduleId against ParentScheduleId. With any other value, they are matched
	 * against ProjectId and ScheduleID. Returns 0 when no row matches or on error.
	 */
	public long getLocalScheduleId(long projectObjectId, long activityId, int parentFlag, long parentInspScheduleId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[] columns = new String[] { "LocalScheduleID"};
			  				 
			 if(parentFlag == 0){
				  cursor = this.database.query("PI_InspectionDetails", columns, "LocalProjectId = " + projectObjectId + " AND " + 
							"ActivityId = " + activityId + " AND " + "ParentScheduleId = " + parentInspScheduleId,
			  					null, null, null, null);
			 }
			 else{
				 cursor = this.database.query("PI_InspectionDetails", columns, "ProjectId = " + projectObjectId + " AND " + 
							"ActivityId = " + activityId + " AND " + "ScheduleID = " + parentInspScheduleId,
			  					null, null, null, null);			  
			 }
			
			  // If several rows match, the last one read wins.
			  while (cursor.moveToNext()) 
			 {					
				 _result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 }		 
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}	
		return _result;
	}
	
	/**
	 * Same filter as getLocalScheduleId(long), but if several rows share the ScheduleID, the last
	 * row's value is returned rather than the first.
	 */
	public long getLocalScheduleIdByOnlineSchduleId(long currentInspectionId)
	{
		long _result = 0;
		Cursor cursor = null;		
		try 
		{		
			 String[]  columns = new String[] { "LocalScheduleID"};
			 cursor = this.database.query("PI_InspectionDetails", columns, "ScheduleID = " + currentInspectionId,
		  					null, null, null, null);
			 while (cursor.moveToNext()) 
			 {
				 _result = cursor.getLong(cursor.getColumnIndex("LocalScheduleID"));
			 }
			 
		} catch (Exception e) 
		{			
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}		
		return _result;
	}
	
	/**
	 * Finds the child row in the given lookup whose Description equals item, takes its ParentID,
	 * then returns the Description of the row in lookup 132 whose Value equals that ParentID. If
	 * no child row matches, lookup stays null, the dereference throws, the catch shows a Toast and
	 * "" is returned. If several children match, the last row's ParentID is used.
	 */
	public String getLookUpDescriptionByChild(long lookUpID, String item)
	{
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;
		 try 
		 {			
			 Lookup lookup = null;
			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // The description text is bound through the ? placeholder, so quotes in it need no
			 // escaping. The numeric ids are concatenated into the SQL text.
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + "Description" + 
					 						" = ?"  , new String[] { item }, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				
			 }
			 
			 // The first cursor is closed here because the variable is reused below, and the
			 // finally block only closes whichever cursor it holds last.
			 cursor.close();
			 // Look up the parent entry (lookup 132) of the matched child
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + 132 + " AND " + "Value" + 
					 " = " + lookup.getParentId() + ""  , null, null, null, null);
			 
			 // When no parent row matches, lookup still holds the child, so the child's own
			 // Description is returned instead of the parent's.
			 while (cursor.moveToNext()) 
			 {					
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				
			 }
			 
			 // Returning from inside try still runs the finally block, which closes the second
			 // cursor.
			 return lookup.getDescription();
				 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}		
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return "";
	}
	
	/**
	 * Never returns null. When no row matches, or the query fails, the caller gets a freshly
	 * constructed Lookup with no fields set. If several rows match, the last one wins.
	 */
	public Lookup getLookupValueByLookUpID(int lookUpID, long value)
	{
		 Lookup lookup = null;
		 Cursor cursor = null;
		 lookup = new Lookup();
		 try 
		 {
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + "Value" + 
					 						" = " + value  , null, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {				 
					 lookup = new Lookup();
					 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
					 // Value is read as an int even though it is filtered by a long, so stored
					 // values beyond the int range would not read back unchanged.
					 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
					 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
					 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
					 lookup.setIsDefault( isDefault == 1 ? true : false);
					 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
					 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
					 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
			 }
			
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return lookup;
	}
	
	public List<Lookup> getLookupValuesByLookUpID(int lookUpID, String type)
	{
		 Lookup lookup = null;
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;		
		 try 
		 {			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // An empty type means no Type filter. A null type throws here, and the caller gets an
			 // empty list after the Toast.
			 if(type.equals(""))
			 {
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID, 
						 						null, null, null, null);
			 }
			 else
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + 
						 						"Type = ?", 
						 							new String[] { type }, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				 lookup = new Lookup();
				 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
				 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
				 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
				 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
				 lookup.setIsDefault( isDefault == 1 ? true : false);
				 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
				 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
				 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				 listLookup.add(lookup);
			 }
			 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return listLookup;
	}

	
	public List<Lookup> getLookupValuesByLookUpIDAndParentId(int lookUpID, int parentId)
	{
		 Lookup lookup = null;
		 List<Lookup> listLookup = new ArrayList<Lookup>();
		 Cursor cursor = null;		
		 try 
		 {			
			 String[]  columns = new String[] { "_id", "LookupId", "Value", "Description", "SubDescription",
					 "Type", "ParentID", "IsDefault", "Attribute1"};
			 // A parentId of 0 means no ParentID filter, so every row of the lookup is returned.
			 if(parentId == 0)
			 {
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID, 
						 						null, null, null, null);
			 }
			 else
				 cursor = this.database.query("LookupTable", columns, "LookupId = " + lookUpID + " AND " + 
						 						"ParentID = " + parentId, 
						 							null, null, null, null);
			 
			 while (cursor.moveToNext()) 
			 {
				 lookup = new Lookup();
				 lookup.setLookupId(cursor.getInt(cursor.getColumnIndex("LookupId")));
				 lookup.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
				 lookup.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
				 lookup.setSubDescription(cursor.getString(cursor.getColumnIndex("SubDescription")));
				 int isDefault = cursor.getInt(cursor.getColumnIndex("IsDefault"));
				 lookup.setIsDefault( isDefault == 1 ? true : false);
				 lookup.setAttribute1(cursor.getString(cursor.getColumnIndex("Attribute1")));
				 lookup.setParentId(cursor.getInt(cursor.getColumnIndex("ParentID")));
				 lookup.setType(cursor.getString(cursor.getColumnIndex("Type")));
				 listLookup.add(lookup);
			 }
			 
		} catch (Exception e) 
		{
			Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return listLookup;
	}

}
