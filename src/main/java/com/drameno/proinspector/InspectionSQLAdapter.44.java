package com.drameno.proinspector;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class InspectionSQLAdapter {

    /**
     * Non-static inner class, so every helper belongs to an InspectionSQLAdapter instance and must
     * be created through one. No FOREIGN KEY clauses are declared, so SQLite does not check links
     * between tables; columns such as ScheduleID or ID_PI_ChecklistExecutionDetails are plain
     * numbers.
     */
    public class InspectionDataBaseHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper calls this once, when the database file does not exist yet. Editing
         * these statements changes only newly created files. An installed database keeps its old
         * tables until the version number rises and the upgrade path alters them.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // One try covers every statement, so a failing CREATE ends the sequence there and the
            // tables after it are not created. The error is only logged and onCreate returns
            // normally. SQLiteOpenHelper then commits its transaction and records the version, so
            // onCreate is not run again for that file.
            try {
                // AUTOINCREMENT makes SQLite keep each table's highest _id in sqlite_sequence, so
                // ids of deleted rows are not handed out again. With rows 1 to 5, deleting row 5
                // and inserting gives _id 6, not 5.
                db.execSQL("CREATE TABLE ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ControlName TEXT, AttributeType TEXT, ColumnType TEXT, DataType INTEGER, DisplayText TEXT, Attribute_ID INTEGER, ParentID INTEGER, InternalTable_ID INTEGER, LookUp_ID INTEGER, IsMandatory INTEGER, MaxLength INTEGER, AttrOrder INTEGER);");
                db.execSQL("CREATE TABLE PI_Enterprise (_id INTEGER PRIMARY KEY AUTOINCREMENT, EnterpriseId INTEGER, EnterpriseDesc TEXT);");
                // SQLite maps declared types by keyword. BIGINT gets INTEGER affinity, DOUBLE gets
                // REAL, and DATETIME and LONG match no keyword and get NUMERIC. Under INTEGER,
                // REAL and NUMERIC affinity, text that reads as a number is stored as a number, so
                // "42" is kept as 42.
                db.execSQL("CREATE TABLE PI_RefreshTables (_id INTEGER PRIMARY KEY AUTOINCREMENT, TableName TEXT, TableCode TEXT, ChecklistID INTEGER, LookUpTypeId INTEGER, UpdatedDate DATETIME, RefreshValue TEXT, RecordCount INTEGER);");
                db.execSQL("CREATE TABLE PI_ObjectContacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, Value INTEGER, ContactName TEXT, Telephone TEXT, EmailID TEXT, ContactRefId LONG, Type TEXT, isMainContact INTEGER, SendReportMail TEXT, isObjectContact INTEGER, RoleId LONG, RoleName TEXT);");

                // The pieces are joined with no separator, so each must end in a comma or a space.
                // "MoveTo INTEGER," + "ColorCode" parses only because of that trailing comma.
                // ColorCode is declared String, which matches no affinity keyword and so gets
                // NUMERIC affinity. "00FF00" stays text, but "000000" is stored as the integer 0.
                db.execSQL("CREATE TABLE PI_ChecklistConfiguration (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistID INTEGER, ChecklistConfigID BIGINT, Type TEXT, Description TEXT, DefaultDescription TEXT, ParentID BIGINT, MultipleAnswers INTEGER, IsFreeText INTEGER, IsMandatory INTEGER, IsCritical INTEGER, IsForceAttachment INTEGER, TaskType TEXT, IsForceComments INTEGER, IsForceTask INTEGER, IsTerminate INTEGER, AlertText TEXT, AlertText_URL TEXT, MinValue DOUBLE, MaxValue DOUBLE, Interval DOUBLE, ScaleValue DOUBLE, ScaleColourCode TEXT, PreAttachedImage TEXT, PreAttachedImageName TEXT, FreeTextType TEXT, FreeTextList TEXT, " +
                        "SortOrder BIGINT, UniqueCode INTEGER, MoveTo INTEGER," +
                        "ColorCode String, IsRepeatQuestion INTEGER, isShowAlternateText INTEGER, IsCopyRepeatResponse INTEGER, " +
                        "AlternateText TEXT, RepeatLevelTranslation TEXT, isRepeatLevel INTEGER, IsExeCopyResponse INTEGER, IsHiddenQuestion INTEGER, InternalTableId INTEGER, IsDynamicResponse INTEGER, FormulaHeaderId INTEGER," +
                        "CompareValueFrom DOUBLE, CompareValueTo DOUBLE, FormulaExpressions TEXT, FormulaOutputType TEXT, FormulaPositive INTEGER, FormulaNegative INTEGER, ID_DefaultAnswer INTEGER, AllowVideoAttachment INTEGER);");
                // The same joining rule applies here: every joint ends with a comma or a space.
                // isShowAlternateText is BIGINT in this table and INTEGER in
                // PI_ChecklistConfiguration. Both give INTEGER affinity, so the values store and
                // compare alike.
                db.execSQL("CREATE TABLE PI_InspectionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, LocalScheduleID BIGINT, ExecutionId BIGINT, ProductID INTEGER, ChecklistID INTEGER, ScheduleCode TEXT, StatusID INTEGER, ObjectID INTEGER, Insp_Label1 TEXT, Insp_Label2 TEXT, Insp_Label3 TEXT, IsOfflineCreated INTEGER, Insp_Label4 TEXT, Insp_Label5 TEXT, Insp_Label6 TEXT, Insp_Label7 TEXT, Insp_Label8 TEXT, ActivityProgress TEXT, ActivityStatus TEXT, ActivityStatusID INTEGER, ParallelExecution INTEGER, Insp_Score TEXT, EntityId TEXT, Latitude TEXT, Longitude TEXT, Address TEXT, IsOffline INTEGER, IsOfflineModified INTEGER, IsForceDownload INTEGER, ActivityId BIGINT, ProjectId BIGINT, ProjectObjectId BIGINT, LocalProjectId BIGINT, BpmDefId BIGINT, BaseChecklistId INTEGER, IsMyTask INTEGER, IsSiteWalk INTEGER, ParentScheduleId BIGINT, Label1SI TEXT, Label2SI TEXT, StatusDescriptionSI TEXT, GroupCodeSI TEXT, GroupDescriptionSI TEXT, StatusIdSI INTEGER," +
                        "isShowAlternateText BIGINT, IsSubInsp INTEGER, StartDate TEXT, Locked INTEGER, CreatedUserID BIGINT, LabelChanged BIGINT, ImageUrl TEXT, ImageBitmap TEXT," +
                        " SelectedWBSParentString TEXT, SelectedWBSString TEXT, " +
                        "IsDelete INTEGER, IsEnableMultipleAccess INTEGER, IsSubInspSave INTEGER, IsBulk INTEGER, " +
                        "IsHoldInspection INTEGER, ParentWbsName TEXT, IsParentClone INTEGER, " +
                        "ShowTimeSummary INTEGER, ShowResult INTEGER, ShowInspectionSummary INTEGER, ShowRecomendation INTEGER, isAllowShareReport INTEGER, " +
                        "CheckListName TEXT, ObjectAddress TEXT, AssertNumber TEXT, StatusColorCode TEXT, " +
                        "ShowInspectionDetails INTEGER, Signature TEXT, Xaxis TEXT, Yaxis TEXT, PinColour TEXT, PinRowNo INTEGER, IsCloneInspection INTEGER, IsReInspection INTEGER, IsShowActivityComments INTEGER);");
                db.execSQL("CREATE TABLE PI_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ExecutionId BIGINT, LocalId TEXT, ExecutionDetailsID BIGINT, ParentID BIGINT, AnswerId BIGINT, Observation TEXT, ScaleValue DOUBLE, IsDeleted INTEGER, HasImages INTEGER, HasBOM INTEGER, IsChanged INTEGER, AnswerDesc TEXT, IsDisagreeResponse INTEGER,TaskCount INTEGER, ShowAttachment INTEGER, IsRepeatQuestion INTEGER, IsSlider INTEGER, RepeatOrder INTEGER, RepeatQuestionId TEXT, FreeText TEXT, AlternateText TEXT, isAlternateTextChanged BIGINT, IsObservationChanged INTEGER, Latitude TEXT, Longitude TEXT, RepeatLevelId TEXT, RepeatLevelOrder INTEGER, IsExeCopyResponse INTEGER, FormulaResultHeader INTEGER, FormulaResultValue TEXT);");
                db.execSQL("CREATE TABLE PI_ChecklistExecutionImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, ScheduleID BIGINT, ID_PI_ChecklistExecutionDetails BIGINT, ImageName TEXT, ImageBase64String TEXT, IsSync INTEGER, IsDeleted INTEGER, LocalId TEXT, IsResponseImage INTEGER, Latitude TEXT, Longitude TEXT, VideoPath TEXT);");
                db.execSQL("CREATE TABLE LookupTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, LookupId BIGINT, Value TEXT, Description TEXT, SubDescription TEXT, Type TEXT, ParentID INTEGER, IsDefault INTEGER, Attribute1 TEXT);");
                db.execSQL("CREATE TABLE PI_Task (_id INTEGER PRIMARY KEY AUTOINCREMENT, LocalId TEXT, ScheduleID INTEGER, ExecutionDetailsID BIGINT, TaskID INTEGER, TaskTitle TEXT, ScaleValue TEXT, DueDate DATETIME, InternalUserID INTEGER, ExternalUserID INTEGER, IsShowContactUsers INTEGER, Priority TEXT, Severity TEXT, Status TEXT, TaskType INTEGER, ClosedDate DATETIME, IsDeleted INTEGER, AssignedTo TEXT, NotificationMessage TEXT, IsChanged INTEGER, TaskData TEXT, IsAllowToEdit INTEGER, IsAllowToChangeDueDate INTEGER, IsAllowToChangeUser INTEGER, StatusType TEXT, ParentTaskOnlineId INTEGER, ParentTaskLocalId INTEGER, EntityId INTEGER, ProductID INTEGER, IsAllUser INTEGER, IsInspectionInitiator INTEGER, IsEnable INTEGER, IsAllowToAddSubTask INTEGER, IsAllowToEditSubTask INTEGER, IsAllowToViewSubTask INTEGER, IsAllowToEditHorizontalDeployment INTEGER, TaskWorkFlowId LONG, TaskWorkFlowDetailsId LONG, Latitude TEXT, Longitude TEXT, TaskReferenceNumber BIGINT, CreatedUser TEXT, TaskTypes TEXT);");
                db.execSQL("CREATE TABLE PI_TaskDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, Description TEXT, CreatedUser TEXT, CreatedUserID INTEGER, CreationDate DATETIME, IsChanged INTEGER, Latitude TEXT, Longitude TEXT);");
                db.execSQL("CREATE TABLE PI_TaskImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, TaskDetailsID INTEGER, ImageName TEXT, ImageID TEXT, ImageBase64String TEXT, ImagePath TEXT, TaskReferenceNumber BIGINT);");
                db.execSQL("CREATE TABLE PI_TaskNotifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID BIGINT, EmailID TEXT, CCEmailID TEXT, Subject TEXT, MessageBody TEXT, IsMailSync INTEGER, TelephoneNumber TEXT, Message TEXT, IsSMSSync INTEGER);");
                db.execSQL("CREATE TABLE PI_TransactionHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActionType TEXT, CreatedUser TEXT, CreatedUserId INTEGER, CreationDate TEXT, AnswerId INTEGER, QuestionId INTEGER, ExecutionId INTEGER, ExecutionDetailsID INTEGER, ProjectId INTEGER, Observation TEXT, QuestionDescription TEXT, AnswerDescription TEXT, ServiceTableId BIGINT);");
                db.execSQL("CREATE TABLE PI_TransactionHistoryImages (_id INTEGER PRIMARY KEY AUTOINCREMENT, AnswerId INTEGER, QuestionId INTEGER, ExecutionId INTEGER, ExecutionDetailsID INTEGER, ImageBase64String TEXT, FileType TEXT, ServiceTableId BIGINT, ProjectId BIGINT);");
                db.execSQL("CREATE TABLE PI_Checklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ProductName TEXT, ChecklistId INTEGER, ChecklistName TEXT, BpmDefId INTEGER, ActivityChecklistId TEXT, CreatorName TEXT, isShowAlternateText BIGINT, AdditionalSignature TEXT);");
                db.execSQL("CREATE TABLE PI_ActivityDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId INTEGER, BpmDefId INTEGER, ActivityName TEXT, ActivityType TEXT, DurationType TEXT, DurationInterval INTEGER, ChecklistId TEXT, PHASE_TYPE TEXT);");
                db.execSQL("CREATE TABLE PI_UserGroupUser (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserGroupId TEXT, Description TEXT, EmployeeId LONG, EmployeeName TEXT, EntityId TEXT, ProductID TEXT);");
                db.execSQL("CREATE TABLE PI_Object (_id INTEGER PRIMARY KEY AUTOINCREMENT, ObjectID TEXT, ObjectName TEXT, ObjectLatitude TEXT, Objectlongitude TEXT, ObjectType INTEGER, EntityId BIGINT, EntityName TEXT, ParentObjectId BIGINT, ParentObjectTypeId INTEGER, Label1 TEXT, Label2 TEXT, Label3 TEXT, Label4 TEXT);");
                db.execSQL("CREATE TABLE PI_WorkflowActivities (_id INTEGER PRIMARY KEY AUTOINCREMENT, BpmDefId BIGINT, BPMActivitiesId BIGINT, ActivityName TEXT, DurationType TEXT, DurationInterval INTEGER, ParentID BIGINT, PhaseId BIGINT, ActivityType TEXT, ChecklistId INTEGER, PI_UserGroupId TEXT, SortOrder INTEGER, AllowParallel INTEGER, BaseChecklistId INTEGER, ReInspectionRequired INTEGER, isShowAlternateText BIGINT, IsAllowClone INTEGER, IsAllowMultipleUsers INTEGER, AcceptLevelDescription TEXT, RejectLevelDescription TEXT, IsTaskRequired INTEGER, IsSignNotRequired INTEGER, IsCommentMandatory INTEGER, isDefaultWBSSelection INTEGER, PHASE_TYPE TEXT);");
                db.execSQL("CREATE TABLE PI_WorkflowActivitiesExecution (_id INTEGER PRIMARY KEY AUTOINCREMENT, LocalExecutionID TEXT, LocalScheduleID BIGINT, BPMExecutionID BIGINT, ProjectId BIGINT, ScheduleID BIGINT, ExecutionId BIGINT, ObjectID BIGINT, ChecklistId INTEGER, StartDate TEXT, IsEnable INTEGER, PHASE_TYPE TEXT, Active INTEGER, ActivityId INTEGER, ActivityType TEXT, ActivityStatusID INTEGER , ActivityStatus TEXT, ActivityStatusDesc TEXT, ActivityStatusCode TEXT, AllocatedTo INTEGER, ReInspectionRequired INTEGER ,Label1 TEXT, Label2 TEXT, Label3 TEXT, Label4 TEXT, Label5 TEXT, Label6 TEXT, Label7 TEXT, Label8 TEXT, InitiatorDetails TEXT, LocalProjectId BIGINT, Observation TEXT, SortOrder INTEGER, CreatedUserID INTEGER, CreationDate DATETIME, SignatureData TEXT, AcceptReject_code TEXT, BpmDefId INTEGER, PhaseId INTEGER, IsCancelEnable INTEGER, IsAllowClone INTEGER, CancelActivityCreate INTEGER, IsReviewAll INTEGER, isShowAlternateText BIGINT, EmpIds TEXT, Locked INTEGER, IsAllowToChangeResponse INTEGER, IsOffline INTEGER, IsOfflineModified INTEGER, IsForceDownload INTEGER, AcceptLevelDescription TEXT, RejectLevelDescription TEXT, IsTaskRequired INTEGER, IsSignNotRequired INTEGER, IsCommentMandatory INTEGER, isDefaultWBSSelection INTEGER, LayoutBase64string TEXT, BOMNotRequired INTEGER, LayoutNotRequired INTEGER, BOMFileName TEXT, Layout TEXT, OutputLayout TEXT);");
                db.execSQL("CREATE TABLE CUSTOM_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, AttributeFamily INTEGER, ReferenceId INTEGER, CustomKey TEXT, CustomValue TEXT);");
                db.execSQL("CREATE TABLE PI_Comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityName TEXT, EmployeeName TEXT, EmployeeId INTEGER, Observation TEXT, ModifiedDate DATETIME, ProjectId BIGINT);");
                db.execSQL("CREATE TABLE SubTaskListTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, TaskID INTEGER, LocalTaskId INTEGER, ParentTaskOnlineId INTEGER, ParentTaskLocalId INTEGER, EntityId INTEGER, ProductID INTEGER, IsOfflineCreated INTEGER, IsForceDownload INTEGER, IsChanged INTEGER, ScheduleID INTEGER, ExecutionDetailsID INTEGER, Status TEXT, ColorCode TEXT, StatusType TEXT, TaskLable1 TEXT, TaskLable2 TEXT, TaskLable3 TEXT, TaskLable4 TEXT, TaskLable5 TEXT, LocalDetailsID TEXT);");
                db.execSQL("CREATE TABLE PI_AccessLevelTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, IdShlokUI INTEGER, IsActive INTEGER, UIName TEXT, PermissionAdd INTEGER, PermissionDelete INTEGER, PermissionEdit INTEGER, PermissionView INTEGER, DisplayName TEXT);");
                // FormulaValues is declared String here, giving NUMERIC affinity, but TEXT in
                // PI_ExecutionformulaTable. The same value can therefore differ by table: "5"
                // becomes the number 5 here and stays the text "5" there.
                db.execSQL("CREATE TABLE PI_FormulaHeaderTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, formulaHeaderId INTEGER, formulaConfigId INTEGER, expressionValue TEXT, FormulaValues String, expressionTypes TEXT);");
                db.execSQL("CREATE TABLE PI_ExecutionformulaTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, formulaResultHeader INTEGER, ScheduleID BIGINT, formulaConfigID INTEGER, ChecklistConfigID BIGINT, FormulaValues TEXT, TempFormulaValues TEXT, formulaAnsConfigId TEXT, RepeatOrder INTEGER, RepeatLevelOrder INTEGER, RepeatLevelId TEXT);");
                db.execSQL("CREATE TABLE PI_ObjectMappingTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductID BIGINT, ObjectTypeIds TEXT);");
                db.execSQL("CREATE TABLE PI_FilterData (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId BIGINT, ScreenCode TEXT, FilterName TEXT, FilterValue TEXT);");
                db.execSQL("CREATE TABLE PI_GetAdditionalSignature (_id INTEGER PRIMARY KEY AUTOINCREMENT, ChecklistId INTEGER, InspectionId TEXT, Id INTEGER, Description TEXT, DisplayText TEXT,Code TEXT, IsMandatory TEXT, CreatedUserID TEXT, CreationDate TEXT, ModifiedUserId TEXT, ModifiedDate TEXT, ImageBase64String TEXT);");
                db.execSQL("CREATE TABLE PI_BOM_BPM_MasterDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, IsImportData INTEGER, IsOffline INTEGER, RecordCount LONG, CreationDate TEXT);");
                db.execSQL("CREATE TABLE PI_BOM_ChecklistExecutionDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT, BOMID INTEGER, LocalScheduleID LONG, IsDeleted LONG, ScheduleID BIGINT, LocalId TEXT, IsOfflineModified INTEGER, ID_PI_CheckListExecutionDetails LONG, ID_PI_BPMActivitiesExecutionBOM LONG, ID_PI_BPMActivitiesExecution LONG, UNSPSCCode TEXT, ShortDescription TEXT, Price TEXT, ComponentDescription TEXT, Section TEXT, Length TEXT, Usage TEXT, BookingQty TEXT);");
            } catch (SQLException e) {
                // The exception stops here and is not rethrown. Callers opening the database get
                // no sign that some tables may be missing.
                Log.e("DB Error", e.toString());
            }
        }

        /**
         * This only delegates to the SQLiteOpenHelper default. That default throws SQLiteException
         * when the stored version is higher than the requested one, so opening with an older
         * version fails and no tables are dropped or rewritten.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

}
