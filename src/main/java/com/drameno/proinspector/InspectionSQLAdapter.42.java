package com.drameno.proinspector;
import android.database.sqlite.SQLiteOpenHelper;

public class InspectionSQLAdapter {

    /**
     * This is a non-static inner class, so an instance needs an enclosing InspectionSQLAdapter.
     * The String constants are compile-time constants, though, and can be read without one.
     */
    public class InspectionDataBaseHelper extends SQLiteOpenHelper {

        public static final String ANSWER_ID = "AnswerId";
        public static final String ANSWER_DESCRIPTION = "AnswerDescription";

        // Inspection Details Table
        public static final String ALTER_INSPECTION_TABLE1 = "ALTER TABLE PI_InspectionDetails ADD COLUMN CreatedUserID BIGINT DEFAULT 0";
        /**
         * Each ADD COLUMN here can succeed only once per database, because a second run fails on
         * the duplicate column. SQLite appends the new column after the existing ones, so an
         * upgraded table's column order differs from a freshly created one and columns must be
         * read by name, not position. Existing rows get the DEFAULT, 0 for the flags, while TEXT
         * columns without a DEFAULT, such as ParentWbsName, read as NULL.
         */
        public static final String ALTER_INSPECTION_TABLE2 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsBulk INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE3 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsHoldInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE4 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsSubInspSave INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_5 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ParentWbsName TEXT";
        public static final String ALTER_INSPECTION_TABLE_8 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Insp_Label7 TEXT";
        public static final String ALTER_INSPECTION_TABLE_9 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Insp_Label8 TEXT";
        public static final String ALTER_INSPECTION_TABLE_10 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsParentClone INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_11 = "ALTER TABLE PI_InspectionDetails ADD COLUMN CheckListName TEXT";
        public static final String ALTER_INSPECTION_TABLE_12 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ObjectAddress TEXT";
        public static final String ALTER_INSPECTION_TABLE_13 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ShowInspectionDetails INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_14 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Xaxis TEXT";
        public static final String ALTER_INSPECTION_TABLE_15 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Yaxis TEXT";
        public static final String ALTER_INSPECTION_TABLE_16 = "ALTER TABLE PI_InspectionDetails ADD COLUMN PinColour TEXT";
        public static final String ALTER_INSPECTION_TABLE_17 = "ALTER TABLE PI_InspectionDetails ADD COLUMN PinRowNo INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_18 = "ALTER TABLE PI_InspectionDetails ADD COLUMN Label2SI TEXT";
        public static final String ALTER_INSPECTION_TABLE_19 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsCloneInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_20 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsReInspection INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_21 = "ALTER TABLE PI_InspectionDetails ADD COLUMN IsShowActivityComments INTEGER DEFAULT 0";
        public static final String ALTER_INSPECTION_TABLE_22 = "ALTER TABLE PI_InspectionDetails ADD COLUMN ProjectObjectId BIGINT DEFAULT 0";


        public static final String ALTER_INSPECTION_TABLE = "ALTER TABLE PI_InspectionDetails ADD COLUMN Locked INTEGER DEFAULT 0";

        // Object Table
        public static final String ALTER_OBJECT_TABLE1 = "ALTER TABLE PI_Object ADD COLUMN ObjectLatitude TEXT";
        /**
         * This column is Objectlongitude with a lower-case l, unlike ObjectLatitude. SQLite
         * matches column names without regard to case in SQL text.
         */
        public static final String ALTER_OBJECT_TABLE2 = "ALTER TABLE PI_Object ADD COLUMN Objectlongitude TEXT";

        // Execution Details
        public static final String ALTER_EXECUTION_DETAILS_TABLE1 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultHeader INTEGER DEFAULT 0";
        /**
         * CREATE_EXECUTION_DETAILS_TABLE already defines FormulaResultHeader, FormulaResultValue
         * and HasBOM, and CREATE_EXECUTION_IMAGES_TABLE already defines VideoPath. SQLite rejects
         * ADD COLUMN for a column that exists with a duplicate column name error, so these
         * statements only succeed on tables that were created without those columns.
         */
        public static final String ALTER_EXECUTION_DETAILS_TABLE2 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultValue TEXT ";
        public static final String ALTER_EXECUTION_DETAILS_TABLE3 = "ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN HasBOM INTEGER DEFAULT 0";

        // Execution Images
        public static final String ALTER_EXECUTION_IMAGES_TABLE1 = "ALTER TABLE PI_ChecklistExecutionImages ADD COLUMN VideoPath TEXT ";


