package com.drameno.proinspector;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InspectionSQLAdapter {

    /**
     * Database helper that upgrades the schema by adding columns and tables
     * when the version number rises.
     */
    public class InspectionDataBaseHelper extends SQLiteOpenHelper {

        /**
         * Adds every column and table in one pass; SQLiteOpenHelper runs onUpgrade inside a
         * transaction, so if any statement throws, all of them roll back and the stored version
         * stays at oldVersion.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                              final int newVersion) {
            // The whole block runs for any rise in version, whatever oldVersion was. SQLite
            // rejects ADD COLUMN for a name that already exists and CREATE TABLE for a table that
            // already exists, and execSQL then throws.
            if (newVersion > oldVersion) {
                // With DEFAULT 0, rows already in the table read 0 for these flags instead of
                // NULL, so they count as false without a backfill.
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMNotRequired INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutNotRequired INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN BOMFileName TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN Layout TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN OutputLayout TEXT");
                db.execSQL("ALTER TABLE PI_WorkflowActivitiesExecution ADD COLUMN LayoutBase64string TEXT");

                // Columns added with no DEFAULT read NULL on every row that existed before the
                // upgrade.
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ObjectAddress TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN CheckListName TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ShowInspectionDetails INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Xaxis TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Yaxis TEXT");

                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN PinColour TEXT");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN PinRowNo INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN Label2SI TEXT");


                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsCloneInspection INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsReInspection INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN IsShowActivityComments INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_InspectionDetails ADD COLUMN ProjectObjectId BIGINT DEFAULT 0");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsDynamicResponse INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaHeaderId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueFromDOUBLE ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN CompareValueTo DOUBLE ");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaExpressions TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaOutputType TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaPositive INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN FormulaNegative INTEGER DEFAULT 0");

                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN DefaultDescription TEXT ");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN IsCopyRepeatResponse INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistConfiguration ADD COLUMN AllowVideoAttachment INTEGER DEFAULT 0");

                // new tables
                db.execSQL("CREATE TABLE PI_FormulaHeaderTable (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "ChecklistId INTEGER, "+
                        "formulaHeaderId INTEGER, "+
                        "formulaConfigId INTEGER, "+
                        "expressionValue TEXT, "+
                        "FormulaValues String, "+
                        "expressionTypes TEXT);");

                // AUTOINCREMENT never reuses a deleted _id, so ids only grow; SQLite tracks this
                // in its sqlite_sequence table.
                db.execSQL("CREATE TABLE PI_ExecutionformulaTable (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "formulaResultHeader INTEGER, "+
                        "ScheduleID BIGINT, "+
                        "formulaConfigID INTEGER, "+
                        "ChecklistConfigID BIGINT, "+
                        "FormulaValues TEXT, "+
                        "TempFormulaValues TEXT, "+
                        "formulaAnsConfigId TEXT, "+
                        "RepeatOrder INTEGER, "+
                        "RepeatLevelOrder INTEGER, "+
                        "RepeatLevelId TEXT);");

                // column added in ChecklistExecution header table
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultHeader INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN FormulaResultValue TEXT ");


                // HasBOM starts at 0 on existing execution rows, like the BOMNotRequired and
                // LayoutNotRequired flags above.
                db.execSQL("ALTER TABLE PI_ChecklistExecutionDetails ADD COLUMN HasBOM INTEGER DEFAULT 0");
                db.execSQL("CREATE TABLE PI_FilterData (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "ProductId BIGINT, "+
                        "ScreenCode TEXT, "+
                        "FilterName TEXT, "+
                        "FilterValue TEXT);");

                // RecordCount has no default, so rows already in the table read NULL here, not 0.
                db.execSQL("ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN CreationDate TEXT");
                db.execSQL("ALTER TABLE PI_BOM_BPM_MasterDetails ADD COLUMN RecordCount INTEGER");

                db.execSQL("ALTER TABLE PI_ChecklistExecutionImages ADD COLUMN VideoPath TEXT ");

            }

        }

    }
}
