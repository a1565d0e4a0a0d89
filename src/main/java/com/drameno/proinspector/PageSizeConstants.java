package com.drameno.proinspector;

/**
 * Page sizes of the paged service calls: small pages for the lists shown on screen, larger ones
 * for what is downloaded in the background or loaded whole.
 */
public class PageSizeConstants {

    // Lists shown on screen, loaded page by page as the user scrolls
    public static final int INSPECTIONS_SIZE = 20;
    public static final int MY_INSPECTIONS_LIST_SIZE = 20;
    public static final int SUB_INSPECTION_LIST_SIZE = 20;
    public static final int ENTITY_LIST_PAGING_SIZE = 20;
    public static final int NOTIFICATIONS_SIZE = 20;
    public static final int DASHBOARD_DETAILS_SIZE = 20;
    public static final int INSPECTION_DETAILS_SIZE = 20;
    public static final int PARENT_OBJECT_SIZE = 20;
    public static final int ALL_TASK_MANAGER_LIST_SIZE = 20;
    public static final int ENTITY_TASK_MANAGER_LIST_SIZE = 20;
    public static final int ALL_OPEN_NC_LIST_SIZE = 20;

    // Downloads and lists loaded whole
    public static final int TRANSLATION_LIST_SIZE = 100;
    public static final int CHECKLIST_CONFIG_LITE_SIZE = 100;
    public static final int BOM_MASTER_LIST_SIZE = 100;
    public static final int ALL_LOOKUP_ITEMS_SIZE = 100;
    public static final int ALL_LOOKUP_ITEMS_MULTIPLE_PARENT_SIZE = 100;
    public static final int ALL_INTERNAL_TABLES_MASTERID_SIZE = 100;
    public static final int ALL_ENTITY_NEW_SIZE = 100;
    public static final int ALL_OBJECT_NEW_SIZE = 100;
    public static final int ALL_SUBTASK_LIST_PAGING_SIZE = 100;
    public static final int ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE = 100;
    public static final int TASK_LIST_SCHEDULEID_SIZE = 100;
}