        // Workflow Activities Execution Table
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE2 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Locked INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE3 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsAllowToChangeResponse INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE4 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN AcceptLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE5 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN RejectLevelDescription TEXT";
        /**
         * This column has no DEFAULT, so rows that existed before it was added read NULL, not 0.
         */
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE6 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LocalScheduleID BIGINT ";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE7 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label5 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE8 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label6 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE9 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label7 TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE10 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Label8 TEXT";

        /**
         * The numeric suffixes on these constants do not order anything. Columns land in the order
         * the statements are executed.
         */
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE1 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN EmpIds TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE11 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsOffline INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE12 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsOfflineModified INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE13 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN IsForceDownload INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE14 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMNotRequired INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE15 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutNotRequired INTEGER DEFAULT 0";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE16 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMFileName TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE17 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Layout TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE18 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN OutputLayout TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_EXECUTION_TABLE19 = "ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutBase64string TEXT";

        // Workflow Activities Table
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE = "ALTER TABLE PI_WorkflowActivities ADD COLUMN IsAllowMultipleUsers INTEGER DEFAULT 0";

        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE1 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN AcceptLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE2 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN RejectLevelDescription TEXT";
        public static final String ALTER_WORKFLOW_ACTIVITIES_TABLE3 = "ALTER TABLE PI_WorkflowActivities ADD COLUMN PHASE_TYPE TEXT";

        // Table and column names
        public static final String ATTRIBUTES_TABLE = "ATTRIBUTES";
        public static final String AcceptLevelDescription = "AcceptLevelDescription";
        public static final String ActivityName = "ActivityName";
        public static final String ActivityType = "ActivityType";
        public static final String Address = "Address";
        public static final String AlertText = "AlertText";
        public static final String AlertText_URL = "AlertText_URL";
        public static final String AllowParallel = "AllowParallel";
        public static final String AllowVideoAttachment = "AllowVideoAttachment";
        public static final String AlternateText = "AlternateText";
        /**
         * The value is AnswerDesc, the column name in PI_ChecklistExecutionDetails.
         * ANSWER_DESCRIPTION above holds "AnswerDescription", so the two constants differ in both
         * case and value and cannot stand in for each other.
         */
        public static final String AnswerDescription = "AnswerDesc";
        public static final String AssertNumber = "AssertNumber";
        public static final String AssignedTo = "AssignedTo";
        public static final String AttrOrder = "AttrOrder";
        public static final String Attribute1 = "Attribute1";
        public static final String AttributeFamily = "AttributeFamily";
        public static final String AttributeType = "AttributeType";
        public static final String Attribute_ID = "Attribute_ID";
        public static final String BOMFileName = "BOMFileName";
        public static final String BOMNotRequired = "BOMNotRequired";
        public static final String BOM_CHECKLIST_EXECUTION_TABLE = "PI_BOM_ChecklistExecutionDetails";
        public static final String BOM_ID = "BOMID";
        public static final String BOM_MASTER_TABLE = "PI_BOM_BPM_MasterDetails";
        public static final String BPM_ACTIVITIES_ID = "BPMActivitiesId";
        public static final String BPM_DEF_ID = "BpmDefId";
        public static final String BPM_EXECUTIONID = "BPMExecutionID";
        public static final String BaseCheckListId = "BaseChecklistId";
        public static final String BookingQty = "BookingQty";
        public static final String CANCEL_ACTIVITY_CREATE = "CancelActivityCreate";
        public static final String CCEmailID = "CCEmailID";
        public static final String CHECKLIST_ID = "ChecklistId";
        public static final String CHECKLIST_NAME = "ChecklistName";
        public static final String CHECKLIST_TABLE = "PI_Checklist";
        public static final String COMMENTS_TABLE = "PI_Comments";
        public static final String CONFIGURATION_TABLE = "PI_ChecklistConfiguration";
        public static final String CREATEDUSER = "CreatedUser";
        public static final String CREATEDUSERID = "CreatedUserId";



        /**
         * String is not a SQLite type keyword, so FormulaValues gets NUMERIC affinity, as
         * ColorCode does in PI_ChecklistConfiguration. Text that parses as a number is converted
         * on insert: "12.50" comes back as 12.5 and "007" as 7.
         */
        public static final String CREATE_FORMULA_HEADER_TABLE = "CREATE TABLE PI_FormulaHeaderTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, formulaHeaderId INTEGER, formulaConfigId INTEGER, expressionValue TEXT, FormulaValues String, expressionTypes TEXT);";

