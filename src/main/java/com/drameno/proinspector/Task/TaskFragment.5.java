package com.drameno.proinspector.Task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one task's form. It fills spinners from lookup lists, puts saved attribute values
 * back into the controls, sets mode and sub task permissions from the loaded task, and handles
 * site walk uploads.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, Location.LocationListener {


    private EntityWebServices entityWebServices;

    private Context context;

    private long onlineTaskId,productId,inspectionId,localTaskID;

    private InspectionSQLAdapter sqlAdapter;
    private CommonSQLAdapter commonSQLAdapter;

    private boolean isViewMode,isEditMode,isSubTask,isForceTask;
    private String taskType;
    private LinearLayout taskManager_HistoryTitleLL;
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private long selectedObjectId;
    private int selectedTaskTypeId;
    private TaskWorkFlow taskWorkFlow;
    private boolean isInspectionClosed;

    private Task task = null;

    private boolean isTaskEnabled = false;
    private boolean isHdDeployment = false;
    private boolean isOpenNc = false;
    private boolean isUpdateStatusAttributesValues =false;
    private int allocId =0;
    private int dueDateInterval =0;
    private Map<String,String> taskAttributesHashList=new HashMap<>();
    private boolean isCorrectionSelected =false;
    private boolean isCorrectionActionSelected =false;

    private void setSpinnerData(final Spinner typeSpinner,final Attributes attribute,Map<String,String> attributesHashList,View view,List<Lookup> lookupList,final Lookup lookup,RecyclerView mRecyclerView){
     // Every lookup except 64 and 97 gets a blank entry with value 0 at index 0. This changes the
     // caller's list in place. Code below that reads position 0 or matches on value 0 depends on
     // this entry.
     if(attribute.getLookupId()!=64 && attribute.getLookupId()!=97){
     Lookup defaultLookup = new Lookup();
     defaultLookup.setDescription(" ");
     defaultLookup.setSubDescription(" ");
     defaultLookup.setValue(0);
     lookupList.add(0, defaultLookup);
     }
     if(attribute.getLookupId()==97 ){
         if (this.task != null)
          communicator.onRefreshAdapter(this.task.isAllowToViewSubTask());
          // Type filter for force tasks. With taskType "N" only type N is kept, with "O" only type
          // O, and with "NO" or blank both are kept. Any other taskType keeps nothing. A null
          // taskType keeps N and O. Items of any other type are always dropped. Running this again
          // on a list setupSpinner already filtered gives the same result.
          if (isForceTask) {
           List<Lookup> forceLookupList = new ArrayList<>();
              if (taskType!=null) {
               for (int i = 0; i < lookupList.size(); i++) {

            if (taskType.trim().equals("N")) {

              if (lookupList.get(i).getType().trim().equals("N")) {
             forceLookupList.add(lookupList.get(i));
             }

             } else if (taskType.trim().equals("O")) {
              if (lookupList.get(i).getType().trim().equals("O")) {
              forceLookupList.add(lookupList.get(i));
            }

            } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
           if (lookupList.get(i).getType().trim().equals("N")) {
          forceLookupList.add(lookupList.get(i));
          } else if (lookupList.get(i).getType().trim().equals("O")) {
          forceLookupList.add(lookupList.get(i));
          }
         }
         }
        } else{
           for (int i = 0; i <lookupList.size(); i++) {
             if (lookupList.get(i).getType().trim().equals("N")) {
             forceLookupList.add(lookupList.get(i));
       } else if (lookupList.get(i).getType().trim().equals("O")) {
           forceLookupList.add(lookupList.get(i));
          }
              }
             }
      lookupList = forceLookupList;
      } else if (taskType!=null) {
          List<Lookup> nonForceTaskTypeList = new ArrayList<>();
          for (int i = 0; i < lookupList.size(); i++) {

              if (taskType.trim().equals("N")) {
                  if (lookupList.get(i).getType().trim().equals("N")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }

              } else if (taskType.trim().equals("O")) {
                  if (lookupList.get(i).getType().trim().equals("O")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }

              } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
                  if (lookupList.get(i).getType().trim().equals("N")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  } else if (lookupList.get(i).getType().trim().equals("O")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }
              }
              }
            lookupList=nonForceTaskTypeList;
          }
     }
     // The sort runs after the placeholder is added. Its description " " sorts before descriptions
     // that start with a letter or digit, so it usually stays first. Every description must be
     // non-null.
     if(attribute.getLookupId() == 131){
      Collections.sort(lookupList, new Comparator<Lookup>() {
       @Override
       public int compare(Lookup lhs, Lookup rhs) {
        return lhs.getDescription().compareTo(rhs.getDescription());
       }

       });
     }
         // Casting to ArrayList means the caller must pass an ArrayList; any other List type
         // throws ClassCastException here. The filtered lists built above are always ArrayLists.
         final  ArrayAdapter<Lookup> typeAdapter = new ArrayAdapter<Lookup>(context , R.layout.widget_spinner_item, (ArrayList<Lookup>) lookupList ) {
             @Override
             public boolean isEnabled(int position) {
                 // Position 0 can only be picked when its attribute1 holds a real value. Null,
                 // empty, "null" and "#null" all disable it.
                 if(position == 0 && (this.getItem(0).getAttribute1()==null || this.getItem(0).getAttribute1().isEmpty() || this.getItem(0).getAttribute1().equals("null") || this.getItem(0).getAttribute1().equals("#null"))) {
                     return false;
                 } else {
                     return true;
                 }

             }
             // Selects the item whose description equals the attribute's default value. This only
             // acts while the spinner has no selection and no adapter yet.
             @Override
             public void notifyDataSetChanged(){

                 // Preselect the attribute's default value when nothing is selected yet
                 if (!(attribute.getDefaultValue() == null || attribute.getDefaultValue().isEmpty() || attribute.getDefaultValue().equals("null"))) {
                     for (int i = 0; i < this.getCount(); i++) {
                         if (attribute.getDefaultValue().equals(this.getItem(i).getDescription()) && typeSpinner.getSelectedItem() == null) {
                             if(typeSpinner.getAdapter() == null) {
                                 typeSpinner.setAdapter(this);
                                 typeSpinner.setSelection(this.getPosition(this.getItem(i)));
                             }
                         }
                     }

                 }
                 super.notifyDataSetChanged();
             }
         };


            typeSpinner.setAdapter(typeAdapter);


     // Two entries here means the placeholder plus one real option, so that option is selected
     // automatically.
     if(attribute.getLookupId()==132 && lookupList.size()==2 ) {
          typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(1)));
          isCorrectionSelected = true;
     }else if((attribute.getLookupId()==133)){
      for(int i = 0; i<typeAdapter.getCount(); i++){
       if(typeAdapter.getItem(i)!=null) {
        Lookup item = typeAdapter.getItem(i);
        // Only positive values are matched, so the placeholder (value 0) can never match the given
        // lookup. The first match wins.
        if(lookup!=null && item!=null && item.getValue() >0 && lookup.getValue()==item.getValue()) {
         typeSpinner.setSelection(i);
         isCorrectionActionSelected = true;
         break;
        }
       }
      }
    }
         // Saved values are restored only for "S" columns. The saved value is trimmed and parsed
         // as an int. Non-numeric text throws NumberFormatException.
         if(attribute.getColumnType().equals("S")) {
             if (attributesHashList.size() > 0 && attributesHashList.get(attribute.getControlName()) != null && !attributesHashList.get(attribute.getControlName()).isEmpty() && !attributesHashList.get(attribute.getControlName()).equals("null")) {
                 for (int i = 0; i < lookupList.size(); i++) {

                  if(attribute.getLookupId()==64){
                   if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                    typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                    // mutate() makes this tint apply to this view only, not to other views sharing
                    // the same background drawable. attribute1 must be the literal "null" or a hex
                    // colour without "#". Anything else makes parseColor throw.
                    final Drawable drawable = DrawableCompat.wrap(view.getBackground()).mutate();//get drawable

                    if (!lookupList.get(i).getAttribute1().equals("null"))
                     DrawableCompat.setTint(drawable, Color.parseColor("#" + lookupList.get(i).getAttribute1()));
                    else
                     DrawableCompat.setTint(drawable, Color.parseColor("#9b9b9b"));

                   }

                   }else if(attribute.getLookupId()==97){
                   if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                    // A positive selectedTaskTypeId takes priority over the saved type when
                    // choosing the workflow.
                    if(selectedTaskTypeId>0)
                     taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,selectedTaskTypeId);
                    else
                     taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,lookupList.get(i).getValue());

                    typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                    if(!isSubTask) {
                     // A positive onlineTaskId means an existing task, so its own sub task
                     // permission is used. This relies on this.task being non-null. New tasks
                     // instead take the due date interval and sub task permission from the
                     // workflow.
                     if(onlineTaskId >0) {
                      if (this.communicator != null)
                       communicator.onRefreshAdapter(this.task.isAllowToViewSubTask());
                       } else {
                         if (this.taskWorkFlow != null) {
                          dueDateInterval = this.taskWorkFlow.getDueDateInterval();
                            getEditTextView();
                            if (this.communicator != null)
                             communicator.onRefreshAdapter(this.taskWorkFlow.isAllowToViewSubTask());
                            }
                           }
                           }
                          }
                         }else if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                      typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));

                  }
                 }


             } else if(attribute.getLookupId()==97 && onlineTaskId ==0){

                  if(selectedTaskTypeId>0) {
                      taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,selectedTaskTypeId );
                      for (int i = 0; i < lookupList.size(); i++) {
                          if (lookupList.get(i).getValue()== selectedTaskTypeId) {
                              typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                          }
                      }
                  } else {
                      taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,lookupList.get(0).getValue());
                  }
                  if(this.taskWorkFlow != null) {
                      dueDateInterval = this.taskWorkFlow.getDueDateInterval();
                      getEditTextView();
                  }
             }
         }
       // Runs last in every path, after the selection is settled.
       notifySimpleList(typeSpinner,attribute,mRecyclerView);
     }

    private void setupSpinner(final Spinner typeSpinner,final Attributes attribute,Map<String,String> attributesHashList,View view,String statusId,RecyclerView mRecyclerView){
        List<Lookup> lookupList =new ArrayList<>();
        // Lookup 64 is narrowed by statusId when one is given. Sub tasks read the "ST" set and
        // tasks read the "T" set.
        if(attribute.getLookupId()==64) {
            if(statusId!=null && !statusId.isEmpty() ) {
               if(isSubTask)
                lookupList = sqlAdapter.getLookupValuesByStatusID(statusId, attribute.getLookupId(), "ST");
               else
                lookupList = sqlAdapter.getLookupValuesByStatusID(statusId, attribute.getLookupId(), "T");
             }else if(isSubTask)
                lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(),"ST");
                else
               lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(), "T");
         }else if(attribute.getLookupId()==97) {
            lookupList = sqlAdapter.getLookupValuesByParentId(productId, "");
            }else if(attribute.getLookupId()==132) {
           // productId is a long squeezed into Integer through its string form. A value above
           // Integer.MAX_VALUE, for example 3000000000, throws NumberFormatException instead of
           // wrapping.
           lookupList = sqlAdapter.getLookupValuesByLookUpIDAndParentId(attribute.getLookupId(),Integer.valueOf(String.valueOf(productId)));

        }else if(attribute.getLookupId()==131) {
           lookupList = sqlAdapter.getLookupValuesByLookUpIDAndParentId(attribute.getLookupId(),Integer.valueOf(String.valueOf(productId)));

        } else {
            lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(), "");
         }

          // When the local store has nothing, the items are fetched from the server. That path
          // skips the force filter here, but setSpinnerData applies it again for lookup 97.
          if(lookupList!=null && lookupList.size()>0) {
              if (attribute.getLookupId() == 97 && isForceTask){
                  List<Lookup> forceLookupList = new ArrayList<>();
                  if (taskType!=null) {
                      for (int i = 0; i < lookupList.size(); i++) {

                          if (taskType.trim().equals("N")) {

                              if (lookupList.get(i).getType().trim().equals("N")) {
                                  forceLookupList.add(lookupList.get(i));
                              }

                          } else if (taskType.trim().equals("O")) {
                              if (lookupList.get(i).getType().trim().equals("O")) {
                                  forceLookupList.add(lookupList.get(i));
                              }

                          } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
                              if (lookupList.get(i).getType().trim().equals("N")) {
                                  forceLookupList.add(lookupList.get(i));
                              } else if (lookupList.get(i).getType().trim().equals("O")) {
                                  forceLookupList.add(lookupList.get(i));
                              }
                          }
                      }
                  } else{
                      for (int i = 0; i <lookupList.size(); i++) {
                          if (lookupList.get(i).getType().trim().equals("N")) {
                              forceLookupList.add(lookupList.get(i));
                          } else if (lookupList.get(i).getType().trim().equals("O")) {
                              forceLookupList.add(lookupList.get(i));
                          }
                      }
                  }
                  lookupList = forceLookupList;

              }

              setSpinnerData(typeSpinner,attribute,attributesHashList,view,lookupList,null,mRecyclerView);
          }else {
       // Nothing cached locally: fetch the lookup items from the server
       entityWebServices.GetAllLookUpItems(0,attribute.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityListener() {
        @Override
       public void onPreExecute() {
    }
   @Override
    public void onPreExecute(String processMessage) {
   }
   @Override
   public void onProgressUpdate(int progress) {
   }
   @Override
   public void onSuccess(String jsonResponse, List<?> objectList) {
   }
   @SuppressWarnings("unchecked")
   @Override
   public void onSuccess(String jsonResponse, Object object) {

      // The server result is assumed to be a List<Lookup>. A null result leaves the spinner
      // without an adapter.
      List<Lookup> lookupList = (List<Lookup>) object;
      if (lookupList != null) {
       // Stores the fetched items locally, so later setupSpinner calls find them without going to
       // the server.
       new BackGroundTask(context).execute(new PopulateLookUp(lookupList));
      setSpinnerData(typeSpinner, attribute, attributesHashList, view,lookupList,null,mRecyclerView);
      }
    }
   @Override
   public void onFailure(String errorMessage) {
    }

   @Override
   public void onFailure(int status, String message) {
       // HTTP 401 and 400 end the session. Every other failure is ignored.
       if(status ==401 || status ==400) {
           BaseFunction.sessionExpire(context);
       }
    }
   @Override
   public void onError(Error error) {
    }
   @Override
   public void onCancelled() {
    }
  });
              }
    }


    public static LinearLayout getHistoryTitleLayout(TaskFragment taskFragment) {

         return taskFragment.taskManager_HistoryTitleLL;

    }

    public static long getLocalTaskID(TaskFragment taskFragment) {

        return taskFragment.localTaskID;

    }

    /**
     * Moves state from the loaded task into the fragment fields. Without a task, onlineTaskId is
     * reset to 0 and the form is treated as new.
     */
    private void taskCommonSetup() {
        List<TaskDetails> taskDetailsList = null;

        if (task != null) {
            isTaskEnabled = true;
            onlineTaskId = task.getTaskId();

            if (task.getTaskDetailsList() != null)
                taskDetailsList = task.getTaskDetailsList();

            // An open NC forces view-only mode and marks the inspection closed, whatever mode was
            // requested.
            if (isOpenNc) {
                isViewMode = true;
                isEditMode = false;
                isInspectionClosed =true;
            }
            if (!isSubTask) {
                if (communicator != null) {
                    // The sub task area is disabled only when add, edit and view are all denied.
                    if(!(this.task.isAllowToAddSubTask() || this.task.isAllowToEditSubTask() || this.task.isAllowToViewSubTask()))
                        communicator.disableSubTask();
                    communicator.onMasterConfiguration(this.task.isAllowToAddSubTask(), this.task.isAllowToViewSubTask(), this.task.isAllowToEditSubTask(), isOpenNc);
                }
                isHdDeployment = task.isAllowToEditHorizontalDeployment();
            }

                }else{
                onlineTaskId = 0;
                }

            if(onlineTaskId>0){
                String referenceNoLbl = BaseFunction.translateMessages(context,"SC008_lbl_ReferenceNo");
                if(referenceNoLbl.isEmpty())
                referenceNoLbl=context.getResources().getString(R.string.SC008_lbl_ReferenceNo);

                // inspectionId is filled from the attribute only when it is still 0, so a value
                // set earlier is kept. Long.valueOf throws on non-numeric text.
                if(taskAttributesHashList!=null && taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor")!=null && !taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor").equals("null") && inspectionId==0 ) {
                    inspectionId = Long.valueOf(taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor"));
                }
            }

            // The history title row is shown only when there is at least one details entry.
            if (taskDetailsList != null && taskDetailsList.size() > 0) {
                taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);
                populateTaskHistory(taskDetailsList);
            }
       }

    public static void loadTaskAttributesList(TaskFragment taskFragment) {
        taskFragment.getTaskAttributesList();
    }
    public static void setSelectedObjectId(TaskFragment taskFragment, long selectedObjectId) {

        taskFragment.selectedObjectId = selectedObjectId;

    }
    /**
     * Does nothing unless isUpdateStatusAttributesValues is set. The control's tag is the map key,
     * so every control needs a non-null tag.
     */
    private void updateControlValues(View formControl, Map<String, String> tabAttributeList_Hashed_Reference_No) {

                if(isUpdateStatusAttributesValues) {
                    if (tabAttributeList_Hashed_Reference_No.size() > 0 && tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()) != null && !tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()).equals("null")) {

                            if (formControl instanceof Spinner) {


                                Spinner taskSpinner = (Spinner) formControl;

                                Adapter adapter  = taskSpinner.getAdapter();

                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Spinner items must be Lookup objects, and the stored value
                                    // must parse as an int.
                                    if (((Lookup) adapter.getItem(i)).getValue() == Integer.parseInt(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()))) {

                                        ((Spinner) formControl).setSelection(i);
                                        break;
                                    }
                                }

                            } else {

                                // Tag matching ignores case and uses contains. The owner field
                                // shows the "AssignedTo" name but stores the numeric id in
                                // allocId. The establishment field shows "NameofEstablishment".
                                if (formControl.getTag().toString().toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                                    ((TextView) formControl).setText(tabAttributeList_Hashed_Reference_No.get("AssignedTo"));
                                    allocId = Integer.parseInt(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()));
                                } else if (formControl.getTag().toString().toLowerCase().contains("ID_PI_Establishment".toLowerCase())) {
                                    ((TextView) formControl).setText(tabAttributeList_Hashed_Reference_No.get("NameofEstablishment"));
                                } else {
                                    (((TextView) formControl)).setText(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()));
                                }
                            }
                    } else {
                        // A missing or "null" value resets spinners to position 0 and clears text
                        // fields.
                        if (formControl instanceof Spinner) {
                            Spinner taskSpinner = (Spinner) formControl;
                            taskSpinner.setSelection(0);
                        } else {
                            ((TextView) formControl).setText("");
                        }
                    }

                }
    }
    private void uploadSiteWalkTask(Task task, TaskDetails taskDetails, JSONArray taskObject) {

        uploadTask(task, new TaskFragementCommunicator() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void taskUploaded(long onlineTaskID) {


                // Two objects are appended to taskObject: {"ID": online id} and {"ParentTaskId":
                // parent id, or 0 for a top-level task}. A JSONException is ignored, and the task
                // is still saved without them.
                try {
                    JSONObject taskProp = new JSONObject();
                    taskProp.put("ID", String.valueOf(getOnlineTaskId(TaskFragment.this)));

                    taskObject.put(taskProp);

                    JSONObject taskObj = new JSONObject();
                    if(isSubTask(TaskFragment.this))
                        taskObj.put("ParentTaskId", getParentTaskId(TaskFragment.this));
                    else
                        taskObj.put("ParentTaskId", 0);
                    taskObject.put(taskObj);

                } catch (JSONException e) {
                }

                task.setTaskId(onlineTaskID);
                // Marks the task as in step with the server, so it is not treated as changed
                // again.
                task.setChanged(false);

                task.setTaskData(taskObject.toString());
                // Without an inspection, 0 is stored as the inspection id.
                task.setInspectionId(getInspection(TaskFragment.this) != null ? getInspection(TaskFragment.this).getLocalScheduleId() : 0);

                saveTaskDefault(TaskFragment.this, task);

                if (isSubTask(TaskFragment.this)) {
                    Activity activity = getActivity();
                    Objects.requireNonNull(getSubTaskFragment(TaskFragment.this));
                    // Result code reported back for a sub task upload
                    activity.setResult(104);
                    getActivity().finish();

                } else {
                    refreshTaskActivity(TaskFragment.this, onlineTaskID);
                }

                inflateTaskHistory(taskDetails);
                // commit() writes the flag synchronously, before this callback returns.
                getAppPreferences(TaskFragment.this).edit().putBoolean("Refresh", true).commit();

            }
        });

    }
    public interface TaskFragementCommunicator {
        void taskUploaded(long serverTaskId);


    }
}
