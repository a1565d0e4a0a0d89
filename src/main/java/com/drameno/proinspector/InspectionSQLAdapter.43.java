package com.drameno.proinspector;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InspectionSQLAdapter {


    /**
     * This is an inner (non-static) class, so it can only be created through an existing
     * InspectionSQLAdapter instance.
     */
    public class InspectionDataBaseHelper extends SQLiteOpenHelper {

		/**
		 * Android's CursorAdapter and related list adapters require a column named "_id", so this
		 * name should not change.
		 */
		public static final String UID = "_id";

		/**
		 * Inspection_ID ("InspectionId") and REINSPECTION_REQUIRED ("ReInspectionRequired") keep
		 * the exact casing that queries and cursor lookups use.
		 */
		public static final String Inspection_ID = "InspectionId";
		public static final String PROJECT_OBJECT_ID = "ProjectObjectId";
		public static final String LOOKUP_ID = "LookupId";
		public static final String LookUp_ID = "LookUp_ID";
		public static final String LookUpTypeId = "LookUpTypeId";
		public static final String LOOKUP_TABLE = "LookupTable";
		public static final String PROJECTID = "ProjectId";
		public static final String Value = "Value";
		public static final String ObjectID = "ObjectID";
		public static final String InternalTable_ID = "InternalTable_ID";
		public static final String QUESTIONID = "QuestionId";
		public static final String Label1 = "Label1";
		public static final String Label2 = "Label2";
		public static final String Label3 = "Label3";
		public static final String Label4 = "Label4";
		public static final String Label5 = "Label5";
		public static final String Label6 = "Label6";
		public static final String Label7 = "Label7";
		public static final String Label8 = "Label8";
		public static final String Label1_SI = "Label1SI";
		public static final String Label2_SI = "Label2SI";
		public static final String UniqueCode = "UniqueCode";
		public static final String RoleId = "RoleId";
		public static final String RoleName = "RoleName";
		public static final String ShowAttachment = "ShowAttachment";
		public static final String ShowResult = "ShowResult";
		public static final String ShowRecomendation = "ShowRecomendation";
		public static final String Section = "Section";
		public static final String Signature = "Signature";
		public static final String InternalUserID = "InternalUserID";
        public static final String ReferenceId = "ReferenceId";
		public static final String ScheduleID = "ScheduleID";
		public static final String PermissionView = "PermissionView";
		public static final String PermissionAdd = "PermissionAdd";
		public static final String PermissionEdit = "PermissionEdit";
		public static final String PermissionDelete = "PermissionDelete";
		public static final String Status = "Status";
		public static final String SubDescription = "SubDescription";
		public static final String MultipleAnswers = "MultipleAnswers";
		public static final String STARTDATE = "StartDate";
		public static final String PHASE_TYPE = "PHASE_TYPE";
		/**
		 * PHASE_TYPE and PHASETYPE hold the same string, so both refer to one column.
		 */
		public static final String PHASETYPE = "PHASE_TYPE";
		/**
		 * SQLite treats identifiers as case-insensitive, so ProductID here and PRODUCT_ID
		 * ("ProductId") name the same column. LOOKUP_ID ("LookupId") and LookUp_ID ("LookUp_ID")
		 * differ by the underscore and are two columns.
		 */
		public static final String ProductID = "ProductID";
        public static final String UserGroupId = "UserGroupId";
		public static final String Severity = "Severity";
        public static final String ModifiedUserId = "ModifiedUserId";
		public static final String ShowInspectionSummary = "ShowInspectionSummary";
		public static final String ShowInspectionDetails = "ShowInspectionDetails";
		public static final String ShowTimeSummary = "ShowTimeSummary";
		public static final String IsTaskRequired = "IsTaskRequired";
		public static final String REFRESH_TABLES = "PI_RefreshTables";
		public static final String RefreshValue = "RefreshValue";
		public static final String RecordCount = "RecordCount";
		public static final String TableName = "TableName";
		public static final String TableCode = "TableCode";
		// ObjectContacts
		public static final String OBJECT_CONTACTS = "PI_ObjectContacts";
		/**
		 * The column is "TelephoneNumber". Telephone below is a separate column named "Telephone".
		 */
		public static final String TelephoneNo = "TelephoneNumber";
		// Task Table
		public static final String TASK_TABLE = "PI_Task";
		public static final String TaskID = "TaskID";
		public static final String TaskTitle = "TaskTitle";
		public static final String TaskReferenceNumber="TaskReferenceNumber";
		public static final String TaskDetailsID = "TaskDetailsID";
		public static final String TaskType = "TaskType";
		public static final String Priority = "Priority";
		public static final String StatusType = "StatusType";
		public static final String StatusID = "StatusID";
		public static final String StatusDescription_SI = "StatusDescriptionSI";
		public static final String StatusId_SI = "StatusIdSI";

		public static final String Locked = "Locked";
		// Task Details Table
		public static final String TASK_DETAILS_TABLE = "PI_TaskDetails";
		public static final String Observation = "Observation";
		public static final String LOCAL_PROJECTID = "LocalProjectId";
		public static final String MODIFIED_DATE = "ModifiedDate";
		/**
		 * The column is named "CreatedUser", not "TaskCreatedUser".
		 */
		public static final String TaskCreatedUser = "CreatedUser";

		public static final String LocalTaskId = "LocalTaskId";
		/**
		 * Only the string value reaches SQL, not the constant name. LocalDetailsID is the column
		 * "LocalId", while LocalDetasilsID is the column "LocalDetailsID".
		 */
		public static final String LocalDetailsID = "LocalId";
		public static final String LocalDetasilsID = "LocalDetailsID";
		public static final String IsImportData = "IsImportData";
		public static final String ParentTaskId = "ParentTaskId";
		public static final String ParentID = "ParentID";
		public static final String ParentWBSName = "ParentWbsName";

		public static final String TaskTypes = "TaskTypes";
		/**
		 * The column strings are spelled "TaskLable1" to "TaskLable5". Changing them would stop
		 * matching columns already stored in existing databases.
		 */
		public static final String TaskLabel1 = "TaskLable1";
		public static final String TaskLabel2 = "TaskLable2";
		public static final String TaskLabel3 = "TaskLable3";
		public static final String TaskLabel4 = "TaskLable4";
		public static final String TaskLabel5 = "TaskLable5";
		public static final String TaskWorkFlowId = "TaskWorkFlowId";
		public static final String TaskWorkFlowDetailsId = "TaskWorkFlowDetailsId";
		public static final String WbsSelectedParentString = "wbsSelectedParentString";
		/**
		 * WbsSelectedString and WBS_SELECTED_STRING hold the same value, as do
		 * WbsSelectedParentString and WBS_SELECTED_PARENT_STRING. The lowercase first letter is
		 * part of the column name.
		 */
		public static final String WbsSelectedString = "wbsSelectedString";

		public static final String Local_ScheduleID = "LocalScheduleID";
		public static final String IsSiteWalk = "IsSiteWalk";
		public static final String IsCloneInspection = "IsCloneInspection";

		/**
		 * The column string starts with a lowercase "is" ("isRepeatLevel"), unlike most flag
		 * columns here.
		 */
		public static final String IsRepeatLevel = "isRepeatLevel";
		public static final String RepeatLevelId = "RepeatLevelId";
		public static final String IsAllUser = "IsAllUser";
		public static final String REINSPECTION_REQUIRED = "ReInspectionRequired";
		public static final String IsInspectionInitiator = "IsInspectionInitiator";
		public static final String IsSignNotRequire = "IsSignNotRequired";
		public static final String IsParentClone = "IsParentClone";


		// PI_TaskImages Table
		public static final String TASK_IMAGES_TABLE = "PI_TaskImages";
		public static final String IsSync = "IsSync";
		public static final String ParentTaskLocalId = "ParentTaskLocalId";
		public static final String ParentTaskOnlineId = "ParentTaskOnlineId";
		public static final String ImagePath = "ImagePath";

		// TRANSACTION_HISTORY
		public static final String TRANSACTION_HISTORY = "PI_TransactionHistory";
		public static final String SCREEN_CODE = "ScreenCode";
		public static final String ObjectType = "ObjectType";
		public static final String MessageBody = "MessageBody";

		// PI_TransactionHistoryImages
		public static final String TRANSACTION_HISTORY_IMAGES = "PI_TransactionHistoryImages";

		// PI_UserGroupUser
		public static final String USER_GROUP_USERS_TABLE = "PI_UserGroupUser";

		// PI_UserGroupId
		public static final String USER_GROUP_ID = "PI_UserGroupId";
		public static final String Type = "Type";

		// PI_ObjectMappingTable
		public static final String OBJECT_MAPPING_TABLE = "PI_ObjectMappingTable";
		public static final String ObjectTypeIds = "ObjectTypeIds";

		// TASK_NOTIFICATION_TABLE
		public static final String TASK_NOTIFICATION_TABLE = "PI_TaskNotifications";
		public static final String TaskData = "TaskData";
		public static final String VIDEO_PATH = "VideoPath";

		// WORKFLOW_ACTIVITIES_TABLE
		public static final String WORKFLOW_ACTIVITIES_TABLE = "PI_WorkflowActivities";

		public static final String Usage = "Usage";
		public static final String UIName = "UIName";
		public static final String Length = "Length";
		public static final String Interval = "Interval";

		public static final String RepeatLevelOrder = "RepeatLevelOrder";
		public static final String RepeatLevel_Translation = "RepeatLevelTranslation";
		public static final String UpdatedDate = "UpdatedDate";
		public static final String IsActive = "IsActive";

		public static final String WBS_SELECTED_STRING = "wbsSelectedString";
		public static final String WBS_SELECTED_PARENT_STRING = "wbsSelectedParentString";

		public static final String REPEAT_ORDER = "RepeatOrder";
		public static final String Layout = "Layout";
		public static final String SortOrder = "SortOrder";
		public static final String LOCAL_EXECUTIONID = "LocalExecutionID";

		public static final String NotificationMessage = "NotificationMessage";

		public static final String OutputLayout = "OutputLayout";
		public static final String LayoutBase64string = "LayoutBase64string";
		public static final String LayoutNotRequired = "LayoutNotRequired";
		public static final String IsEnableMultipleAccess = "IsEnableMultipleAccess";
		public static final String IsForceComments = "IsForceComments";
		public static final String IsReInspection = "IsReInspection";
		public static final String IsShowActivityComments = "IsShowActivityComments";
		public static final String IsOffline = "IsOffline";
		public static final String IsOfflineModified = "IsOfflineModified";
		public static final String IsCommentMandatory = "IsCommentMandatory";
		public static final String IsHoldInspection = "IsHoldInspection";
		public static final String IsChanged = "IsChanged";
		public static final String ObjectName = "ObjectName";

		public static final String IsSMSSync = "IsSMSSync";
		public static final String IsMailSync = "IsMailSync";

		public static final String ImageName = "ImageName";
		public static final String ImageID = "ImageID";

		// PI_SubTaskListTable
		public static final String SUB_TASK_LIST_TABLE = "SubTaskListTable";
		public static final String IsEnable = "IsEnable";
		public static final String IsDefault = "IsDefault";

		public static final String IsAllowToViewSubTask = "IsAllowToViewSubTask";
		public static final String IsAllowToEditSubTask = "IsAllowToEditSubTask";
		public static final String IsAllowToAddSubTask = "IsAllowToAddSubTask";
		public static final String IsAllowToEdit = "IsAllowToEdit";
		public static final String IsAllowToEditHorizontalDeployment = "IsAllowToEditHorizontalDeployment";
		public static final String IsAllowToChangeResponse = "IsAllowToChangeResponse";
		public static final String IsAllowToChangeDueDate = "IsAllowToChangeDueDate";
		public static final String IsAllowToChangeUser = "IsAllowToChangeUser";

		public static final String IsMandatory = "IsMandatory";
		public static final String IsForceAttachment = "IsForceAttachment";
		public static final String IsForceTask = "IsForceTask";
		
		
		public static final String ParentObjectId = "ParentObjectId";
		public static final String ParentObjectTypeId = "ParentObjectTypeId";
		public static final String PRODUCT_NAME = "ProductName";
		public static final String ShortDescription = "ShortDescription";
		public static final String UNSPSCCode = "UNSPSCCode";
		
		
		public static final String RejectLevelDescription = "RejectLevelDescription";
		public static final String SendReportMail = "SendReportMail";
		
		// Object Table
		public static final String OBJECT_TABLE = "PI_Object";
		public static final String ObjectAddress = "ObjectAddress";
		public static final String Latitude = "Latitude";
		public static final String Longitude = "Longitude";
		public static final String Telephone = "Telephone";
		/**
		 * ObjectLatitude and Objectlongitude differ in the case of their second word. Cursor
		 * getColumnIndex lookups should use these constants rather than retyped names.
		 */
		public static final String Objectlongitude = "Objectlongitude";
		public static final String ObjectLatitude = "ObjectLatitude";
		public static final String PinRowNo = "PinRowNo";
		public static final String Price = "Price";
		
		
		public static final String PinColour = "PinColour";
		
		
		public static final String WORKFLOW_ACTIVITIES_EXECUTION_TABLE = "PI_WorkflowActivitiesExecution";
		
		public static final String isAlternateTextChanged = "isAlternateTextChanged";
		public static final String isShowAlternateText = "isShowAlternateText";
		public static final String TaskCount = "TaskCount";
		public static final String isMainContact = "isMainContact";
		public static final String isObjectContact = "isObjectContact";
		
		/**
		 * The column string is plural ("TempFormulaValues") even though the constant name is
		 * singular. The same applies to expressionType and "expressionTypes".
		 */
		public static final String TempFormulaValue = "TempFormulaValues";

		
		
		public static final String IsTerminate = "IsTerminate";
		public static final String IsHiddenQuestion = "IsHiddenQuestion";
		public static final String isAllowShareReport = "isAllowShareReport";
		public static final String IsObservationChanged = "IsObservationChanged";

		public static final String IsCopyRepeatResponse = "IsCopyRepeatResponse";
		public static final String IsExeCopyResponse = "IsExeCopyResponse";

		public static final String ImageUrl = "ImageUrl";
		public static final String IsBulk = "IsBulk";
		public static final String IsCritical = "IsCritical";
		/**
		 * The constant starts with "Is", but the column string starts with a lowercase "is"
		 * ("isDefaultWBSSelection").
		 */
		public static final String IsDefaultWBSSelection = "isDefaultWBSSelection";
		/**
		 * IsDelete and IsDeleted are two distinct columns.
		 */
		public static final String IsDelete = "IsDelete";
		public static final String IsDeleted = "IsDeleted";
		public static final String IsDisagreeResponse = "IsDisagreeResponse";
		public static final String IsDynamicResponse = "IsDynamicResponse";
		public static final String IsFreeText = "IsFreeText";
		/**
		 * The stored column is "LabelChanged", without the "Is" prefix the constant name carries.
		 */
		public static final String IsLabelChanged = "LabelChanged";
		public static final String IsShowContactUsers = "IsShowContactUsers";
		public static final String IsSlider = "IsSlider";
		public static final String IsSubInsp = "IsSubInsp";
		/**
		 * The constant is named Submit, but the column string is "IsSubInspSave".
		 */
		public static final String IsSubInspSubmit = "IsSubInspSave";
		public static final String MaxLength = "MaxLength";
		public static final String MaxValue = "MaxValue";
		public static final String Message = "Message";
		public static final String MinValue = "MinValue";
		public static final String MoveTo = "MoveTo";
		public static final String PARENT_SCHEDULEID = "ParentScheduleId";
		public static final String PHASE_ID = "PhaseId";
		public static final String PRODUCT_ID = "ProductId";
		public static final String PreAttachedImage = "PreAttachedImage";
		public static final String PreAttachedImageName = "PreAttachedImageName";
		public static final String QUESTION_DESCRIPTION = "QuestionDescription";
		public static final String REPEAT_QUESTION_ID = "RepeatQuestionId";
		public static final String SIGNATURE_DATA = "SignatureData";
		public static final String ScaleColorCode = "ScaleColourCode";
		public static final String ScaleValue = "ScaleValue";
		public static final String ScheduleCode = "ScheduleCode";
		public static final String SelectedWBSParentString = "SelectedWBSParentString";
		/**
		 * These strings differ from WbsSelectedString and WbsSelectedParentString only by letter
		 * case and word order ("SelectedWBS..." versus "wbsSelected..."), so they are separate
		 * columns.
		 */
		public static final String SelectedWBSString = "SelectedWBSString";
		public static final String StatusColorCode = "StatusColorCode";
		public static final String Subject = "Subject";
		public static final String Xaxis = "Xaxis";
		public static final String Yaxis = "Yaxis";
		public static final String expressionType = "expressionTypes";
		public static final String expressionValue = "expressionValue";

		
		/**
		 * SQLite gives BIGINT integer affinity, so ProductID stores 64-bit integers. AUTOINCREMENT
		 * keeps _id values from being reused after rows are deleted. This is an instance field, so
		 * building the statement requires a helper instance.
		 */
		public final String CREATE_OBJECT_MAPPING_TABLE = "CREATE TABLE " + OBJECT_MAPPING_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ProductID + " BIGINT, " + ObjectTypeIds + " TEXT);";
		/**
		 * IF EXISTS makes this statement safe to run whether or not the table has been created
		 * yet.
		 */
		public final String DROP_OBJECT_MAPPING_TABLE = "DROP TABLE IF EXISTS " +  OBJECT_MAPPING_TABLE;

		public InspectionDataBaseHelper(Context context) {
			// The file name fixes which database is opened, so renaming it starts from an empty
			// file. The fourth argument is stored as the schema version: it must be at least 1, a
			// higher value than the stored one makes SQLiteOpenHelper call onUpgrade, and a lower
			// one calls onDowngrade, which by default throws.
			super(context, "ProInspectorLite.db", null, R.style.AlertDialog_AppCompat_Light);
		}

        // Drops every local table and recreates the schema
        public void clearData(SQLiteDatabase _db) {
        	// The drops run outside a transaction, so each one commits on its own. If any
        	// statement throws SQLException, the remaining drops and onCreate are skipped, the
        	// database is left half cleared, and the caller sees no error.
        	try
        	{
				_db.execSQL("DROP TABLE IF EXISTS PI_Enterprise");
				_db.execSQL("DROP TABLE IF EXISTS " + REFRESH_TABLES);
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_CONTACTS);
				_db.execSQL("DROP TABLE IF EXISTS PI_ChecklistConfiguration");
				_db.execSQL("DROP TABLE IF EXISTS PI_InspectionDetails");
                _db.execSQL("DROP TABLE IF EXISTS PI_ChecklistExecutionDetails");
                _db.execSQL("DROP TABLE IF EXISTS PI_ChecklistExecutionImages");
				_db.execSQL("DROP TABLE IF EXISTS " + LOOKUP_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_DETAILS_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_IMAGES_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TASK_NOTIFICATION_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_HISTORY);
				_db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_HISTORY_IMAGES);
				_db.execSQL("DROP TABLE IF EXISTS PI_Checklist");			
				_db.execSQL("DROP TABLE IF EXISTS PI_ActivityDetails");
				_db.execSQL("DROP TABLE IF EXISTS " + USER_GROUP_USERS_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS " + WORKFLOW_ACTIVITIES_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS ATTRIBUTES");			
				_db.execSQL("DROP TABLE IF EXISTS " + WORKFLOW_ACTIVITIES_EXECUTION_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS CUSTOM_TABLE");	
				_db.execSQL("DROP TABLE IF EXISTS PI_Comments");
				_db.execSQL("DROP TABLE IF EXISTS " + SUB_TASK_LIST_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_AccessLevelTable");
				_db.execSQL("DROP TABLE IF EXISTS PI_FormulaHeaderTable");
				_db.execSQL("DROP TABLE IF EXISTS PI_ExecutionformulaTable");
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_MAPPING_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_FilterData");
				// OBJECT_MAPPING_TABLE is already dropped above. IF EXISTS makes this second drop
				// a no-op rather than an error.
				_db.execSQL("DROP TABLE IF EXISTS " + OBJECT_MAPPING_TABLE);
				_db.execSQL("DROP TABLE IF EXISTS PI_GetAdditionalSignature");
				_db.execSQL("DROP TABLE IF EXISTS PI_BOM_BPM_MasterDetails");
				_db.execSQL("DROP TABLE IF EXISTS PI_BOM_ChecklistExecutionDetails");
				
				// onCreate must run only after every drop has finished. CREATE TABLE statements
				// without IF NOT EXISTS, such as CREATE_OBJECT_MAPPING_TABLE, throw if their table
				// is still present.
				onCreate(_db);
			}
        	catch(SQLException se)
        	{
        	}
        }
    }
    
}