        /**
         * AUTOINCREMENT keeps _id values from being reused after deletes by tracking the highest
         * value in sqlite_sequence. This holds for every CREATE statement here.
         */
        public static final String CREATE_EXECUTION_FORMULA_TABLE = "CREATE TABLE PI_ExecutionformulaTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, formulaResultHeader INTEGER, ScheduleID BIGINT, formulaConfigID INTEGER, ChecklistConfigID BIGINT, FormulaValues TEXT, TempFormulaValues TEXT, formulaAnsConfigId TEXT, RepeatOrder INTEGER, RepeatLevelOrder INTEGER, RepeatLevelId TEXT);";

        public static final String CREATE_ENTERPRISE_TABLE = "CREATE TABLE PI_Enterprise (_id INTEGER PRIMARY KEY AUTOINCREMENT, EnterpriseId INTEGER, EnterpriseDesc TEXT);";

        /**
         * BIGINT gets INTEGER affinity, the same as INTEGER, so isShowAlternateText behaves
         * identically here and in PI_ChecklistConfiguration.
         */
        public static final String CREATE_CHECKLIST_TABLE = "CREATE TABLE PI_Checklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ProductName TEXT, ChecklistId INTEGER, ChecklistName TEXT, BpmDefId INTEGER, ActivityChecklistId TEXT, CreatorName TEXT, isShowAlternateText BIGINT, AdditionalSignature TEXT);";

        /**
         * IsMandatory, CreatedUserID and ModifiedUserId are TEXT here, unlike the INTEGER flags
         * and IDs in other tables. With TEXT affinity, IsMandatory = 1 compares against the text
         * '1', so only that exact text matches.
         */
        public static final String CREATE_GET_ADDITIONAL_SIGNATURE_TABLE = "CREATE TABLE PI_GetAdditionalSignature (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, InspectionId TEXT, Id INTEGER, Description TEXT, DisplayText TEXT,Code TEXT, IsMandatory TEXT, CreatedUserID TEXT, CreationDate TEXT, ModifiedUserId TEXT, ModifiedDate TEXT, ImageBase64String TEXT);";

        // Uses _id as the autoincrement key instead of ChecklistConfigID
        public static final String CREATE_CONFIGURATION_TABLE = "CREATE TABLE PI_ChecklistConfiguration (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistID INTEGER, ChecklistConfigID BIGINT, Type TEXT, Description TEXT, DefaultDescription TEXT, ParentID BIGINT, MultipleAnswers INTEGER, IsFreeText INTEGER, IsMandatory INTEGER, IsCritical INTEGER, IsForceAttachment INTEGER, TaskType TEXT, IsForceComments INTEGER, IsForceTask INTEGER, IsTerminate INTEGER, AlertText TEXT, AlertText_URL TEXT, MinValue DOUBLE, MaxValue DOUBLE, Interval DOUBLE, ScaleValue DOUBLE, ScaleColourCode TEXT, PreAttachedImage TEXT, PreAttachedImageName TEXT, FreeTextType TEXT, FreeTextList TEXT, SortOrder BIGINT, UniqueCode INTEGER, MoveTo INTEGER,ColorCode String, IsRepeatQuestion INTEGER, isShowAlternateText INTEGER, IsCopyRepeatResponse INTEGER, AlternateText TEXT, RepeatLevelTranslation TEXT, isRepeatLevel INTEGER, IsExeCopyResponse INTEGER, IsHiddenQuestion INTEGER, InternalTableId INTEGER, IsDynamicResponse INTEGER, FormulaHeaderId INTEGER,CompareValueFrom DOUBLE, CompareValueTo DOUBLE, FormulaExpressions TEXT, FormulaOutputType TEXT, FormulaPositive INTEGER, FormulaNegative INTEGER, ID_DefaultAnswer INTEGER, AllowVideoAttachment INTEGER);";

