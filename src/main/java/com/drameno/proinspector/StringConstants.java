/*
 * Declares string keys, one- and two-letter codes, whole-number ids and a colour list as fields,
 * and has no methods of its own. Fields marked static are read through the class name. The others
 * belong to each instance, so code must create a StringConstants object to read them. Many names
 * hold the same string as another name, so a value stored under one name is found under the other.
 * A few static fields and some instance fields are not final and can be reassigned while the
 * program runs. The class's static initializer builds the colour list through the Android Color
 * class.
 */
package com.drameno.proinspector;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit public no-argument one is used. Each new instance
 * gets its own copy of every non-static field, including the mutable ones, so two instances can
 * disagree after one of them is changed.
 */
public class StringConstants {
    /**
     * This is a final instance field, so it is read through an object, as in new
     * StringConstants().ALERT_MESSAGE. A static final String such as PRODUCTION is read as
     * StringConstants.PRODUCTION without creating an object.
     */
    public final String ALERT_MESSAGE = "AlertMessage";
    public final String ALERT_IMAGE_STRING = "AlertImageString";
    /**
     * Uses java.text.SimpleDateFormat pattern letters: a two-digit day, a two-digit month, then a
     * four-digit year, joined by hyphens. The month is upper-case M because lower-case m means
     * minutes and would format the wrong field.
     */
    public final String DDMMYYYY = "dd-MM-yyyy";
    /**
     * Static but not final, so one assignment anywhere changes the value seen by every reader in
     * the process. The static final Strings below are compile-time constants: their text is copied
     * into calling classes when those classes are compiled, so changing one requires those classes
     * to be rebuilt.
     */
    public static String SGS = "sgs";
    /**
     * The environment names from here to DEV are lower-case, but BETA is upper-case. String.equals
     * is case-sensitive, so "beta" does not equal BETA unless the comparison uses
     * equalsIgnoreCase.
     */
    public static final String PRODUCTION = "production";
    public static final String SANDBOX = "sandbox";
    public static final String DEMO = "demo";
    public static final String LOCAL = "local";
    public static final String LIVE = "live";
    public static final String DEV = "dev";
    public static final String BETA = "BETA";
    /**
     * Like SGS, this field is static and not final, so a reassignment is shared by all readers.
     */
    public static String LITE = "lite";
    /**
     * This field and the next are static and not final. Both can be replaced at run time for the
     * whole process.
     */
    public static String FORCE_USER_PROFILE_UPDATE = "ForceUserProfileUpdate";
    public static String IS_FORCE_PROFILE_SCREEN = "ANDRO_V3_HOME_DYNAMICMENU_FORCE_UPDATE_PROFILE";
    /**
     * Holds the same text as INSPECTION_LIST and InspectionList further down. A screen name stored
     * under any one of these names matches a comparison against the other two.
     */
    public final String INSPECTIONLIST_SCREENNAME = "InspectionList";
    public final String TASK_SCREENNAME = "TaskFragment";
    public final String SCREENNAME = "ScreenName";
    /**
     * The list-type codes that follow are single letters that other groups reuse. "I" is also
     * IMAGE_RESPONSE, and "A" is also ACCEPT, ANSWER_TYPE and ADVANCE_SCHEDULE. A code has meaning
     * only against the field it is compared with.
     */
    public static final String LIST_TYPE_Selection = "ListTypeSelected";
    public static final String LIST_TYPE_Inspection = "I";
    public static final String LIST_TYPE_Activity = "A";
    public static final String MAP_TYPE_Inspection = "M";
    public final String WORKFLOWACTIVITIES = "ActivitiesList";
    public final String WORKFLOWACTIVITY = "WorkFlowActivity";
    /**
     * Holds the same text as TRANSACTION_HISTORY_DIALOG, so either name finds the same entry.
     */
    public final String TRANSACTIONHISTORY = "TransactionHistoryDialog";
    public final String WORKFLOW_NAVIGATION_KEY = "TransactionHistoryKey";
    public final String PREVIOUS_INSPECTION_LIST = "PIRlist";
    public final String IS_ALLOW_CHANGE_USER = "ChangeActivityUsers";
    public final String TRANSACTIONSLIST = "TransactionsListForExecution";
    public final String TRANSACTIONSLISTIMAGES = "TransactionsListImagesForExecution";
    public final String COMMENTSLISTS = "CommentsLists";
    public static final String POPUP_CLOSE = "Popup_close";
    public final String CC_CONFIG = "CC_CONFIG";
    public final String LL_CONFIG = "LL_CONFIG";
    public final String BPM_DEFINITION = "BPMDefinition";
    public final String WBS_DATETIME = "WbsDateTime";
    public final String USERS_DATETIME = "UsersDateTime";
    public final String TRANSLATION_DATETIME = "TranslationDateTime";
    public final String WORK_FLOW_DETAILS = "WorkFlowDetails";
    public final String Layout_Base64String = "LayoutBase64String";
    public final String Layout_URL = "LayoutURL";
    public final String WBS_RECORD_COUNT = "WbsRecordCount";
    public final String TRANSLATION_RECORD_COUNT = "TranslationRecordCount";
    public final String OBJECT_NAME = "ObjectName";
    public final String USER_ID = "UserId";
    public final String ENTERPRISE_ID = "EnterpriseId";
    public final String VERTICAL_ID = "VerticalId";
    public final String LANGUAGE_ID = "LanguageId";
    public final String NOTIFICATION_ID = "NotificationId";
    public final String STATUS_ID = "StatusId";
    public final String INSPECTION_LIST = "InspectionList";
    public final String INSPECTION_ACTIVITY_LIST = "InspectionActivityList";
    public final String PRODUCT_LIST = "ProductList";
    public final String ENTITY_LIST = "EntityList";
    public final String MY_TASK_LIST = "MyTasksList";
    public final String MY_TASK_ACTIVITY_LIST = "MyTasksActivityList";
    public final String MY_BULK_LIST = "MybulkList";
    public final String NON_CONFIRMITY_LIST = "NonConformititesList";
    public final String CHECK_LISTS = "Checklists";
    public final String ENTERPRISE_LIST = "EnterpriseList";
    public final String LEVELS_LIST = "LevelsList";
    public final String LOOKUP_LISTS = "LookupLists";
    public final String NON_CONFIRMITY_RECORD_COUNT = "NonConformititesRecordCount";
    public final String USER_IMAGE = "UserImage";
    public final String USER_IMAGE_URL = "UserImageUrl";
    public final String WBS = "WBS";
    public final String USERS = "Users";
    public final String TRANSLATION = "Translation";
    public final String SYNC_ALL = "SyncAll";
    public final String LOOKUP = "Lookup";
    public final String SCHEDULE_CODE = "ScheduleCode";
    public final String TASK_ID = "TaskId";
    public final String TASK_TYPE_ID = "TaskTypeId";
    public final String INSPECTION_ID = "InspectionID";
    public final String QUESTION_ID = "QuestionID";
    public final String LOCAL_DETAILS_ID = "LocalDetailsId";
    public final String QUESTION_DESCRIPTION = "Description";
    /**
     * Static and not final, unlike most menu keys in this class, so any code can replace it for
     * every reader.
     */
    public static String OPEN_NC = "ANDRO_V3_OPEN_NC";
    public final String ANSWER_ID = "AnswerID";
    public final String EXECUTION_ID = "ExecutionId";
    public final String EXECUTIONDETAILS_ID = "ExecutionDetailsId";
    public final String ATTRIBUTE_FAMILY = "AttributeFamily";
    public final String LEVEL_CONTAINER = "LevelContainerTag";
    public final String ATTRIBUTE_CONTAINER = "AttributeContainer";
    public final String ATTRIBUTE_DISPLAY_TEXT = "DisplayText";
    public final String IS_INSPECTION_CLOSED = "IsInspectionClosed";
    public final String GetAgendamentorStatus = "GetAgendamentorStatus";
    public final String VIEW_MODE = "ViewMode";
    public final String EDIT_MODE = "EditMode";
    public final String ADD_MODE = "AddMode";
    public final String EDIT_HORIZONTAL_DEPLOYMENT_MODE = "EditHorizontalDeploymentMode";
    public final String ATTACHMENT_SCREEN_NAME = "AttachmentScreenName";
    public final String INSPECTION_CODE = "InspectionCode";
    public final String INITIATOR_DETAILS = "InitiatorDetails";
    public final String HAS_BPM_ID = "HasBPMId";
    public final String TASKS = "Tasks";
    public final String TASK_TITLE = "TaskTitle";
    public final String TASKS_LIST = "TaskList";
    public final String QUESTION = "Question";
    public final String ANSWER = "Answer";
    public final String IS_SUB_TASK = "IsSubTask";
    public final String IS_REPEAT_QUESTION = "IsRepeatQuestion";
    public final String REPEAT_ORDER = "RepeatOrder";
    public final String REPEAT_LEVEL_ORDER = "RepeatLevelOrder";
    public final String IS_FROM_MY_TASK = "IsFromMyTask";
    public final String LOCAL_TASK_ID = "LocalTaskId";
    public final String ACTIVITY_ID = "ActivityId";
    /**
     * TASKSCREEN and TASK_VISIBILITY both hold "TASK". A check on one of them is also true for a
     * value set through the other.
     */
    public final String TASKSCREEN = "TASK";
    public final String ENTITYSCREEN = "EntityScreen";
    public final String TRANSACTION_HISTORY_SCREEN = "TransactionHistory";
    public final String PREDEFINED_IMAGE_SCREEN = "PredefinedImage";
    public final String PARENT_TASK_ID = "ParentTaskId";
    public final String SITEWALK = "SITEWALK";
    public final String INSPECTION_NC = "InspectionNC";
    public final String INSPECTION = "INSPECTION";
    public final String INVOICE_DATA = "INVOICE_DATA";
    public final String IsFromListingScreen = "IS_FROM_LISTING";
    public final String NC = "NC";
    public final String IMMEDIATE_ACTION = "IA";
    public final String ROOT_CAUSE = "RC";
    public final String IS_OPEN_NC = "OsOpenNC";
    public final String RECORD_COUNT = "RecordCount";
    public final String LOCAL_TASK_LIST = "LocalTaskList";
    public final String IS_OFFLINE_TASK = "IsOfflineTask";
    public final String IS_ALLOW_START_WITH_FILTER = "IsAlowStartWithFilter";
    public final String FORCE_DOWNLOADED = "ForceDownloaded";
    /**
     * A one-letter status code. It must be tested with equals on the whole string, because "C" is
     * also the first letter of longer values such as "CQ".
     */
    public final String TASK_CLOSED = "C";
    public final String PARENT_TASK_ONLINE_ID = "ParentTaskOnlineId";
    public final String PARENT_TASK_LOCAL_ID = "ParentTaskLocalId";
    public final String MENU_CODE = "MenuCode";
    public final String IS_SHOW_RESULT = "IsShowResult";
    public final String IS_SHOW_INSP_RESULT = "IsShowInspResult";
    public final String IS_VIEW_REPORT = "IsViewReport";
    public final String IS_SHARE_REPORT = "IsShareReport";
    public final String AUDIT = "Audit";
    public final String TASK_VISIBILITY = "TASK";
    public final String HELP_SUPPORT_VISIBILITY = "SUPPORT";
    public final String INSPECTION_VISIBILITY = "ANDRO_V3_STATICMENU_MY_INSPECTION";
    public final String HOME_STATICMENU_TASK = "ANDRO_V3_HOME_STATICMENU_TASK";
    public final String BULK_VISIBILITY = "ANDRO_V3_STATICMENU_BULKAPPROVAL";
    public final String CONSOLIDATE_REPORT_VISIBILITY = "ChecklistExecutionExportPDF";
    public final String CHECKLIST = "CHECKLIST";
    public final String OBJECT = "OBJECT";
    public final String ENTITY = "ENTITY";
    public final String inspTerminateStatus = "isTerminateInsp";
    public final String REQUEST_CODE = "RequestCode";
    public final String PRODUCT_NAME = "ProductName";
    /**
     * The stored key is "IsTaskRequired", the same string as the IsTaskRequired field further
     * down. Both names read and write one entry, so what the flag means is set by the code that
     * writes it, not by which name is used.
     */
    public final String Is_Task_NotReq = "IsTaskRequired";
    public final String Is_BOM_Req = "IsBOMRequired";
    /**
     * Holds "IsSignRequired", the same string as IsSignRequired. The next field likewise holds the
     * same string as IsCommentRequired.
     */
    public final String IS_SIGN_NOT_REQURIED = "IsSignRequired";
    public final String IS_COMMENT_MANDATORY = "IsCommentRequired";
    /**
     * Static, unlike its neighbours, so it can be read without an instance. GEO_RADIUS on the next
     * line is also static.
     */
    public static final String ENABLE_GEO = "EnableGeoLocationValidation";
    public static final String GEO_RADIUS = "GeoRadius";
    public final String WBS_SELECTED_PARENT_STRING = "WbsSelectedParentString";
    public final String WBS_SELECTED_STRING = "WbsSelectedString";
    public final String IS_DEFAULT_WBS_SELECTION = "IsDefaultWBSSelection";
    public final String OBJECT_NAME_INSPECTION = "ObjectNameInspectioon";
    public final String PARENT_WBS_NAME = "ParentWbsName";
    public final String ActivityStatusId = "ActivityStatusId";
    public final String  SFA ="SFA";
    public final String RBufferDays = "RBufferDays";
    public final String InsDate = "InsDate";
    /**
     * The key ends with a space, so any lookup must go through this constant. The text without the
     * space would not match.
     */
    public final String IS_CREDIT_ENTITY = "IsCreditEntity ";
    public final String ALLOW_CREDIT_NOT_ENABLED = "AllowCreditNotEnabled";
    public final String ALLOW_TO_EDIT_ENTITY_OBJECT = "allowToEditEntityObject";
    public final String INVOICE_GENERATION_ENDTITY_OBJECT = "invoiceGenerationEndityObject";
    public final String DEFAULT_ENTITY_TYPE_ID = "DefaultEntityTypeID";
    public final String CHANGE_INVOICE_CB = "changeInvoiceAddressCB";
    public final String OBJECT_TYPE_ID = "objectTypeId";
    public final String OBJECT_CUIIiD = "objectCUIid";
    public final String PROJECT_ID = "ProjectId";
    public final String SCHEDULE_ID = "ScheduleId";
    public final String BPM_EXEUTION_ID = "BPM_ExecutionId";
    public final String IS_ALLOW_CLONE = "IsAllowClone";
    /**
     * ACCEPT and REJECT are one-letter codes. "A" is shared with several other code groups in this
     * class.
     */
    public final String ACCEPT = "A";
    public final String REJECT = "R";
    public final String IS_FORCE_TASK = "IsForceTask";
    public final String IS_FORCE_ATTACHMENT = "IsForceAttachment";
    public final String IS_PREATTACHED_IMAGE = "IsPreAttachmentImage";
    public final String ScheduleType = "ScheduleType";
    public final String IS_FORCE_UPDATE = "IsForceUpdate";
    public final String IS_COPY_INSPECTION_DATA = "CopyInspectionData";
    public final String AllowValidate = "AllowValidate";
    public final String TASK_COUNT = "TaskCount";
    public final String IS_GROUP_USER = "isGroupUsersScheduledList";
    /**
     * DATE_RESPONSE and DYNAMIC_RESPONSE both hold "D", and SPINNER_RESPONSE holds "L", as
     * LEVEL_TYPE and LAYOUT_SCHEDULE do. A single value cannot tell these fields apart, so code
     * has to know from context which group it is testing.
     */
    public final String DATE_RESPONSE = "D";
    public final String TIME_RESPONSE = "H";
    public final String NUMBER_RESPONSE = "N";
    /**
     * "DE" begins with the "D" of DATE_RESPONSE, and "NS" on SLIDER_RESPONSE begins with the "N"
     * of NUMBER_RESPONSE. These codes need an exact equals test, because a startsWith test on "D"
     * or "N" would also match the longer code.
     */
    public final String DECIMAL_RESPONSE = "DE";
    public final String SPINNER_RESPONSE = "L";
    public final String FREETEXT_RESPONSE = "T";
    public final String SLIDER_RESPONSE = "NS";
    public final String SIGNATURE_RESPONSE = "S";
    public final String IMAGE_RESPONSE = "I";
    /**
     * "ADD" begins with "A", so an exact equals test keeps it apart from the one-letter "A" codes.
     */
    public final String  LOCATION_RESPONSE = "ADD";
    /**
     * The level, question and answer codes are single letters. Of these, "L" and "A" also appear
     * in other code groups.
     */
    public final String LEVEL_TYPE = "L";
    public final String QUESTION_TYPE = "Q";
    public final String ANSWER_TYPE = "A";
    /**
     * All three formula codes begin with "F" and differ only in the second letter, so they must be
     * compared as whole strings.
     */
    public final String FORMULA_EDITTEXT = "FA";
    public final String FORMULA_CALCULTE = "FC";
    public final String FORMULA_EXPRESSION = "FX";
    public final String DECISION_MAKING = "DM";
    public final String DATA_OUTPUT = "DO";
    public final String DYNAMIC_RESPONSE = "D";
    /**
     * The same four mode texts appear again as VIEW_EXEC_MODE1 and related names, and as View,
     * Approve and New in the key block. Any of these names matches a value set through another.
     */
    public final String VIEW_EXEC_MODE = "View";
    public final String APPROVER_EXEC_MODE = "Approve";
    public final String TERMINATE_EXEC_MODE = "Terminate";
    public final String NEW_EXEC_MODE = "New";
    /**
     * IS_FROM_NEW_INSPECTION and NewSum hold this same "NewSum" text. A flag stored under one of
     * them is read by the others.
     */
    public final String NEW_SUM = "NewSum";
    public final String ACT_TYPE = "ActType";
    public final String ACT_ID = "ActId";
    public final String POS = "Pos";
    public final String POSITION = "Position";
    public final String QN_VISIBLE = "QnVisible";
    public final String SHOW_HIDDEN_QUESTIONS = "ShowHiddenQuestions";
    public final String IS_ENABLE_RESULT = "IsEnableResult";
    public final String REVIEW_ACTIVITY_ID = "ReviewActivityId";
    public final String ACTIVITY_REVIEWER_ID = "ActivityReviewerId";
    public final String SNAG_FLOW = "SnagFlow";
    public final String IS_SHOW_ALTERNATE_TEXT = "IsShowAlternateText";
    public final String IS_IMAGE = "IsImage";
    public final String PARENT_INSP_ID = "ParentInspectionId";
    public final String BPM_ID = "BpmId";
    public final String ACTIVITY_CHECKLIST_ID = "ActivityChecklistId";
    public final String ACCEPT_LEVEL_DESCRIPTION = "AcceptLevelDescription";
    public final String REJECT_LEVEL_DESCRIPTION = "RejectLevelDescription";
    public final String BULK = "Bulk";
    public final String IS_FROM_NEW_INSPECTION = "NewSum";
    /**
     * "NO" begins with the "N" code and ends with the "O" code. Only an exact equals test keeps
     * the combined type apart from the two single types.
     */
    public final String TASK_TYPE_NC = "N";
    public final String TASK_TYPE_OBSERVATION = "O";
    public final String TASK_TYPE_NC_OBSERVATION = "NO";
    public final String TASK_TYPE = "TaskType";
    public final String NOTIFICATION_CODE = "NotificationCode";
    /**
     * The task notification codes contain an inner space, for example "TASK NC". Splitting or
     * collapsing whitespace before comparing would stop them from matching.
     */
    public final String NOTIFICATION_CODE_INS = "INS";
    public final String NOTIFICATION_CODE_TASK_NC = "TASK NC";
    public final String NOTIFICATION_CODE_TASK_OBS = "TASK OB";
    public final String OBJECT_LIST = "ObjectList";
    public final String ENTITY_NAME = "EntityName";
    /**
     * IS_ONLINE and IS_ONLINE_EXECUTE both hold "IsOnline", so they name one entry, not two.
     */
    public final String IS_ONLINE = "IsOnline";
    public final String IS_ONLINE_EXECUTE = "IsOnline";
    public final String ONLINE_INSP_ID = "OnlineInspectionId";
    public final String ENTITY_POS = "EntityPos";
    public final String TAB_POS = "TabPos";
    public final String TAB_DIS_POS = "TabDisplayPositions";
    /**
     * Holds "TabDisplayPosition" without the final s. It is therefore a different key from
     * TAB_DIS_POS, whose value is "TabDisplayPositions".
     */
    public final String PRODUCT_ACTIVITY = "TabDisplayPosition";
    public final String CANCEL_ACTIVITY = "CancelActivity";
    public final String ENABLE_OFFLINE = "EnableOffline";
    public final String SOP_ENABLE = "ANDRO_V3_HOME_STATICMENU_SOP";
    public final String OBJECT_ENABLE = "ANDRO_V3_HOME_STATICMENU_OBJECT";
    public final String ENTITY_ENABLE = "ANDRO_V3_HOME_STATICMENU_ENTITY";
    public final String USERPROFILE_ENABLE = "EditCompanyName";
    public final String ACTIVITY_POS = "ActivityPos";
    public final String VIEW_REPORT = "ANDRO_V3_HOME_STATICMENU_VIEWREPORT";
    public final String OBJECT_INSP_COMPLETE_INFO = "ObjInspectionCompleteInfo";
    public final String OBJECT_USER_CONTACTS_LIST = "ObjectUserContactsList";
    public final String OBJECT_CONTACTS_LIST = "ObjectContactsList";
    public final String DIS_AGREE = "DisAgree";
    public final String IMAGE = "Image";
    public final String IMAGE_ARRAY = "Image_Array";
    public final String IS_IMAGE_RESPONSE = "IsImageResponse";
    public final String ShowTaskActivity = "ShowTaskActivity";
    public final String FORCE_ATACHMENT = "ForceAttachment";
    public final String IS_EDIT_IMAGE = "IsEditImage";
    public final String IS_QUALITY_IMAGE = "IsQualityImage";
    public final String MAIL_BODY = "MailBody";
    public final String FROM = "From";
    public final String TO = "To";
    public final String CC = "CC";
    public final String SUBJECT = "Subject";
    public final String URL = "URL";
    public final String WARNING_MSG = "WarningMsg";
    /**
     * The seven ATTR_ ids are 0, 1 and 9 through 13, and no two share a value. The numbers have
     * gaps, and the invoice pair is declared as 13 before 12, so a range check over them would
     * pick up unlisted numbers.
     */
    public final int ATTR_OBJECT = 1;
    public final int ATTR_ENTITY = 0;
    public final int ATTR_TASKMANAGER = 9;
    public final int ATTR_TASKDETAILS = 10;
    public final int ATTR_SUBTASK = 11;
    public final int ATTR_INVOICE_OBJECT = 13;
    public final int ATTR_INVOICE_ENTITY = 12;
    /**
     * These two booleans are neither static nor final. Each starts false on every new instance,
     * and setting one on one object leaves other instances unchanged.
     */
    public boolean BACKUPIMAGE = false;
    public boolean ENABLEBPM = false;
    public final String HELP_AND_SUPPORT_DIALOG = "HelpAndSupportDialogFragment";
    public final String RESCHEDULE_DIALOG = "Reschedule_dialog_fragment";
    public final String INVOICE_PRINTER_DIALOG_FRAGMENT = "InvoicePrinterDialogFragment";
    public final String SELECT_OBJECT_DIALOG = "SelectObjectDialog";
    public final String OPEN_NC_FRAGMENT = "OpenNcFragment";
    public final String DIALOG_BAR = "DialogBar";
    public final String TASK_TYPE_SELECTION_DIALOG = "TaskTypeSelectionDialog";
    public final String MEDIA_TYPE_SELECTION_DIALOG = "MediaTypeSelectionDialog";
    /**
     * Holds the same text as TRANSACTIONHISTORY, so either name produces the same tag string.
     */
    public final String TRANSACTION_HISTORY_DIALOG = "TransactionHistoryDialog";
    public final String SIGNATURE_DIALOG = "SignatureDialog";
    public final String CANCEL_INSPECTION_DIALOG = "CancelInspectionDialog";
    public final String CAROUSEL_SLIDE_DIALOG = "CarouselSlideDialog";
    public final String ACCEPT_COMMENT_DIALOG = "AcceptComment";
    public final String EXECUTION_SCREEN_ACTIVITY = "ExecutionScreenActivity";
    public final String OBJECT_ACTIVITY = "ObjectActivity";
    public final String FILTER_DIALOG_FRAGMENT = "FilterDialogFragment";
    public final String COMMENTS_DIALOG_FRAGMENT = "CommentsDialogFragment";
    public final String SUB_INSP_DIALOG_FRAGMENT = "SubInspectionDialogFragment";
    /*******************Execution*****************************/
    public final String LocationBlockViewMode = "LocationBlockViewMode";
    /**
     * These three fields repeat the values of VIEW_EXEC_MODE, APPROVER_EXEC_MODE and NEW_EXEC_MODE
     * exactly. A mode set through either set of names matches the other set.
     */
    public final String  VIEW_EXEC_MODE1 = "View";
    public final String APPROVER_EXEC_MODE1 = "Approve";
    public final String NEW_EXEC_MODE1 = "New";
    public final String CRITICAL_LIST_DIALOG = "CriticalListDialog";
    public final String CLONE_INSPECTION_SAVE = "CloneInspectionSave";
    public final String CLONE_INSPECTION_ONHOLD = "CloneInspectionOnHold";
    public final String INTERNAL_TABLE_ID = "InternalTableId";
    public final String INSPECTION_ACTIVITY = "InspectionActivity";
    public final String WORKFLOW_ACTIVITYID = "workflowActivityId";
    public final String CANCEL_INSPECTION = "CancelInspections";
    public final String IS_FROM_SCREEN = "IsFromScreen";
    /**
     * A static key among instance keys. It can be read as
     * StringConstants.IS_ENTERPRISE_SWITCH_ENABLE, while nearby keys need an object.
     */
    public static final String IS_ENTERPRISE_SWITCH_ENABLE = "IsEnterpriseSwitchEnable";
    public static final String INVOICE_OBJECT_ID = "invoiceObjectId";
    public static final String INVOICE_ENTITY_ID = "invoiceEntityId";
    public  static  final  String INITIAL_OBJECT_ID = "InitialObjectID";
    /**
     * "IN" begins with the "I" of IMAGE_RESPONSE. This code is static while the other response
     * codes are instance fields, but the two can still be compared with each other using equals.
     */
    public static final String INTERNAL_TABLE_RESPONSE = "IN";
    public static final String INSPECTION_BASED_ON_OBJECT_VIEW = "objectView";

