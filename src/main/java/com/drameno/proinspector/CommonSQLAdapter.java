/*
 * Keeps the app's local lists in one SQLite file: menus, entities, SOP and project documents, task
 * workflows with their attribute rows, and user profile images. A lazily created singleton opens
 * one writable database through the nested helper, and every method reuses that connection. Read
 * methods turn cursor rows into model objects. Write methods turn model objects into
 * ContentValues. Many methods catch exceptions, show the message as a Toast and return an empty
 * list, null or 0 instead of throwing. Saving a workflow nests the attribute save inside its own
 * transaction and learns whether that save failed from a shared flag field.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Task.TaskWorkFlow;
import com.drameno.proinspector.Task.TaskWorkFlowAttributes;
import com.drameno.proinspector.Task.TaskWorkFlowStatusAttributes;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.sop.model.SopData;

import java.util.ArrayList;
import java.util.List;

public class CommonSQLAdapter {

    /**
     * Used both to build the helper and as the Toast target for error messages. Because the
     * adapter is a singleton, this is whichever Context the first getInstance call passed.
     */
    public final Context context;
    public final CommonDataBaseHelper dbHelper;
    /**
     * Opened once in the constructor and shared by every query, insert, update and delete in this
     * class, including the nested transactions in the save methods.
     */
    public final SQLiteDatabase database;
    /**
     * Created by the first getInstance call. Later calls return it unchanged, whatever Context
     * they pass.
     */
    private static CommonSQLAdapter mInstance = null;
    /**
     * Links saveTaskWorkFlowAttributes to saveTaskWorkFlow. It is reset to false when an attribute
     * save starts and set to true when that save throws. saveTaskWorkFlow reads it after each
     * nested call to decide whether to abort the whole batch.
     */
    private boolean mAttributesSaveFailed = false;

    /**
     * getWritableDatabase creates the file through onCreate, or runs onUpgrade, before returning.
     * So both hooks run while this constructor is still executing and the database field is not
     * yet assigned.
     */
    private CommonSQLAdapter(Context context){
        this.context = context;
        this.dbHelper = new CommonDataBaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Logs a failing statement instead of throwing. A CREATE TABLE for a table that already exists
     * is only recorded, so the caller continues.
     */
    private void dbExecSQL(SQLiteDatabase db, String sql) {
        try
        {
            db.execSQL(sql);
        }
        catch (android.database.SQLException e)
        {
            Log.e("DB Error", e.toString());
        }
    }

    /**
     * Static, and takes the database as a parameter, because onUpgrade calls it from inside the
     * constructor's getWritableDatabase call, before the adapter's own database field is set. The
     * column list matches CREATE_PROJECT_DOCUMENT_TABLE in the helper.
     */
    public static void createProjectDocumentTable(CommonSQLAdapter sqlAdapter,SQLiteDatabase db) {
        sqlAdapter.dbExecSQL(db, "CREATE TABLE " + CommonSQLAdapter.CommonDataBaseHelper.PROJECT_DOCUMENT_TABLE + " ("+
                CommonSQLAdapter.CommonDataBaseHelper.DOC_ID+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.URL+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE+" TEXT, "+
                CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID+" LONG, "+
                CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID+" LONG, "+
                CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID+" LONG);");
    }

    /**
     * Synchronized, so two threads calling this at the same time cannot each build an adapter and
     * open the database twice.
     */
    public static synchronized CommonSQLAdapter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommonSQLAdapter(context);
        }
        return mInstance;
    }

    /**
     * Drops all eight tables and creates them again empty. deleteInternalTablesValues differs: it
     * only deletes rows, and only from six tables.
     */
    public void clearDB()
    {
        dbHelper.clearData(database);
    }

    /**
     * Removes every entity row whose EntityID equals the argument. The id is bound as a parameter,
     * and a failure shows a Toast.
     */
    public void deleteEntity(String sEntityID)
    {
        List<Entity> lstEntity = new ArrayList<>();
        try {
            String sDeleteQuery = CommonDataBaseHelper.EntityID+" = ?";
            database.delete(CommonDataBaseHelper.ENTITY_LIST, sDeleteQuery, new String[]{String.valueOf(sEntityID)});
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties six tables with an unconditional delete. The user profile image table and the
     * project document table keep their rows. The deletes are not wrapped in a transaction, so if
     * a later delete throws, the tables already emptied stay empty and the method returns false.
     */
    public boolean deleteInternalTablesValues() {
        boolean isDeleted = false;
        try {
            database.delete(CommonDataBaseHelper.MENU_LIST, null, null);
            database.delete(CommonDataBaseHelper.ENTITY_LIST, null, null);
            database.delete(CommonDataBaseHelper.SOP_TABLE, null, null);
            database.delete(CommonDataBaseHelper.TASK_WORKFLOW_TABLE, null, null);
            database.delete(CommonDataBaseHelper.TASK_WORKFLOW_ATTRIBUTES_TABLE, null, null);
            database.delete(CommonDataBaseHelper.TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE, null, null);
            isDeleted = true;
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            isDeleted = false;
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }

    /**
     * The argument is compared to the TaskWorkFlowId column, first in the attributes table and
     * then in the workflow table. Attributes go first so that none are left pointing at the
     * removed workflow. Status attribute rows are not touched. The result is the number of
     * workflow rows deleted, or 0 on failure.
     */
    public long deleteTaskWorkFlow(long lProductID) {
        try {
            // This call catches its own exception. If it fails, its Toast is shown and the
            // workflow delete below still runs.
            deleteTaskWorkFlowAttributes(lProductID);
            String sDelete = CommonDataBaseHelper.TASK_WORKFLOW_ID + " = " + lProductID;
            return database.delete(CommonDataBaseHelper.TASK_WORKFLOW_TABLE, sDelete, null);
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * Deletes every workflow row but leaves the attribute and status attribute tables as they are.
     */
    public long deleteTaskWorkFlow() {
        try {
            return database.delete(CommonDataBaseHelper.TASK_WORKFLOW_TABLE, null, null);
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * The product id is written into the SQL as a number and the entity id is bound. Both must
     * match for a row to be removed. For example, product 42 with entity "7" removes only rows
     * where ProductId = 42 AND EntityID = '7'.
     */
    public void deleteMenu(long lProductID, String sEntityID) {
        try {
            String sDeleteQuery = CommonDataBaseHelper.ProductId + " = " + lProductID + " AND " + CommonDataBaseHelper.EntityID + " = ?";
            database.delete(CommonDataBaseHelper.MENU_LIST, sDeleteQuery, new String[]{String.valueOf(sEntityID)});
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes all menu rows for one entity, whatever their product id.
     */
    public void deleteMenus(String sEntityID) {
        try {
            String sDeleteQuery = CommonDataBaseHelper.EntityID + " = ?";
            database.delete(CommonDataBaseHelper.MENU_LIST, sDeleteQuery, new String[]{String.valueOf(sEntityID)});
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the number of project document rows removed. The result is 0 both when no DocId
     * matched and when the delete threw.
     */
    public int deleteProjectDocument(String docId){
        try {
            String sDeleteQuery = CommonSQLAdapter.CommonDataBaseHelper.DOC_ID + " = ?";
            return database.delete(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_DOCUMENT_TABLE, sDeleteQuery, new String[]{String.valueOf(docId)});
        }
        catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * Does the same as deleteProjectDocument, but on the SOP table, which shares the DocId column
     * name.
     */
    public int deleteSopData(String docId) {
        try {
            String sDeleteQuery = CommonSQLAdapter.CommonDataBaseHelper.DOC_ID + " = ?";
            return database.delete(CommonSQLAdapter.CommonDataBaseHelper.SOP_TABLE, sDeleteQuery, new String[]{String.valueOf(docId)});
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * Removes the attribute rows of one workflow id. saveTaskWorkFlow calls this before
     * re-inserting attributes, so each save replaces the list instead of adding to it.
     */
    public long deleteTaskWorkFlowAttributes(long taskWorkFlowId) {
        try {
            String sDelete = CommonDataBaseHelper.TASK_WORKFLOW_ID + " = " + taskWorkFlowId;
            return database.delete(CommonDataBaseHelper.TASK_WORKFLOW_ATTRIBUTES_TABLE, sDelete, null);
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * Removes every status attribute row for the workflow id, across all detail ids and status
     * ids.
     */
    public long deleteTaskWorkFlowStatusAttributes(long taskWorkFlowId) {
        try {
            String sDelete = CommonDataBaseHelper.TASK_WORKFLOW_ID + " = " + taskWorkFlowId;
            return database.delete(CommonDataBaseHelper.TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE, sDelete, null);
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    /**
     * Has no try block, so database errors reach the caller. Returns the number of image rows
     * removed.
     */
    public int deleteUserProfileImages() {
        return database.delete(CommonDataBaseHelper.USER_PROFILE_IMAGE, null, null);
    }

    /**
     * The Range suppression covers getColumnIndex, which lint flags because it can return -1.
     * Every name looked up below is in the projection, so each index is found. Rows come back
     * ordered by OrderNo ascending. If the query or a read throws, the rows built so far are
     * returned after a Toast.
     */
    @SuppressLint("Range")
    public List<MenuList> getAllMenus() {
        List<MenuList> lstMenu= new ArrayList<>();
        try {
            String[] columns = new String[] { CommonDataBaseHelper.DisplayName,
                    CommonDataBaseHelper.MenuCode,
                    CommonDataBaseHelper.AttributeFamilyID,
                    CommonDataBaseHelper.OrderNo,
                    CommonDataBaseHelper.ProductId,
                    CommonDataBaseHelper.ImageUrl,
                    CommonDataBaseHelper.ImageBitmap,
                    CommonDataBaseHelper.EntityID,
                    CommonDataBaseHelper.ReScheduleBufferDays,
                    CommonDataBaseHelper.SendforScheduleAcceptance,
                    CommonDataBaseHelper.ScheduleType
            };

            String sOrderBy = CommonDataBaseHelper.OrderNo +" ASC";
            Cursor c = database.query(CommonDataBaseHelper.MENU_LIST, columns, null, null, null, null, sOrderBy);
            while (c.moveToNext()) {
                MenuList menu = new MenuList();
                menu.setDisplayName(c.getString(c.getColumnIndex(CommonDataBaseHelper.DisplayName)));
                menu.setMenuCode(c.getString(c.getColumnIndex(CommonDataBaseHelper.MenuCode)));
                menu.setAttributeFamilyId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.AttributeFamilyID)));
                menu.setOrderNo(c.getInt(c.getColumnIndex(CommonDataBaseHelper.OrderNo)));
                menu.setProductId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ProductId)));
                menu.setImageUrl((c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageUrl))));
                menu.setBitmapImage(c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageBitmap)));
                menu.setReScheduleBufferDays(c.getInt(c.getColumnIndex(CommonDataBaseHelper.ReScheduleBufferDays)));
                // Only a stored 1 gives true. A 0 gives false, and so does a NULL, because getInt
                // returns 0 for NULL.
                menu.setSendforScheduleAcceptance(c.getInt(c.getColumnIndex(CommonDataBaseHelper.SendforScheduleAcceptance)) == 1 ? true : false);
                menu.setScheduleType(c.getString(c.getColumnIndex(CommonDataBaseHelper.ScheduleType)));
                lstMenu.add(menu);
            }
            c.close();
            return lstMenu;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return lstMenu;
    }

    @SuppressLint("Range")
    public List<SopData> getAllSopData() {
        List<SopData> sopData =  new ArrayList<>();
        try {
            String[] columns = new String[]{
                    CommonDataBaseHelper.DOC_ID,
                    CommonDataBaseHelper.PRODUCT_NAME,
                    CommonDataBaseHelper.ENTITY_NAME,
                    CommonDataBaseHelper.FILE_NAME,
                    CommonDataBaseHelper.URL,
                    CommonDataBaseHelper.UPDATED_DATE,
                    CommonDataBaseHelper.DOWNLOADED_DATE
            };
            Cursor c = database.query(CommonDataBaseHelper.SOP_TABLE, columns, null, null, null, null, null);
            while (c.moveToNext()) {
                SopData sop = new SopData();
                sop.setDocId((c.getString(c.getColumnIndex(CommonDataBaseHelper.DOC_ID))));
                sop.setProductName((c.getString(c.getColumnIndex(CommonDataBaseHelper.PRODUCT_NAME))));
                sop.setEntityName((c.getString(c.getColumnIndex(CommonDataBaseHelper.ENTITY_NAME))));
                sop.setFileName((c.getString(c.getColumnIndex(CommonDataBaseHelper.FILE_NAME))));
                sop.setUrl((c.getString(c.getColumnIndex(CommonDataBaseHelper.URL))));
                sop.setUpdateDate((c.getString(c.getColumnIndex(CommonDataBaseHelper.UPDATED_DATE))));
                sop.setDownloadedDate((c.getString(c.getColumnIndex(CommonDataBaseHelper.DOWNLOADED_DATE))));
                sopData.add(sop);
            }
            c.close();
        } catch (Exception e) {
            String sExc = e.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
        return sopData;
    }

    @SuppressLint("Range")
    public List<Entity> getEntity() {
        List<Entity> lstEntity= new ArrayList<>();
        Cursor c = null;
        try {
            String[] columns = new String[] { CommonDataBaseHelper.EntityName,
                    CommonDataBaseHelper.EntityID,
                    CommonDataBaseHelper.IsDefault
            };

            c = database.query(CommonDataBaseHelper.ENTITY_LIST, columns, null, null, null, null, null);
            while (c.moveToNext()) {
                Entity entity = new Entity();
                entity.setEntityName(c.getString(c.getColumnIndex(CommonDataBaseHelper.EntityName)));
                entity.setEntityId(c.getString(c.getColumnIndex(CommonDataBaseHelper.EntityID)));
                entity.setIsDefault(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IsDefault)));
                lstEntity.add(entity);
            }
        }  catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return lstEntity;
    }

    /**
     * Returns the last matching row, or null when none matches or on any error. With several
     * matches, rows arrive in OrderNo ascending, so the one with the highest OrderNo wins.
     * insertMenu relies on this null to decide whether to delete before inserting.
     */
    @SuppressLint("Range")
    public MenuList getMenu(long lProductID, String sEntityID) {
        Cursor c = null;
        MenuList menu = null;
        try {
            String[] columns = new String[] { CommonDataBaseHelper.DisplayName,
                    CommonDataBaseHelper.MenuCode,
                    CommonDataBaseHelper.AttributeFamilyID,
                    CommonDataBaseHelper.OrderNo,
                    CommonDataBaseHelper.ProductId,
                    CommonDataBaseHelper.ImageUrl,
                    CommonDataBaseHelper.ImageBitmap,
                    CommonDataBaseHelper.EntityID,
                    CommonDataBaseHelper.ReScheduleBufferDays,
                    CommonDataBaseHelper.SendforScheduleAcceptance,
                    CommonDataBaseHelper.ScheduleType
            };

            String sOrderBy = CommonDataBaseHelper.OrderNo +" ASC";
            // A null or non-numeric entity id makes parseLong throw NumberFormatException. The
            // catch below then shows it and null is returned. For an id of "0" or less, the entity
            // filter is dropped: product 42 with entity "0" matches every menu row of product 42.
            if(Long.parseLong(sEntityID) <= 0) {
                String sWhereClause = CommonDataBaseHelper.ProductId + " = " + lProductID;
                c = database.query(CommonDataBaseHelper.MENU_LIST, columns, sWhereClause, null, null, null, sOrderBy);
            }else {
                String sWhereClause = CommonDataBaseHelper.ProductId + " = " + lProductID + " AND " + CommonDataBaseHelper.EntityID + " = ?";
                c = database.query(CommonDataBaseHelper.MENU_LIST, columns, sWhereClause, new String[]{sEntityID}, null, null, sOrderBy);
            }
            while (c.moveToNext()) {
                 menu = new MenuList();
                menu.setDisplayName(c.getString(c.getColumnIndex(CommonDataBaseHelper.DisplayName)));
                menu.setMenuCode(c.getString(c.getColumnIndex(CommonDataBaseHelper.MenuCode)));
                menu.setAttributeFamilyId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.AttributeFamilyID)));
                menu.setOrderNo(c.getInt(c.getColumnIndex(CommonDataBaseHelper.OrderNo)));
                menu.setProductId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ProductId)));
                menu.setImageUrl((c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageUrl))));
                menu.setBitmapImage(c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageBitmap)));
                menu.setReScheduleBufferDays(c.getInt(c.getColumnIndex(CommonDataBaseHelper.ReScheduleBufferDays)));
                menu.setSendforScheduleAcceptance(c.getInt(c.getColumnIndex(CommonDataBaseHelper.SendforScheduleAcceptance)) == 1 ? true : false);
                menu.setScheduleType(c.getString(c.getColumnIndex(CommonDataBaseHelper.ScheduleType)));
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return menu;
    }

    @SuppressLint("Range")
    public List<MenuList> getMenus(String sEntityID) {
        List<MenuList> lstMenu= new ArrayList<>();
        try {
            String[] columns = new String[] { CommonDataBaseHelper.DisplayName,
                    CommonDataBaseHelper.MenuCode,
                    CommonDataBaseHelper.AttributeFamilyID,
                    CommonDataBaseHelper.OrderNo,
                    CommonDataBaseHelper.ProductId,
                    CommonDataBaseHelper.ImageUrl,
                    CommonDataBaseHelper.ImageBitmap,
                    CommonDataBaseHelper.EntityID,
                    CommonDataBaseHelper.ReScheduleBufferDays,
                    CommonDataBaseHelper.SendforScheduleAcceptance,
                    CommonDataBaseHelper.ScheduleType
            };
            String sWhereClause = CommonDataBaseHelper.EntityID + " = ?";
            String sOrderBy = CommonDataBaseHelper.OrderNo +" ASC";
            Cursor c = database.query(CommonDataBaseHelper.MENU_LIST, columns, sWhereClause, new String[]{String.valueOf(sEntityID)}, null, null, sOrderBy);
            while (c.moveToNext()) {
                MenuList menu = new MenuList();
                menu.setDisplayName(c.getString(c.getColumnIndex(CommonDataBaseHelper.DisplayName)));
                menu.setMenuCode(c.getString(c.getColumnIndex(CommonDataBaseHelper.MenuCode)));
                menu.setAttributeFamilyId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.AttributeFamilyID)));
                menu.setOrderNo(c.getInt(c.getColumnIndex(CommonDataBaseHelper.OrderNo)));
                menu.setProductId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ProductId)));
                menu.setImageUrl((c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageUrl))));
                menu.setBitmapImage(c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageBitmap)));
                menu.setReScheduleBufferDays(c.getInt(c.getColumnIndex(CommonDataBaseHelper.ReScheduleBufferDays)));
                menu.setSendforScheduleAcceptance(c.getInt(c.getColumnIndex(CommonDataBaseHelper.SendforScheduleAcceptance)) == 1 ? true : false);
                menu.setScheduleType(c.getString(c.getColumnIndex(CommonDataBaseHelper.ScheduleType)));
                lstMenu.add(menu);
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return lstMenu;
    }

    @SuppressLint("Range")
    public SopData getProjectDocument(String docId) {
        SopData sopData = null;
        try {
            String[] columns = new String[]{
                    CommonSQLAdapter.CommonDataBaseHelper.DOC_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.URL,
                    CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE,
                    CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE,
                    CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID
            };
            String sWhereClause = CommonSQLAdapter.CommonDataBaseHelper.DOC_ID + " = ?";
            Cursor c = database.query(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_DOCUMENT_TABLE, columns, sWhereClause, new String[]{String.valueOf(docId)}, null, null, null);
            while (c.moveToNext()) {
                sopData = new SopData();
                sopData.setDocId((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.DOC_ID))));
                sopData.setProductName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME))));
                sopData.setEntityName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME))));
                sopData.setFileName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME))));
                sopData.setUrl((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.URL))));
                sopData.setUpdateDate((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE))));
                sopData.setDownloadedDate((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE))));
                sopData.setScheduleId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID))));
                sopData.setProjectId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID))));
                sopData.setProjectObjectId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID))));
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return sopData;
    }

    @SuppressLint("Range")
    public List<SopData> getProjectDocumentByProjectId(long projectId, long projObjectId) {
        List<SopData> sopDataList = new ArrayList<SopData>();
        try {
            String[] columns = new String[]{
                    CommonSQLAdapter.CommonDataBaseHelper.DOC_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME,
                    CommonSQLAdapter.CommonDataBaseHelper.URL,
                    CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE,
                    CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE,
                    CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID,
                    CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID
            };
            // With projectId 7 and projObjectId 3 the clause is "ProjectId = 7 AND
            // (ProjectObjectId = 3 OR ProjectObjectId = 0)", so documents stored with object id 0
            // are returned for every object of the project. With projObjectId 0 or less it becomes
            // "ProjectId = 7", which returns every document of the project.
            String sWhereClause = projObjectId > 0 ? CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID + " = " + projectId + " AND (" + CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID + " = " + projObjectId + " OR " + CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID + " = 0)" : CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID + " = " + projectId;
            Cursor c = database.query(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_DOCUMENT_TABLE, columns, sWhereClause, null, null, null, null);
            while (c.moveToNext()) {
                SopData sopData = new SopData();
                sopData.setDocId((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.DOC_ID))));
                sopData.setProductName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME))));
                sopData.setEntityName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME))));
                sopData.setFileName((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME))));
                sopData.setUrl((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.URL))));
                sopData.setUpdateDate((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE))));
                sopData.setDownloadedDate((c.getString(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE))));
                sopData.setScheduleId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID))));
                sopData.setProjectId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID))));
                sopData.setProjectObjectId((c.getLong(c.getColumnIndex(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID))));
                sopDataList.add(sopData);
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return sopDataList;
    }

    @SuppressLint("Range")
    public SopData getSopData(String docId) {
        SopData sopData = null;
        try {
            String[] columns = new String[]{
                    CommonDataBaseHelper.DOC_ID,
                    CommonDataBaseHelper.PRODUCT_NAME,
                    CommonDataBaseHelper.ENTITY_NAME,
                    CommonDataBaseHelper.FILE_NAME,
                    CommonDataBaseHelper.URL,
                    CommonDataBaseHelper.UPDATED_DATE,
                    CommonDataBaseHelper.DOWNLOADED_DATE
            };
            String sWhereClause = CommonDataBaseHelper.DOC_ID + " = ?";
            Cursor c = database.query(CommonDataBaseHelper.SOP_TABLE, columns, sWhereClause, new String[]{String.valueOf(docId)}, null, null, null);
            while (c.moveToNext()) {
                sopData = new SopData();
                sopData.setDocId((c.getString(c.getColumnIndex(CommonDataBaseHelper.DOC_ID))));
                sopData.setProductName((c.getString(c.getColumnIndex(CommonDataBaseHelper.PRODUCT_NAME))));
                sopData.setEntityName((c.getString(c.getColumnIndex(CommonDataBaseHelper.ENTITY_NAME))));
                sopData.setFileName((c.getString(c.getColumnIndex(CommonDataBaseHelper.FILE_NAME))));
                sopData.setUrl((c.getString(c.getColumnIndex(CommonDataBaseHelper.URL))));
                sopData.setUpdateDate((c.getString(c.getColumnIndex(CommonDataBaseHelper.UPDATED_DATE))));
                sopData.setDownloadedDate((c.getString(c.getColumnIndex(CommonDataBaseHelper.DOWNLOADED_DATE))));
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return sopData;
    }

    /**
     * Looks for a workflow in two steps. It first tries the product, narrowed to the task type
     * only when the type id is positive. If that finds nothing, it falls back to any row flagged
     * IsDefault = 1. For example, productID 5 and taskTypeID 0 first try "ProductId = 5". An error
     * in the first query also returns null, so it too leads to the default lookup.
     */
    public TaskWorkFlow getTaskWorkFlow(long productID, int taskTypeID) {
        String sWhereClause = (taskTypeID > 0) ? CommonDataBaseHelper.ProductId +" = "+productID+" AND "+ CommonDataBaseHelper.TASK_TYPE_ID+" = "+taskTypeID : CommonDataBaseHelper.ProductId +" = "+productID;
        TaskWorkFlow workFlow = getTaskWorkFlowCommon(sWhereClause);
        if(workFlow != null)
            return workFlow;
        else {
            sWhereClause = CommonDataBaseHelper.IsDefault + " = 1";
            return getTaskWorkFlowCommon(sWhereClause);
        }
    }

    /**
     * The where clause is used exactly as given, with no bound arguments, so callers must build
     * valid SQL. Each row's attribute list is loaded by a second query while this cursor is still
     * open. Only the last row read is returned, together with its attributes, or null if no row
     * matched.
     */
    @SuppressLint("Range")
    public TaskWorkFlow getTaskWorkFlowCommon(String sWhereClause) {

        TaskWorkFlow taskWorkFlow = null;
        Cursor c = null;
        try {
            String[] columns = {
                    CommonDataBaseHelper.TASK_WORKFLOW_ID,
                    CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID,
                    CommonDataBaseHelper.ProductId,
                    CommonDataBaseHelper.IS_ALL_USERS,
                    CommonDataBaseHelper.IS_INSPECTION_INITIATOR,
                    CommonDataBaseHelper.TASK_STATUS,
                    CommonDataBaseHelper.TASK_TYPE_ID,
                    CommonDataBaseHelper.TASK_TYPE,
                    CommonDataBaseHelper.IsAllowToAddSubTask,
                    CommonDataBaseHelper.IsAllowToViewSubTask,
                    CommonDataBaseHelper.IsAllowToEditSubTask,
                    CommonDataBaseHelper.IsDefault,
                    CommonDataBaseHelper.DueDateInterval,
                    CommonDataBaseHelper.isCommentsEnable
            };
            c = database.query(CommonDataBaseHelper.TASK_WORKFLOW_TABLE, columns, sWhereClause, null, null, null, null);
            while (c.moveToNext()) {
                taskWorkFlow = new TaskWorkFlow();
                taskWorkFlow.setTaskWorkFlowId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_WORKFLOW_ID)));
                taskWorkFlow.setTaskWorkFlowDetailsId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID)));
                taskWorkFlow.setProductId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ProductId)));
                taskWorkFlow.setIsAllUsers(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IS_ALL_USERS)) == 1 ? true : false);
                taskWorkFlow.setIsInspectionInitiator(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IS_INSPECTION_INITIATOR)) == 1 ? true : false);
                taskWorkFlow.setTaskStatus(c.getString(c.getColumnIndex(CommonDataBaseHelper.TASK_STATUS)));
                taskWorkFlow.setTaskTypeId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_TYPE_ID)));
                taskWorkFlow.setTaskType(c.getString(c.getColumnIndex(CommonDataBaseHelper.TASK_TYPE)));
                taskWorkFlow.setAllowToAddSubTask(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IsAllowToAddSubTask)) == 1 ? true : false);
                taskWorkFlow.setAllowToEditSubTask(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IsAllowToEditSubTask)) == 1 ? true : false);
                taskWorkFlow.setAllowToViewSubTask(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IsAllowToViewSubTask)) == 1 ? true : false);
                taskWorkFlow.setDefault(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IsDefault)) == 1 ? true : false);
                taskWorkFlow.setCommentsEnable(c.getInt(c.getColumnIndex(CommonDataBaseHelper.isCommentsEnable)) == 1 ? true : false);
                taskWorkFlow.setDueDateInterval(c.getInt(c.getColumnIndex(CommonDataBaseHelper.DueDateInterval)));
                // Attributes are matched by the TaskWorkFlowId just read. In the order chosen by
                // getTaskWorkFlowAttributes, the order they were saved in does not matter.
                taskWorkFlow.setTaskWorkFlowAttributes(getTaskWorkFlowAttributes(taskWorkFlow.getTaskWorkFlowId()));
            }
        } catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return taskWorkFlow;
    }

    /**
     * Returns the attribute rows of one workflow id, sorted by SortOrder ascending. An empty list
     * means there are no rows or an error occurred.
     */
    @SuppressLint("Range")
    public List<TaskWorkFlowAttributes> getTaskWorkFlowAttributes(long taskWorkFlowId) {
        List<TaskWorkFlowAttributes> lstTaskWorkFlowAttributes = new ArrayList<>();
        Cursor c = null;
        try {
            String[] columns = {
                    CommonDataBaseHelper.UID,
                    CommonDataBaseHelper.TASK_WORKFLOW_ID,
                    CommonDataBaseHelper.ATTRIBUTE_ID,
                    CommonDataBaseHelper.SORT_ORDER
            };

            String sOrderBy = CommonDataBaseHelper.SORT_ORDER + " ASC";
            String sWhereClause = CommonDataBaseHelper.TASK_WORKFLOW_ID + " = " + taskWorkFlowId;
            c = database.query(CommonDataBaseHelper.TASK_WORKFLOW_ATTRIBUTES_TABLE, columns, sWhereClause, null, null, null, sOrderBy);

            while (c.moveToNext()) {
                TaskWorkFlowAttributes occurance = new TaskWorkFlowAttributes();
                occurance.setId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.UID)));
                occurance.setTaskWorkFlowId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_WORKFLOW_ID)));
                occurance.setAttributeId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ATTRIBUTE_ID)));
                occurance.setSortOrder(c.getInt(c.getColumnIndex(CommonDataBaseHelper.SORT_ORDER)));
                lstTaskWorkFlowAttributes.add(occurance);
            }
        } catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lstTaskWorkFlowAttributes;
    }

    /**
     * A row is returned only when all three ids match. For example, (10, 20, 3) becomes
     * "TaskWorkFlowId = 10 And TaskWorkFlowDetailsId = 20 And StatusId = 3". SQL keywords ignore
     * case, so "And" works. IsEnable is true only for a stored 1.
     */
    @SuppressLint("Range")
    public List<TaskWorkFlowStatusAttributes> getTaskWorkFlowStatusAttributes(long taskWorkFlowId, long taskWorkFlowDetailsId, int statusId) {
        List<TaskWorkFlowStatusAttributes> lstTaskWorkFlowAttributes = new ArrayList<>();
        Cursor c = null;
        try {
            String[] columns = {
                    CommonDataBaseHelper.UID,
                    CommonDataBaseHelper.TASK_WORKFLOW_ID,
                    CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID,
                    CommonDataBaseHelper.ATTRIBUTE_ID,
                    CommonDataBaseHelper.STATUS_ID,
                    CommonDataBaseHelper.IS_ENABLE
            };

            String sWhereClause = CommonDataBaseHelper.TASK_WORKFLOW_ID + " = " + taskWorkFlowId +
                    " And " + CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID + " = " + taskWorkFlowDetailsId +
                    " And " + CommonDataBaseHelper.STATUS_ID + " = " + statusId;
            c = database.query(CommonDataBaseHelper.TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE, columns, sWhereClause, null, null, null, null);

            while (c.moveToNext()) {
                TaskWorkFlowStatusAttributes occurance = new TaskWorkFlowStatusAttributes();
                occurance.setId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.UID)));
                occurance.setTaskWorkFlowId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_WORKFLOW_ID)));
                occurance.setTaskWorkFlowDetailsId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID)));
                occurance.setAttributeId(c.getLong(c.getColumnIndex(CommonDataBaseHelper.ATTRIBUTE_ID)));
                occurance.setStatusId(c.getInt(c.getColumnIndex(CommonDataBaseHelper.STATUS_ID)));
                occurance.setEnable(c.getInt(c.getColumnIndex(CommonDataBaseHelper.IS_ENABLE)) == 1 ? true : false);
                lstTaskWorkFlowAttributes.add(occurance);
            }
        } catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lstTaskWorkFlowAttributes;
    }

    /**
     * No try block, so query errors reach the caller. Returns null when no row has this user id;
     * with several rows, the last one read is returned. The value passed to setUserID comes from
     * the UserId column.
     */
    @SuppressLint("Range")
    public User getUserImageByID(int iUserID){
        String[] columns = new String[]{ CommonDataBaseHelper.UID,CommonDataBaseHelper.USERID,CommonDataBaseHelper.ImageBase64String};
        String sWhereClause = CommonDataBaseHelper.USERID + " = "+iUserID+"";
        Cursor c = database.query(CommonDataBaseHelper.USER_PROFILE_IMAGE, columns, sWhereClause, null, null, null, null);
        User user = null;
        while (c.moveToNext()) {
            user = new User();
            user.setUserID(c.getString(c.getColumnIndex(CommonDataBaseHelper.USERID)));
            user.setBase64String(c.getString(c.getColumnIndex(CommonDataBaseHelper.ImageBase64String)));
        }
        c.close();
        return user;
    }

    /**
     * Nothing checks for an existing row, so inserting the same entity twice stores two rows and
     * getEntity returns both. SQLiteDatabase.insert reports a failed insert by returning -1 rather
     * than throwing, so such a failure does not reach this catch.
     */
    public void insertEntity(Entity entity)
    {
        try {
            ContentValues cvInitialValues = new ContentValues();
            cvInitialValues.put(CommonDataBaseHelper.EntityID, entity.getEntityId());
            cvInitialValues.put(CommonDataBaseHelper.EntityName, entity.getEntityName());
            cvInitialValues.put(CommonDataBaseHelper.IsDefault, entity.getIsDefault());
            database.insert(CommonDataBaseHelper.ENTITY_LIST, null, cvInitialValues);
        } catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces a menu entry. An existing row for the product and entity is deleted first, then the
     * new row is written. The image string comes from the argument, not from the menu object.
     */
    public void insertMenu(MenuList menu,String sEntityID,String sBitmapImage) {
        try {
            // getMenu ignores the entity when its id is 0 or less, but deleteMenu always filters
            // by EntityID. With entity "0", a menu found under another entity is therefore not
            // deleted. With a non-numeric entity id, getMenu returns null and no delete happens,
            // so a second row is added.
            MenuList mList = getMenu(menu.getProductId(),sEntityID);
            if(mList != null){
                // A product id of 0 or less never triggers the delete, so repeated inserts for
                // such menus add new rows each time.
                if(menu.getProductId() > 0) {
                    deleteMenu(menu.getProductId(), sEntityID);
                }
            }
            ContentValues cvInitialValues = new ContentValues();
            cvInitialValues.put(CommonDataBaseHelper.DisplayName, menu.getDisplayName());
            cvInitialValues.put(CommonDataBaseHelper.MenuCode, menu.getMenuCode());
            cvInitialValues.put(CommonDataBaseHelper.AttributeFamilyID, menu.getAttributeFamilyId());
            cvInitialValues.put(CommonDataBaseHelper.OrderNo, menu.getOrderNo());
            cvInitialValues.put(CommonDataBaseHelper.EntityID, sEntityID);
            cvInitialValues.put(CommonDataBaseHelper.ProductId, menu.getProductId());
            cvInitialValues.put(CommonDataBaseHelper.ImageUrl, menu.getImageUrl());
            cvInitialValues.put(CommonDataBaseHelper.ImageBitmap,sBitmapImage);
            cvInitialValues.put(CommonDataBaseHelper.IsTaskProduct, menu.getIsTaskProduct());
            cvInitialValues.put(CommonDataBaseHelper.ReScheduleBufferDays, menu.getReScheduleBufferDays());
            cvInitialValues.put(CommonDataBaseHelper.SendforScheduleAcceptance, menu.getSendforScheduleAcceptance());
            cvInitialValues.put(CommonDataBaseHelper.ScheduleType, menu.getScheduleType());
            database.insert(CommonDataBaseHelper.MENU_LIST, null, cvInitialValues);
        } catch (Exception exc) {
            String sExc = exc.getMessage();
            Toast.makeText(context, sExc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no try block and no duplicate check. It returns the new row id, or -1 when insert fails.
     * getUserImageByID returns the last of several rows for one user.
     */
    public long insertUserProfileImage(User sUser)
    {
        ContentValues cvInValues = new ContentValues();
        cvInValues.put(CommonDataBaseHelper.USERID, sUser.getUserID());
        cvInValues.put(CommonDataBaseHelper.ImageBase64String, sUser.getBase64String());
        return database.insert(CommonDataBaseHelper.USER_PROFILE_IMAGE, null, cvInValues);
    }

    /**
     * Adds a row every time, even for a DocId already stored. It returns the new row id, -1 if
     * insert fails, or 0 if building the values throws. Failures are only logged, with no Toast.
     */
    public long saveProjectDocuments(SopData sopData) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.DOC_ID, sopData.getDocId());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.PRODUCT_NAME, sopData.getProductName());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.ENTITY_NAME, sopData.getEntityName());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.FILE_NAME, sopData.getFileName());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.URL, sopData.getUrl());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.UPDATED_DATE, sopData.getUpdateDate());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.DOWNLOADED_DATE, sopData.getDownloadedDate());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.SCHEDULE_ID, sopData.getScheduleId());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_ID, sopData.getProjectId());
            initialValues.put(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_OBJECT_ID, sopData.getProjectObjectId());
            return database.insert(CommonSQLAdapter.CommonDataBaseHelper.PROJECT_DOCUMENT_TABLE, null, initialValues);
        } catch (Exception e) {
            Log.i("Project Table Error", "Error on save Project data");
            return 0;
        }
    }

    /**
     * Does the same as saveProjectDocuments, but writes only the seven SOP columns into the SOP
     * table.
     */
    public long saveSopData(SopData sopData) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(CommonDataBaseHelper.DOC_ID, sopData.getDocId());
            initialValues.put(CommonDataBaseHelper.PRODUCT_NAME, sopData.getProductName());
            initialValues.put(CommonDataBaseHelper.ENTITY_NAME, sopData.getEntityName());
            initialValues.put(CommonDataBaseHelper.FILE_NAME, sopData.getFileName());
            initialValues.put(CommonDataBaseHelper.URL, sopData.getUrl());
            initialValues.put(CommonDataBaseHelper.UPDATED_DATE, sopData.getUpdateDate());
            initialValues.put(CommonDataBaseHelper.DOWNLOADED_DATE,  sopData.getDownloadedDate());
            return database.insert(CommonDataBaseHelper.SOP_TABLE, null, initialValues);
        } catch (Exception e) {
            Log.i("Sop Table Error", "Error on save SOP data");
            return 0;
        }
    }

    /**
     * All inserts run in one transaction. Returns the row id of the last workflow inserted, or 0
     * for an empty list. After a rollback it returns 0.
     */
    public long saveTaskWorkFlow(List<TaskWorkFlow> lstTaskWorkFlow) {
        // Everything below, including the nested attribute transactions, commits or rolls back
        // together when the matching endTransaction runs.
        database.beginTransaction();
        long lRowID = 0;
        try {
            for (TaskWorkFlow taskWorkFlow : lstTaskWorkFlow) {
                ContentValues cvInitialValues = new ContentValues();
                cvInitialValues.put(CommonDataBaseHelper.TASK_WORKFLOW_ID, taskWorkFlow.getTaskWorkFlowId());
                cvInitialValues.put(CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID, taskWorkFlow.getTaskWorkFlowDetailsId());
                cvInitialValues.put(CommonDataBaseHelper.ProductId, taskWorkFlow.getProductId());
                cvInitialValues.put(CommonDataBaseHelper.IS_ALL_USERS, taskWorkFlow.getIsAllUsers());
                cvInitialValues.put(CommonDataBaseHelper.IS_INSPECTION_INITIATOR, taskWorkFlow.getIsInspectionInitiator());
                cvInitialValues.put(CommonDataBaseHelper.TASK_STATUS, taskWorkFlow.getTaskStatus());
                cvInitialValues.put(CommonDataBaseHelper.TASK_TYPE_ID, taskWorkFlow.getTaskTypeId());
                cvInitialValues.put(CommonDataBaseHelper.TASK_TYPE, taskWorkFlow.getTaskType());
                cvInitialValues.put(CommonDataBaseHelper.IsAllowToAddSubTask, taskWorkFlow.isAllowToAddSubTask());
                cvInitialValues.put(CommonDataBaseHelper.IsAllowToEditSubTask, taskWorkFlow.isAllowToEditSubTask());
                cvInitialValues.put(CommonDataBaseHelper.IsAllowToViewSubTask, taskWorkFlow.isAllowToViewSubTask());
                cvInitialValues.put(CommonDataBaseHelper.IsDefault, taskWorkFlow.isDefault());
                cvInitialValues.put(CommonDataBaseHelper.DueDateInterval, taskWorkFlow.getDueDateInterval());
                cvInitialValues.put(CommonDataBaseHelper.isCommentsEnable, taskWorkFlow.isCommentsEnable());
                // Workflow rows are not deleted first, so saving a workflow id that is already
                // stored adds another row. getTaskWorkFlowCommon then returns whichever of them it
                // reads last.
                lRowID = database.insert(CommonDataBaseHelper.TASK_WORKFLOW_TABLE, null, cvInitialValues);
                deleteTaskWorkFlowAttributes(taskWorkFlow.getTaskWorkFlowId());
                // The nested beginTransaction joins this outer transaction. If the nested one ends
                // without being marked successful, Android rolls back the whole outer transaction
                // when it ends, including workflows inserted in earlier iterations.
                saveTaskWorkFlowAttributes(taskWorkFlow.getTaskWorkFlowAttributes());
                // The flag is the only way a nested failure is seen here, because
                // saveTaskWorkFlowAttributes catches its own exception. Throwing skips the rest of
                // the list and setTransactionSuccessful, so the return value becomes 0.
                if (mAttributesSaveFailed) {
                    // android.database.SQLException is unchecked, so it can be thrown here without
                    // a throws clause. It is caught just below.
                    throw new SQLException("Task workflow attributes were not saved");
                }
            }
            database.setTransactionSuccessful();

        } catch (Exception exc) {
            // Reset because a rolled-back transaction leaves no row behind the id returned by the
            // last insert.
            lRowID = 0;
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on both paths. It commits only when setTransactionSuccessful was reached;
            // otherwise it rolls back.
            database.endTransaction();
        }
        return lRowID;
    }

    /**
     * Called on its own, this runs in its own transaction. Called from saveTaskWorkFlow, it joins
     * the outer one. It returns the row id of the last attribute inserted, or 0 for an empty list.
     */
    public long saveTaskWorkFlowAttributes(List<TaskWorkFlowAttributes> lstTaskWorkFlowAttributes) {
        database.beginTransaction();
        long lRowID = 0;
        try {
            // Reset on every call, so a failure from an earlier call does not make the next
            // saveTaskWorkFlow abort. An insert that returns -1 does not throw, so it leaves the
            // flag false.
            mAttributesSaveFailed = false;
            for (TaskWorkFlowAttributes objTaskWorkFlowAttributes : lstTaskWorkFlowAttributes) {
                ContentValues cvInitialValues = new ContentValues();
                cvInitialValues.put(CommonDataBaseHelper.TASK_WORKFLOW_ID, objTaskWorkFlowAttributes.getTaskWorkFlowId());
                cvInitialValues.put(CommonDataBaseHelper.ATTRIBUTE_ID, objTaskWorkFlowAttributes.getAttributeId());
                cvInitialValues.put(CommonDataBaseHelper.SORT_ORDER, objTaskWorkFlowAttributes.getSortOrder());
                lRowID = database.insert(CommonDataBaseHelper.TASK_WORKFLOW_ATTRIBUTES_TABLE, null, cvInitialValues);
            }
            database.setTransactionSuccessful();

        } catch (Exception exc) {
            // Set before endTransaction runs, so the caller sees it as soon as this method
            // returns.
            mAttributesSaveFailed = true;
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        return lRowID;
    }

    /**
     * Inserts all rows in one transaction. An empty list returns 0 and writes nothing. Unlike
     * saveTaskWorkFlowAttributes, it sets no failure flag. A failure shows only a Toast, and
     * endTransaction rolls the batch back.
     */
    public long saveTaskWorkFlowStatusAttributes(List<TaskWorkFlowStatusAttributes> lstTaskWorkFlowStatusAttributes) {
        database.beginTransaction();
        long lRowID = 0;
        try {
            for (TaskWorkFlowStatusAttributes objTaskWorkFlowAttributes : lstTaskWorkFlowStatusAttributes) {
                ContentValues cvInitialValues = new ContentValues();
                cvInitialValues.put(CommonDataBaseHelper.TASK_WORKFLOW_ID, objTaskWorkFlowAttributes.getTaskWorkFlowId());
                cvInitialValues.put(CommonDataBaseHelper.TASK_WORKFLOW_DETAILS_ID, objTaskWorkFlowAttributes.getTaskWorkFlowDetailsId());
                cvInitialValues.put(CommonDataBaseHelper.ATTRIBUTE_ID, objTaskWorkFlowAttributes.getAttributeId());
                cvInitialValues.put(CommonDataBaseHelper.STATUS_ID, objTaskWorkFlowAttributes.getStatusId());
                cvInitialValues.put(CommonDataBaseHelper.IS_ENABLE, objTaskWorkFlowAttributes.isEnable());
                lRowID = database.insert(CommonDataBaseHelper.TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE, null, cvInitialValues);
            }
            database.setTransactionSuccessful();

        } catch (Exception exc) {
            Toast.makeText(context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            database.endTransaction();
        }
        return lRowID;
    }

    /**
     * Has no try block, so errors reach the caller. Both where values are bound as text. ProductId
     * is declared LONG, which SQLite gives NUMERIC affinity, so a bound "42" is converted and
     * still matches the stored 42.
     */
    public void updateMenuImage(MenuList menu, String entityID, String sImage){
        ContentValues cvInitialValues = new ContentValues();
        cvInitialValues.put(CommonDataBaseHelper.ImageBitmap, sImage);
        String[] whereArg = new String[]{String.valueOf(menu.getProductId()),entityID};
        database.update(CommonDataBaseHelper.MENU_LIST, cvInitialValues, CommonDataBaseHelper.ProductId+" =? AND "+CommonDataBaseHelper.EntityID+" =?", whereArg);
    }

    /** Stores the menu image for every menu row with this menu code. */
    public void updateEntityMenuImage(String menuCode, String sImage) {
        ContentValues cvInitialValues = new ContentValues();
        cvInitialValues.put(CommonDataBaseHelper.ImageBitmap, sImage);
        database.update(CommonDataBaseHelper.MENU_LIST, cvInitialValues, CommonDataBaseHelper.MenuCode + " =?", new String[]{menuCode});
    }

    /**
     * Non-static inner class, so onUpgrade can reach the enclosing adapter through
     * CommonSQLAdapter.this. The private static final strings are compile-time constants, which
     * Java allows in an inner class. The outer class can read them because they are members of its
     * own nested class.
     */
    public class CommonDataBaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "ProInspectorLiteCommon.db";
        // A fixed number, the value it has had so far, so that a change in the app's resources
        // cannot move it.
        private static final int DATABASE_VERSION = 2131558509;
        /**
         * The rowid alias used as an AUTOINCREMENT key in five tables. The SOP, project document
         * and task workflow tables have no such key.
         */
        private static final String UID = "_id";
        private static final String AttributeFamilyID = "AttributeFamilyID";
        private static final String DisplayName = "DisplayName";
        private static final String MENU_LIST = "PI_MenuList";
        private static final String MenuCode = "MenuCode";
        private static final String OrderNo = "OrderNo";
        private static final String EntityName = "EntityName";
        private static final String EntityID = "EntityID";
        /**
         * Shared by the entity table and the task workflow table. getTaskWorkFlow's default lookup
         * reads it only from the workflow table.
         */
        private static final String IsDefault = "IsDefault";
        private static final String ENTITY_LIST = "PI_EntityList";
        private static final String ImageUrl = "ImageUrl";
        private static final String ImageBitmap = "ImageBitmap";
        private static final String ProductId = "ProductId";
        private static final String IsTaskProduct = "IsTaskProduct";
        private static final String ReScheduleBufferDays = "ReScheduleBufferDays";
        private static final String SendforScheduleAcceptance = "SendforScheduleAcceptance";
        private static final String ScheduleType = "ScheduleType";
        private static final String USER_PROFILE_IMAGE = "PI_User_Profile_Image";
        private static final String USERID = "UserId";
        private static final String ImageBase64String = "ImageBase64String";
        private static final String TASK_WORKFLOW_TABLE = "TaskWorkFlowTable";
        private static final String TASK_WORKFLOW_ID = "TaskWorkFlowId";
        private static final String TASK_WORKFLOW_DETAILS_ID = "TaskWorkFlowDetailsId";
        private static final String IS_ALL_USERS = "IsAllUsers";
        private static final String IS_INSPECTION_INITIATOR = "IsInspectionInitiator";
        private static final String TASK_STATUS = "TaskStatus";
        private static final String TASK_TYPE_ID = "TaskTypeId";
        private static final String TASK_TYPE = "TaskType";
        private static final String IsAllowToAddSubTask = "IsAllowToAddSubTask";
        private static final String IsAllowToEditSubTask = "IsAllowToEditSubTask";
        private static final String IsAllowToViewSubTask = "IsAllowToViewSubTask";
        private static final String TASK_WORKFLOW_ATTRIBUTES_TABLE = "TaskWorkFlowAttributesTable";
        private static final String ATTRIBUTE_ID = "AttributeId";
        private static final String SORT_ORDER = "SortOrder";
        private static final String TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE = "TaskWorkFlowStatusAttributesTable";
        private static final String STATUS_ID = "StatusId";
        private static final String IS_ENABLE = "IsEnable";
        private static final String DueDateInterval = "DueDateInterval";
        private static final String isCommentsEnable = "isCommentsEnable";

        private static final String SOP_TABLE = "SopTable";
        private static final String DOC_ID = "DocId";
        private static final String PRODUCT_NAME = "ProductName";
        /**
         * Has the same value as EntityName. The SOP and project document tables use this one, and
         * the entity table uses the other.
         */
        private static final String ENTITY_NAME = "EntityName";
        private static final String FILE_NAME = "FileName";
        private static final String URL = "Url";
        private static final String UPDATED_DATE = "UpdatedDate";
        private static final String DOWNLOADED_DATE = "DownloadedDate";

        private static final String PROJECT_DOCUMENT_TABLE = "ProjectDocumentTable";
        private static final String SCHEDULE_ID = "ScheduleId";
        private static final String PROJECT_ID = "ProjectId";
        private static final String PROJECT_OBJECT_ID = "ProjectObjectId";

        /**
         * The menu table has no unique constraint, so keeping one row per product and entity
         * depends on insertMenu's delete-then-insert.
         */
        private static final String CREATE_MENU_LIST = "CREATE TABLE " + MENU_LIST + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DisplayName + " TEXT, " + AttributeFamilyID + " INTEGER, " + MenuCode + " TEXT, " + OrderNo + " INTEGER, " + ProductId + " LONG, " + ImageUrl + " TEXT, " + ImageBitmap + " TEXT, " + EntityID + " TEXT, " + IsTaskProduct + " INTEGER, " + ReScheduleBufferDays + " INTEGER, " + SendforScheduleAcceptance + " INTEGER, " + ScheduleType + " TEXT);";
        private static final String CREATE_ENTITY_LIST = "CREATE TABLE " + ENTITY_LIST + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + EntityName + " TEXT, " + EntityID + " TEXT, " + IsDefault + " INTEGER);";
        private static final String CREATE_USER_PROFILE_IMAGE = "CREATE TABLE " + USER_PROFILE_IMAGE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USERID + " INTEGER, " + ImageBase64String + " TEXT);";
        /**
         * Has no key or unique column, so any number of rows may share a DocId.
         */
        private static final String CREATE_SOP_TABLE = "CREATE TABLE " + SOP_TABLE + " (" + DOC_ID + " TEXT, " + PRODUCT_NAME + " TEXT, " + ENTITY_NAME + " TEXT, " + FILE_NAME + " TEXT, " + URL + " TEXT, " + UPDATED_DATE + " TEXT, " + DOWNLOADED_DATE + " TEXT);";
        private static final String CREATE_PROJECT_DOCUMENT_TABLE = "CREATE TABLE " + PROJECT_DOCUMENT_TABLE + " (" + DOC_ID + " TEXT, " + PRODUCT_NAME + " TEXT, " + ENTITY_NAME + " TEXT, " + FILE_NAME + " TEXT, " + URL + " TEXT, " + UPDATED_DATE + " TEXT, " + DOWNLOADED_DATE + " TEXT, " + SCHEDULE_ID + " LONG, " + PROJECT_ID + " LONG, " + PROJECT_OBJECT_ID + " LONG);";
        /**
         * Flag columns are INTEGER. The read side treats only a stored 1 as true.
         */
        private static final String CREATE_TASK_WORKFLOW_TABLE = "CREATE TABLE " + TASK_WORKFLOW_TABLE + " (" + TASK_WORKFLOW_ID + " LONG, " + TASK_WORKFLOW_DETAILS_ID + " LONG, " + ProductId + " LONG, " + IS_ALL_USERS + " INTEGER, " + IS_INSPECTION_INITIATOR + " INTEGER, " + TASK_STATUS + " TEXT, " + TASK_TYPE_ID + " LONG, " + TASK_TYPE + " TEXT, " + IsAllowToAddSubTask + " INTEGER, " + IsAllowToEditSubTask + " INTEGER, " + IsAllowToViewSubTask + " INTEGER, " + IsDefault + " INTEGER, " + isCommentsEnable + " INTEGER, " + DueDateInterval + " INTEGER);";
        private static final String CREATE_TASK_WORKFLOW_ATTRIBURE_TABLE = "CREATE TABLE " + TASK_WORKFLOW_ATTRIBUTES_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TASK_WORKFLOW_ID + " LONG, " + ATTRIBUTE_ID + " LONG, " + SORT_ORDER + " INTEGER);";
        private static final String CREATE_TASK_WORKFLOW_STATUS_ATTRIBURE_TABLE = "CREATE TABLE " + TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TASK_WORKFLOW_ID + " LONG, " + TASK_WORKFLOW_DETAILS_ID + " LONG, " + ATTRIBUTE_ID + " LONG, " + STATUS_ID + " INTEGER, " + IS_ENABLE + " INTEGER);";

        /**
         * Each drop uses IF EXISTS, so clearData can run even when a table was never created.
         */
        private static final String DROP_MENU_LIST = "DROP TABLE IF EXISTS " + MENU_LIST;
        private static final String DROP_ENTITY_LIST = "DROP TABLE IF EXISTS " + ENTITY_LIST;
        private static final String DROP_USER_PROFILE_IMAGE = "DROP TABLE IF EXISTS " + USER_PROFILE_IMAGE;
        private static final String DROP_SOP_TABLE = "DROP TABLE IF EXISTS " + SOP_TABLE;
        private static final String DROP_PROJECT_DOCUMENT_TABLE = "DROP TABLE IF EXISTS "+PROJECT_DOCUMENT_TABLE;
        private static final String DROP_TASK_WORKFLOW_TABLE = "DROP TABLE IF EXISTS " + TASK_WORKFLOW_TABLE;
        private static final String DROP_TASK_WORKFLOW_ATTRIBURE_TABLE = "DROP TABLE IF EXISTS " + TASK_WORKFLOW_ATTRIBUTES_TABLE;
        private static final String DROP_TASK_WORKFLOW_STATUS_ATTRIBURE_TABLE = "DROP TABLE IF EXISTS " + TASK_WORKFLOW_STATUS_ATTRIBUTES_TABLE;

        /**
         * DATABASE_VERSION is compared with the version stored in the file. A higher value makes
         * getWritableDatabase call onUpgrade.
         */
        public CommonDataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Drops all eight tables and then calls onCreate to rebuild them empty. If any drop throws
         * SQLException, the remaining drops and the rebuild are skipped, and the method returns
         * quietly.
         */
        public void clearData(SQLiteDatabase db)
        {
            try {
                db.execSQL(DROP_MENU_LIST);
                db.execSQL(DROP_ENTITY_LIST);
                db.execSQL(DROP_USER_PROFILE_IMAGE);
                db.execSQL(DROP_SOP_TABLE);
                db.execSQL(DROP_PROJECT_DOCUMENT_TABLE);
                db.execSQL(DROP_TASK_WORKFLOW_TABLE);
                db.execSQL(DROP_TASK_WORKFLOW_ATTRIBURE_TABLE);
                db.execSQL(DROP_TASK_WORKFLOW_STATUS_ATTRIBURE_TABLE);
                onCreate(db);
            } catch (SQLException e) {
                return;
            }
        }

        /**
         * Called only when the database file has no schema yet. One try covers all eight CREATE
         * statements, so a failure logs the error and skips the tables after it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(CREATE_MENU_LIST);
                db.execSQL(CREATE_ENTITY_LIST);
                db.execSQL(CREATE_USER_PROFILE_IMAGE);
                db.execSQL(CREATE_SOP_TABLE);
                db.execSQL(CREATE_PROJECT_DOCUMENT_TABLE);
                db.execSQL(CREATE_TASK_WORKFLOW_TABLE);
                db.execSQL(CREATE_TASK_WORKFLOW_ATTRIBURE_TABLE);
                db.execSQL(CREATE_TASK_WORKFLOW_STATUS_ATTRIBURE_TABLE);
            } catch (Exception e) {
                Log.e("DB Error", e.toString());
            }
        }

        /**
         * Adds only the project document table and leaves the other tables and their rows as they
         * are. If that table already exists, dbExecSQL logs the failed CREATE and the upgrade
         * still completes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper calls onUpgrade only when the new version is higher, so this test
            // is true whenever the method runs.
            if (newVersion > oldVersion) {
                CommonSQLAdapter.createProjectDocumentTable(CommonSQLAdapter.this, db);
            }
        }
    }
}