        // Checklist Execution Details Table
        public static final String CREATE_EXECUTION_DETAILS_TABLE = "CREATE TABLE PI_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ExecutionId BIGINT, LocalId TEXT, ExecutionDetailsID BIGINT, ParentID BIGINT, AnswerId BIGINT, Observation TEXT, ScaleValue DOUBLE, IsDeleted INTEGER, HasImages INTEGER, HasBOM INTEGER, IsChanged INTEGER, AnswerDesc TEXT, IsDisagreeResponse INTEGER,TaskCount INTEGER, ShowAttachment INTEGER, IsRepeatQuestion INTEGER, IsSlider INTEGER, RepeatOrder INTEGER, RepeatQuestionId TEXT, FreeText TEXT, AlternateText TEXT, isAlternateTextChanged BIGINT, IsObservationChanged INTEGER, Latitude TEXT, Longitude TEXT, RepeatLevelId TEXT, RepeatLevelOrder INTEGER, IsExeCopyResponse INTEGER, FormulaResultHeader INTEGER, FormulaResultValue TEXT);";

        // Checklist Execution Images Table; IsSync is updated from the response result
        public static final String CREATE_EXECUTION_IMAGES_TABLE = "CREATE TABLE PI_ChecklistExecutionImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ID_PI_ChecklistExecutionDetails BIGINT, ImageName TEXT, ImageBase64String TEXT, IsSync INTEGER, IsDeleted INTEGER, LocalId TEXT, IsResponseImage INTEGER, Latitude TEXT, Longitude TEXT, VideoPath TEXT);";

        // Comments Table
        public static final String CREATE_COMMENTS_TABLE = "CREATE TABLE PI_Comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityName TEXT, EmployeeName TEXT, EmployeeId INTEGER, Observation TEXT, ModifiedDate DATETIME, ProjectId BIGINT);";

        public static final String CREATE_ACCESS_LEVEL_TABLE = "CREATE TABLE PI_AccessLevelTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, IdShlokUI INTEGER, IsActive INTEGER, UIName TEXT, PermissionAdd INTEGER, PermissionDelete INTEGER, PermissionEdit INTEGER, PermissionView INTEGER, DisplayName TEXT);";


        public static final String CREATE_ATTRIBUTES_TABLE = "CREATE TABLE ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ControlName TEXT, AttributeType TEXT, ColumnType TEXT, DataType INTEGER, DisplayText TEXT, Attribute_ID INTEGER, ParentID INTEGER, InternalTable_ID INTEGER, LookUp_ID INTEGER, IsMandatory INTEGER, MaxLength INTEGER, AttrOrder INTEGER);";

        /**
         * There is no UNIQUE constraint, so the same AttributeFamily, ReferenceId and CustomKey
         * can appear in several rows. Any one-value-per-key rule has to be kept by whoever
         * inserts.
         */
        public static final String CREATE_CUSTOM_TABLE = "CREATE TABLE CUSTOM_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ReferenceId INTEGER, CustomKey TEXT, CustomValue TEXT);";

        /**
         * ChecklistId is TEXT here but INTEGER in PI_Checklist. When the two are compared, SQLite
         * applies numeric affinity to the text side, so the stored text "12" equals 12.
         */
        public static final String CREATE_ACTIVITIES_DETAILS_TABLE = "CREATE TABLE PI_ActivityDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId INTEGER, BpmDefId INTEGER, ActivityName TEXT, ActivityType TEXT, DurationType TEXT, DurationInterval INTEGER, ChecklistId TEXT, PHASE_TYPE TEXT);";

        public static final String CREATE_FILTER_TABLE = "CREATE TABLE PI_FilterData (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ScreenCode TEXT, FilterName TEXT, FilterValue TEXT);";

        /**
         * LONG contains no INT, so ID_PI_BPMActivitiesExecution and RecordCount get NUMERIC
         * affinity rather than INTEGER. Whole numbers are still stored as integers, but numeric
         * text is converted as well. Price, Length and the other measures are TEXT and are kept
         * exactly as given.
         */
        public static final String CREATE_BOM_MASTER_TABLE = "CREATE TABLE PI_BOM_BPM_MasterDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, IsImportData INTEGER, IsOffline INTEGER, RecordCount LONG, CreationDate TEXT);";

        /**
         * LocalScheduleID, IsDeleted and the ID_ columns declared LONG have NUMERIC affinity,
         * while ScheduleID BIGINT has INTEGER affinity. Both store whole numbers the same way.
         */
        public static final String CREATE_BOM_CHECKLIST_EXECUTION_TABLE = "CREATE TABLE PI_BOM_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, LocalScheduleID LONG, IsDeleted LONG, ScheduleID BIGINT, LocalId TEXT, IsOfflineModified INTEGER, ID_PI_CheckListExecutionDetails LONG, ID_PI_BPMActivitiesExecutionBOM LONG, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, BookingQty TEXT);";
    }
}