    public static final String OBJECT_INSPECTION_LISTING = "OBJECT_INSPECTION_LISTING";
    public final String CHECKLIST_NAME = "checklistName";
    public final String OBJECT_ADDRESS = "objectAddress";
    public final String ASSERT_NUMBER = "assertNumber";
    public final String TASK_REFERENCE_NUMBER = "TaskReferenceNumber";
    public final String IsFromExecutionTask= "IsFromExecutionTask";
    public final String ONLINE_TASKLIST = "OnlineTaskList";
    public final String IS_SHOW_TIME_SUMMARY = "IsShowTimeSummary";
    public final String IS_SHOW_INSPECTION_SUMMARY = "IsShowInspectionSummary";
    public final String IS_SHOW_RECOMMENDATION = "IsShowRecommendation";
    public final String EDIT_INSPECTION = "EditInspection";
    public final String EDIT_ACCESS_LEVEL = "EditAccessLevel";
    public final String CREATE_INSPECTION = "CreateInspection";
    /*******************************************************************************************/
    public static final String SCHEDULE_TYPE = "ScheduleType";
    /**
     * ProductID holds "productID", and PRODUCT_ID holds "ProductID". Likewise ChecklistID holds
     * "checklistID", while CHECKLIST_ID holds "ChecklistId". String keys are case-sensitive, so
     * each pair names two separate entries.
     */
    public static  final  String  ObjectIds = "objectIds";
    public static  final  String  ChecklistID = "checklistID";
    public static  final  String  ProductID = "productID";
    //Filter
    public static final String FILTER = "FILTER";
    public static final String ENTITY_ID = "EntityId";
    public static final String OBJECT_ID = "ObjectID";
    public static final String CHECKLIST_ID = "ChecklistId";
    public static final String PRODUCT_ID = "ProductID";
    /**
     * The schedule codes are "A", "D", "A2" and "L". "A2" begins with "A", so an exact equals test
     * is needed to tell the advance and electric-advance schedules apart.
     */
    public static final String ADVANCE_SCHEDULE = "A";
    public static final String DEFAULT_SCHEDULE = "D";
    public static final String ELECTRIC_ADVANCE_SCHEDULE = "A2";
    public static final String LAYOUT_SCHEDULE = "L";
    public static final String LOOKUP_ID = "LookupId";
    /**
     * These lookup and type numbers are static and not final, so an assignment anywhere changes
     * them for all readers. OBJECT_TYPE and INSPECTION_ENV_LOOKUP both hold 8, as
     * LOOKUPCOMPLETE_ATTRIBUTE_LOOKUPTYPEID does, so the number alone does not show which was
     * meant.
     */
    public static int ENTITY_TYPE = 13;
    public static int OBJECT_TYPE = 8;
    public static int PHASE_TYPE = 152;
    public static int INSPECTION_ENV_LOOKUP = 8;
    public static int TITTLE_ENTITY = 10;
    public static int POSTAL_CODE = 16;
    public static int GASTYPE_LOOKUP = 19;
    public static int EMIE_LOOKUP = 7;
    public static int CHECKLIST_LOOKUP = 81;
    public static int COUNTY = 15;
    public static int REGION = 9;
    public static int INSPECTION_TYPE_LOOKUP = 5;
    public static int VENDOR_LOOKUP = 31;
    public static int TRADING_LOOKUP = 145;
    public static int TECHNICIAN_LOOKUP = 40;
    public static final String INS_STATUS_FILTER = "INS_STATUS_FILTER";
    /**
     * Static and not final, so any code can replace it for the whole process.
     */
    public static String AINDEX = "aindex";
    /**
     * FILTER_WBS holds "WBS", the same text as WBS, and FILTER_CHECKLIST holds "CHECKLIST", the
     * same text as CHECKLIST. A filter entry and a record entry stored under these values in one
     * shared map would overwrite each other.
     */
    public static final String FILTER_PROGRESS = "PROGRESS";
    public static final String FILTER_TRANSACTION = "TRANSACTION";
    public static final String FILTER_START_DATE = "START_DATE";
    public static final String FILTER_END_DATE = "END_DATE";
    public static final String FILTER_CHECKLIST = "CHECKLIST";
    public static final String FILTER_PRODUCT = "PRODUCT";
    public static final String FILTER_TASK_STATUS = "TASK_STATUS";
    public static final String FILTER_TASK_TYPE = "TASK_TYPE";
    public static final String FILTER_SINGLE_PRODUCT = "SINGLE_PRODUCT";
    public static final String FILTER_WBS = "WBS";
    public static final String FILTER_CLONE_STAUS = "CLONE_STAUS";
    public static final String PRODUCT_ACTIVITY_LIST = "PRODUCT_ACTIVITY_LIST";
    public static final String NC_LIST = "NON_CONFIRMITY_LIST";
    public static final String SUB_INSPECTIONLIST = "SUBINSPECTION_LIST";
    public static final String MYTASK_INSPECTION_LIST = "MYTASK_INSPECTION_LIST";
    public static final String MYTASK_ACTIVITY_LIST = "MYTASK_ACTIVITY_LIST";
    public static final String PRODUCT_INSPECTION_LIST = "PRODUCT_INSPECTION_LIST";
    public static final String BULK_LIST = "BULK_LIST";
    public static final String PRODUCT_LISTS = "ProductLists";

    //Filter
    public static final String SearchFilter = "SearchRetainFilter";
    public static final String IsShowClosedInspection = "isShowClosedInspection";
    public static final String IsShowViewAllInspections = "isShowViewAllInspections";
    public static final String ENABLE_ACTIVITY = "EnableActivitydefaults";
    public static final String IsShowHold = "isShowHold";
    public static final String Status = "inspectionStatus";
    public static final String TaskStatus = "taskStatus";
    public static final String TaskType = "taskType";
    public static final String StartDate = "StartDate";
    public static final String EndDate = "EndDate";
    public static final String DateFilterInterval = "DateFilterInterval";
    /**
     * The stored keys end in lower-case "value" ("DateFilterStartvalue"), unlike the field names.
     * Because keys match case exactly, code has to go through these constants.
     */
    public static final String DateFilterStartValue = "DateFilterStartvalue";
    public static final String DateFilterEndValue = "DateFilterEndvalue";
    public static final String DashboardStatus = "DashboardStatus";

    /**
     * The sync states are the consecutive numbers 0 to 3. Code can compare them as ints, and a
     * state above SYNC_COMPLETED is the error state.
     */
    public final int SYNC_READY = 0;
    public final int SYNC_INPROGRESS = 1;
    public final int SYNC_COMPLETED = 2;
    public final int SYNC_ERROR = 3;
    /**
     * A static final int with a literal value is a compile-time constant. Its value is copied into
     * each class that reads it, so changing it requires those classes to be recompiled.
     */
    static final public int dbversion = 2131558509;
    /**
     * Only the reference is final. The anonymous ArrayList subclass made by the double braces can
     * still be changed with add, remove or set, and such changes are seen by every reader. Filling
     * it in the static initializer means loading the class for any non-constant static field, or
     * creating an instance, runs Color.parseColor.
     */
    static final public List<Integer> MenuColorList = new ArrayList<Integer>() {{
        // Color.parseColor turns a "#RRGGBB" string into an ARGB int with full alpha. For example,
        // "#1376BC" becomes 0xFF1376BC, which is negative as a Java int because the top bit is
        // set. The six entries keep this order, so index 0 is the first colour added.
        add(Color.parseColor("#E65100"));
        add(Color.parseColor("#1376BC"));
        add(Color.parseColor("#18BC64"));
        add(Color.parseColor("#FF9800"));
        add(Color.parseColor("#EF5350"));
        add(Color.parseColor("#D32F2F"));
    }};
    /**
     * Holds the same "selectedWbsList" text as SELECTED_WBS_LIST at the end of the key block, so
     * both names reach one entry.
     */
    public static final String SelectedWbsList = "selectedWbsList";
    public static final String SelectedWbsName = "selectedWbsName";
    public final String ExecutionImagesList = "ExecutionImagesList";
    public final String IsInspectionSOP = "IsInspectionSOP";
    /**
     * The attachment count and video keys are static, while the attachment keys further down for
     * NC and entity counts are instance fields, so they are read in two different ways.
     */
    public static final String ATTACHMENT_IMAGE_COUNT = "AttachmentImageCount";
    public static final String ATTACHMENT_VIDEO_COUNT = "AttachmentVideoCount";
    public static final String AllowVideoAttachment = "AllowVideoAttachment";
    public static final String ALLOW_QUALITY_IMAGE_COMPRESS = "AllowQualityImageCompress";
    public static final String HOME_BIOMETRIC_ACCESS = "ANDRO_V3_HOME_BIOMETRIC_ACCESS";
    public static final String GroupUserList = "ANDRO_V3_HOME_DYNAMICMENU_Group_User_List";
    public static final String UnassignedUserList = "ANDRO_V3_HOME_DYNAMICMENU_UnScheduled_List";
    public final String STATIC_MENU_GEOFENCING = "ANDRO_V3_HOME_STATICMENU_GEOFENCING";
    public final String HOME_CREATE_INSPECTION = "ANDRO_V3_HOME_DYNAMICMENU_Home_Create_Inspection";
    public final String VIEW_LICENSE_DETAILS = "ANDRO_V3_HOME_DYNAMICMENU_License_Details";
    public final String CHANGE_SCHEDULE_INSPECTOR = "ANDRO_V3_HOME_DYNAMICMENU_Change_Schedule_Inspector";
    public final String VIEW_ALL_INSPECTIONS = "ANDRO_V3_HOME_DYNAMICMENU_View_All_Inspections";
    public final String ALLOW_CHANGE_USER = "ANDRO_V3_HOME_DYNAMICMENU_Allow_Change_User";
    /**
     * Static and not final, so reassigning it changes the key for all readers in the process.
     */
    public static String IN_ACTIVE_USER = "InActiveUser";
    public final String EDIT_INVOICE_DETAILS = "ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice";
    public final String EDIT_INSPECTION_ENABLE = "ANDRO_V3_HOME_DYNAMICMENU_Edit_Inspection";
    public final String CURRENT_ACCOUNT_ENABLE = "ANDRO_V3_HOME_DYNAMICMENU_Current_Account";
    public final String ACTIVITY_TRACKER = "ANDRO_V3_HOME_DYNAMICMENU_Activity_Tracker";
    public final String EDIT_INSPECTION_DATE = "ANDRO_V3_HOME_DYNAMICMENU_Edit_InspectionDate";
    public final String RE_INSPECTION_ENABLE = "ANDRO_V3_HOME_DYNAMICMENU_Re_Inspection";
    public final String ADDTEMPLATES_ENABLE = "ANDRO_V3_HOME_STATICMENU_ADDTEMPLATES";
    public final String CLONE_INSPECTION_ENABLE = "ANDRO_V3_HOME_DYNAMICMENU_IS_CloneInspection";
    public final String GOTO_COMPLETE_SCREEN = "ANDRO_V3_HOME_STATICMENU_GOTOCompleteScreen";
    public final String VIEW_DOCUMENT = "ANDRO_V3_HOME_STATICMENU_ProjectDocuments";
    public final String GOTO_INVOICE_GENERATION_SCREEN = "ANDRO_V3_HOME_STATICMENU_GOTOInvoiceGeneration";
    public final String RE_INSPECTION_DETAILS = "ReInspectionDetails";
    public final String RE_INSPECTION = "ReInspection";
    public final String PREVIOUS_INSPECTION_ENABLE = "PreviousInspection";
    public final String COMPARE_HISTORY_ENABLE = "viewResponseHistory";
    public final String Change_EntityandObject_CloneInspection = "ChangeEntityandObjectCloneInspection";
    /**
     * These strings are instance fields but not final. Each object starts with the text shown, and
     * code can overwrite it on one instance without affecting the others.
     */
    public String ShowInspectionDetails = "ShowInspectionDetails";
    public String ContactDetails = "ContactDetails";
    public String AssetNumberRequired = "AssetNumberRequired";
    public String DB_NIF_REQUIRED = "dbNIFRequired";
    public String DB_NIF_VALIDATION = "dbNIFValidation";
    public String DB_DEFAULT_NIF = "dbDefaultNIF";
    public String NIF_COUNTRY_CODE = "NIFCountryCode";
    public String IsInvoiceComplete = "IsInvoiceComplete";
    public final String ATTACHMENT_IMAGE_COUNT_FOR_NC = "AttachmentImageCountForNc";
    public final String ATTACHMENT_CONTROL_NAME = "AttachmentImageControlName";
    public final String ATTACHMENT_IMAGE_COUNT_FOR_ENTITY = "AttachmentImageCountForEntity";
    /**
     * Also mutable per instance. Reassigning Latitude on one object changes the key only for
     * readers of that object.
     */
    public String Latitude = "Latitude";
    public String Longitude = "Longitude";
    public String GetAddress = "GetAddress";
    public String ETAddress = "ETAddress";
    public String SELECTED_ADDRESS = "SelectedAddress";
    /*************************************************************************************************/
    /***************************************online selection*****************************************/
    public final String SelectedInspItem = "SelectedInspItem";
    public final String SelectedTaskItem = "SelectedTaskItem";
    /**
     * "CQ" and "NQ" differ only in their first letter, and both end in "Q", which is also
     * QUESTION_TYPE. They need exact equals tests.
     */
    public final String Critical = "CQ";
    public final String NonCritical = "NQ";
    /**
     * Static and not final, and the text ends in a hyphen. Concatenating it with an id such as 42
     * gives "LocPro-42", with the separator already in place.
     */
    public static String LOCAL_PROJECT_ID = "LocPro-";
    public static String LOCAL_SCHEDULE_ID = "LocSch-";
    public static final String SWITCH_ENTERPRISE = "SwitchEnterprise";
    public static final String VALID_LICENSE = "ValidLicense";
    public static final String CHANGE_USER = "ChangeUser";
    public static final String DELETE_USER_ACCOUNT = "DeleteUserAccount";
    public static final String LoggedOut = "LoggedOut";
    public static final String ON_BOARDING_COMPLETED = "OnBoardingCompleted";
    public static final String GENERATE_REPORT = "GenerateReport";
    public static final String DESCRIPTION = "NeedDescription";
    public static final String SUB_DESCRIPTION = "NeedSubDescription";
    public static final String VALUE = "NeedValues";
    public static final String CONTACT_NAME = "ContactName";
    public static final String CONTACT_EMAIL = "ContactEmail";
    public static final String CONTACT_TELEPHONE = "ContactTelephone";
    public static final String THEME_NAME = "QuickAccessMenuDisplay";
    /**
     * Midnight written as hours and minutes, two digits each.
     */
    public static final String DefaultTime = "00:00";
    /**
     * Despite the name, this is a SimpleDateFormat date-time pattern. The quoted 'T' is written
     * out literally between the date and the time, and the pattern has no zone letter, so the zone
     * must come from the formatter's own setting.
     */
    public static final String DefaultTimeZone = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * java.util.TimeZone.getTimeZone accepts "GMT" as a zone id with a zero offset.
     */
    public static final String TIMEZONE = "GMT";
    public static final int FooterMarginTop = 16;

    /**
     * Intent and bundle keys, each equal to the key that the receiving screen reads.
     */
    public final String ActId = "ActId";
    /**
     * Most keys in this block repeat the text of an upper-case field declared earlier, for example
     * ActId and ACT_ID, or ProjectId and PROJECT_ID. Storing under one name and reading under the
     * other gives the same entry.
     */
    public final String ActType = "ActType";
    public final String ActivityId = "ActivityId";
    /**
     * Approve, View and New hold the same texts as the execution-mode fields, so a mode stored
     * under one of these names reads back as that mode.
     */
    public final String Approve = "Approve";
    public final String ChecklistId = "ChecklistId";
    public final String EntityId = "EntityId";
    public final String ExecutionId = "ExecutionId";
    public final String HasBPMId = "HasBPMId";
    public final String InitiatorDetails = "InitiatorDetails";
    public final String InspectionCode = "InspectionCode";
    public final String InspectionID = "InspectionID";
    public final String IsCommentRequired = "IsCommentRequired";
    public final String IsShowAlternateText = "IsShowAlternateText";
    public final String IsShowInspectionSummary = "IsShowInspectionSummary";
    public final String IsShowRecommendation = "IsShowRecommendation";
    public final String IsShowResult = "IsShowResult";
    public final String IsShowTimeSummary = "IsShowTimeSummary";
    public final String IsSignRequired = "IsSignRequired";
    public final String IsTaskRequired = "IsTaskRequired";
    public final String LevelsList = "LevelsList";
    public final String New = "New";
    public final String NewSum = "NewSum";
    /**
     * ObjectID holds "ObjectID", the same text as the static OBJECT_ID. It differs from the static
     * ObjectIds key, "objectIds", so the two are separate entries.
     */
    public final String ObjectID = "ObjectID";
    public final String ObjectNameInspectioon = "ObjectNameInspectioon";
    public final String ParentInspectionId = "ParentInspectionId";
    public final String ParentWbsName = "ParentWbsName";
    public final String ProductName = "ProductName";
    public final String ProjectId = "ProjectId";
    public final String RequestCode = "RequestCode";
    public final String ReviewActivityId = "ReviewActivityId";
    public final String ScheduleId = "ScheduleId";
    public final String TabDisplayPositions = "TabDisplayPositions";
    public final String View = "View";
    public final String WbsSelectedParentString = "WbsSelectedParentString";
    public final String WbsSelectedString = "WbsSelectedString";
    public final String assertNumber = "assertNumber";
    public final String checklistName = "checklistName";
    public final String objectAddress = "objectAddress";
    public final String objectCUIid = "objectCUIid";
    public final String objectTypeId = "objectTypeId";
    /**
     * The field name and its value are the same text. It equals EDIT_INVOICE_DETAILS, so a menu
     * check made through either name gives the same result.
     */
    public final String ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice = "ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice";
    public final String AcceptLevelDescription = "AcceptLevelDescription";
    public final String RejectLevelDescription = "RejectLevelDescription";
    public final String DefaultEntityTypeID = "DefaultEntityTypeID";
    public final String IsFromScreen = "IsFromScreen";
    public final String IsShowInspResult = "IsShowInspResult";
    public final String Pos = "Pos";
    public final String ScreenName = "ScreenName";
    public final String StatusId = "StatusId";
    public final String TabPos = "TabPos";
    public final String changeInvoiceAddressCB = "changeInvoiceAddressCB";
    public final String AttachmentScreenName = "AttachmentScreenName";
    public final String IsDefaultWBSSelection = "IsDefaultWBSSelection";
    public final String InspectionList = "InspectionList";
    /**
     * RecordCount holds "RecordCount", the same as RECORD_COUNT. That is a different key from
     * WBS_RECORD_COUNT and NON_CONFIRMITY_RECORD_COUNT, which have their own prefixes.
     */
    public final String RecordCount = "RecordCount";
    public final String ScheduleCode = "ScheduleCode";
    public final String IS_TAB = "IsTab";
    public final String RESOURCE_TYPE = "ResourceType";
    /**
     * Holds the same text as IS_PREATTACHED_IMAGE, so both names reach one entry.
     */
    public final String IS_PRE_ATTACHMENT_IMAGE = "IsPreAttachmentImage";
    public final String CompleteScreenKey = "CompleteScreen";
    /**
     * A static copy of the "TabDisplayPositions" text also held by TAB_DIS_POS and
     * TabDisplayPositions. The next field likewise copies the static SelectedWbsList.
     */
    public static final String TABDISPLAYPOSITIONS = "TabDisplayPositions";
    public static final String SELECTED_WBS_LIST = "selectedWbsList";

    /** Results sent when an inspection is committed: fail is 1, pass is 2 (A, accepted, is 3). */
    public final int inspection_fail = 1;
    public final int inspection_pass = 2;

    /** Attribute data type of a list where several entries can be ticked. */
    public static final String LIST_ATTRIBUTE_MULTISELECT_TYPE = "ML";
    /** Lookup value of the "all" entry of a multi-select list. */
    public final int CONSTANT_ALL = -1;
    /** Lookup type of the object-type list beside an object attribute. */
    public final int LOOKUPCOMPLETE_ATTRIBUTE_LOOKUPTYPEID = 8;

    /**
     * These are fixed English texts, not translated values. Code that compares a shown message
     * with one of them must match its exact wording and case.
     */
    public final String CONSTANT_ENTITY_UPDATED_SUCCESSFULLY = "Updated successfully";
    public final String ERROR_NO_CHANGES_TO_SAVE = "No changes to save";
    public final String ERROR_UNABLE_TO_UPDATE_ENTITY = "Unable to update";
}
