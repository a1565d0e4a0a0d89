/*
 * A dialog lists the entities that match a NIF or project number, then lists the objects of the
 * entity the user taps, and hands the chosen pair back to the host through a callback. setDetails
 * and setCallback have to run before the dialog's views are set up, because label choice, the
 * search filter and the title all read the values they store. Both lists page as the user scrolls.
 * Index fields hold the page being asked for, count fields hold the server's total, and loading
 * flags stop a second request while one is pending. Tapping an entity clears the object choice,
 * resets object paging and reloads objects, and the first object of a fresh list is chosen by
 * default. On close the host learns whether the dialog ended without a saved selection.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection.NIFEntityObject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shown as a dialog, so the window size is set in onStart rather than through the layout.
 */
public class NIFEntityObjectFragment extends DialogFragment {

    public View rootView;
    public Context context;

    public ImageView closeImage;
    public Button selectButton, newObjectButton;
    public TextView entityLabel, objectLabel, titleLabel;
    public RecyclerView entityRecyclerView, objectRecyclerView;
    public NIFEntityRecyclerAdaptor entityAdaptor;
    public NIFObjectRecyclerAdaptor objectAdaptor;
    public LinearLayoutManager entityLayoutManager;
    public LinearLayoutManager objectLayoutManager;
    private SharedPreferences appPreferences;
    /**
     * Raw lists that each load appends pages to. A load at page index 0 replaces the list with a
     * new instance, which drops earlier results.
     */
    public ArrayList entityList = new ArrayList<Entity>();
    public ArrayList objectList = new ArrayList<EntityObjects>();
    public ProgressDialog progressDialog;
    private boolean isFromInvoice;
    /**
     * Passed to the host on dismissal. It stays true unless a button saved a selection and called
     * disableOnDismiss first.
     */
    private boolean onDismiss = true;
    private boolean isCreditEntity;
    private String NIFNumber = "";
    private NIFEntityObject nifEntityObject;
    /**
     * Zero means nothing is chosen. Select needs both IDs above zero, and New Object needs only
     * the entity ID.
     */
    private int entityId = 0;
    private int objectId = 0;
    private boolean isEntityLoading;
    private boolean isObjectLoading;
    /**
     * Page index sent with the next entity request. It starts at 0 and only grows as the user
     * scrolls, since nothing resets it after setup.
     */
    private int entityIndex = 0;
    /**
     * Total entity count reported by the server. The scroll listener stops paging once the list
     * holds this many.
     */
    private int entityCount = 0;
    /**
     * Page index for objects. It goes back to 0 each time a different entity is tapped.
     */
    private int objectIndex = 0;
    private int objectCount = 0;
    /**
     * Row to highlight, handed to each adaptor. It is reset to 0 whenever its list starts over.
     */
    private int entitySelectedPosition = 0;
    private int objectSelectedPosition = 0;
    /**
     * Static, so it is shared by every instance and overwritten from shared preferences each time
     * a dialog is set up.
     */
    public static String SERVICE_URL = "";
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private NIFFragmentCommunicator nifFragmentCommunicator;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_nif_entity_object, viewGroup, false);
        // The title bar is dropped here, before the dialog's content is attached, because window
        // features can only be requested before that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getContext();
        entityWebServices = new EntityWebServices(getContext());
        objectWebServices =  new ObjectWebServices(getContext());

        appPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        SERVICE_URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String loadingMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        // An empty translation falls back to the bundled string resource, so the spinner never
        // shows a blank message.
        loadingMessage = loadingMessage.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : loadingMessage;
        progressDialog.setMessage(loadingMessage);

        closeImage = rootView.findViewById(R.id.closeIV);
        selectButton = rootView.findViewById(R.id.selectBtn);
        newObjectButton = rootView.findViewById(R.id.newObjectBtn);
        entityLabel = rootView.findViewById(R.id.entityTV);
        objectLabel = rootView.findViewById(R.id.objectTV);
        titleLabel = rootView.findViewById(R.id.NIFEntityObjectTitleTV);
        entityRecyclerView = rootView.findViewById(R.id.entityRecyclerView);
        objectRecyclerView = rootView.findViewById(R.id.objectRecyclerView);

        BaseFunction.translateButton(context, selectButton, "SC033_lbl_Select");
        BaseFunction.translateButton(context, newObjectButton, "SC033_lbl_NewObject");
        // The invoice flag from setDetails picks between invoice and plain label keys, so it must
        // be set before this step runs.
        BaseFunction.translateTextView(context, entityLabel, isFromInvoice ? "SC033_lbl_InvoiceEntity" : "SC033_lbl_Entity");
        BaseFunction.translateTextView(context, objectLabel, isFromInvoice ? "SC033_lbl_InvoiceObject" : "SC033_lbl_Object");
        BaseFunction.translateTextView(context, titleLabel, "SC033_lbl_SearchEntity");

        entityLayoutManager = new LinearLayoutManager(context);
        entityRecyclerView.setLayoutManager(entityLayoutManager);
        objectLayoutManager = new LinearLayoutManager(context);
        objectRecyclerView.setLayoutManager(objectLayoutManager);

        entityAdaptor = new NIFEntityRecyclerAdaptor(context);
        entityRecyclerView.setAdapter(entityAdaptor);
        objectAdaptor = new NIFObjectRecyclerAdaptor(context);
        objectRecyclerView.setAdapter(objectAdaptor);

        // Starting both indexes at 0 makes the first load build a fresh list and reset the
        // highlighted row.
        entityIndex = 0;
        objectIndex = 0;
        loadEntityList();

        // The NIF number is appended after translation, so it follows whatever title text the
        // translator produced.
        titleLabel.setText(titleLabel.getText() + " - " + NIFNumber);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NIFEntityObjectFragment.this.dismiss();
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the button does nothing, not even show the warning
                // toast.
                if(nifFragmentCommunicator != null) {
                    // objectId is usually above zero as soon as objects load, because the first
                    // object is chosen by default. Select therefore mostly fails only when no
                    // entity was tapped or the entity has no objects.
                    if (entityId > 0 && objectId > 0) {
                        nifFragmentCommunicator.onSaveNIFData(entityId, objectId, nifEntityObject);
                        // The flag is cleared before dismiss because dismiss triggers onDismiss,
                        // which reports the flag to the host.
                        disableOnDismiss();
                        NIFEntityObjectFragment.this.dismiss();
                    } else {
                        String alertMessage = BaseFunction.translateMessages(context, isFromInvoice ? "SC033_lbl_PleaseSelectInvoiceEntityObject" : "SC033_lbl_PleaseSelectEntityObject");
                        alertMessage = alertMessage.isEmpty() ? context.getResources().getString(isFromInvoice ? R.string.SC033_lbl_PleaseSelectInvoiceEntityObject : R.string.SC033_lbl_PleaseSelectEntityObject) : alertMessage;
                        Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        newObjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nifFragmentCommunicator != null) {
                    if (entityId > 0) {
                        // An object ID of 0 tells the host to create a new object under the chosen
                        // entity, so any object picked in the list is ignored here.
                        nifFragmentCommunicator.onSaveNIFData(entityId, 0, nifEntityObject);
                        disableOnDismiss();
                        NIFEntityObjectFragment.this.dismiss();
                    } else {
                        // Same translate-then-fall-back pattern as the Select button, but with
                        // entity-only message keys.
                        String alertMessage = BaseFunction.translateMessages(context, isFromInvoice ? "SC033_lbl_PleaseSelectInvoiceEntity" : "SC033_lbl_PleaseSelectEntity");
                        alertMessage = alertMessage.isEmpty() ? context.getResources().getString(isFromInvoice ? R.string.SC033_lbl_PleaseSelectInvoiceEntity : R.string.SC033_lbl_PleaseSelectEntity) : alertMessage;
                        Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Load the next page once the list is scrolled to its end
        entityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Fires on any scroll. The check below only acts on downward movement (dy > 0).
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = entityLayoutManager.getChildCount();
                int totalItemCount = entityLayoutManager.getItemCount();
                int firstVisibleItemPosition = entityLayoutManager.findFirstVisibleItemPosition();
                if(dy > 0) {
                    // Example: 10 rows visible, first visible row 40, 50 rows loaded, entityCount
                    // 120. 40 + 10 >= 50, nothing is loading and 50 < 120, so the next page is
                    // requested. The loading flag is set before the call so further scroll events
                    // cannot queue a duplicate.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && !isEntityLoading() && totalItemCount < entityCount && entityList.size() < entityCount) {
                        setEntityLoading(true);
                        incrementEntityIndex();
                        loadEntityList();
                    }
                }
            }
        });

        // Object paging follows the same rule as entities, using the object counters and a fixed
        // page size of 100.
        objectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = objectLayoutManager.getChildCount();
                int totalItemCount = objectLayoutManager.getItemCount();
                int firstVisibleItemPosition = objectLayoutManager.findFirstVisibleItemPosition();
                if(dy > 0) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && !isObjectLoading() && totalItemCount < objectCount && objectList.size() < objectCount) {
                        setObjectLoading(true);
                        incrementObjectIndex();
                        loadObjectList();
                    }
                }
            }
        });
    }

    /**
     * Entity results are appended to entityList, and the adaptor is handed the whole list each
     * time, not only the new page.
     */
    private void loadEntityList() {
        if(entityIndex == 0) {
            entityList = new ArrayList<Entity>();
            entitySelectedPosition = 0;
        }

        // The spinner appears at once, and the request itself is posted 500 ms later on the
        // current thread's looper.
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The NIF number is passed as the search filter and entityIndex as the page. The
                // index is read when the delayed task runs, not when it is posted.
                entityWebServices.getEntityList(SERVICE_URL, isCreditEntity, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, entityIndex, NIFNumber, new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> entityDetailsMap, Map<String, String> lookupEntityTypeNameIdMap) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entities, int count) {
                        progressDialog.dismiss();
                        // The count and the cleared loading flag are stored even for an empty
                        // page, which lets the scroll listener stop or retry correctly.
                        entityCount = count;
                        setEntityLoading(false);
                        // On an empty or null page the adaptor is not updated, so rows already
                        // shown stay as they were.
                        if(entities != null && !entities.isEmpty()) {
                            entityList.addAll(entities);
                            entityAdaptor.setEntityList(entityList, getEntitySelectedPosition(), new NIFFragmentCommunicator() {
                                @Override
                                public void onEntityClicked(int entityId, int position) {
                                    // Tapping an entity invalidates the earlier object choice.
                                    // objectId is zeroed and paging restarts at 0, so
                                    // loadObjectList builds a fresh list for the new entity.
                                    setEntitySelectedPosition(position);
                                    setEntityId(entityId);
                                    setObjectId(0);
                                    resetObjectIndex();
                                    loadObjectList();
                                }

                                @Override
                                public void onObjectClicked(int objectId, int position) {

                                }

                                @Override
                                public void onSaveNIFData(int entityId, int objectId, NIFEntityObject nifEntityObject) {

                                }

                                @Override
                                public void onDismiss(boolean refreshList) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onSaveEntityReturned(boolean result, List<CustomDictionary> categories, int entityId, int errorCode) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookupItems, int lookUpId) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts contacts) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long contactResult) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int contactResult) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                    }
                });
            }
        }, 500);
    }

    /**
     * Loads one page of objects for the current entityId, using the same spinner and 500 ms delay
     * as the entity list.
     */
    private void loadObjectList() {
        if(objectIndex == 0) {
            objectList = new ArrayList<EntityObjects>();
            objectSelectedPosition = 0;
        }

        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The int entity ID is widened to long for the service call. The page size is
                // fixed at 100, and an empty string is passed as the search text.
                entityWebServices.GetEntityObjectsList(Long.parseLong(String.valueOf(entityId)), isCreditEntity, 100, objectIndex, "", new EntityWebServices.EntityObjectCommunicator() {
                    @Override
                    public void EntityObjectListReturned(List<EntityObjects> objectsList, int size) {
                        progressDialog.dismiss();
                        objectCount = size;
                        setObjectLoading(false);
                        if(objectsList != null && !objectsList.isEmpty()) {
                            objectList.addAll(objectsList);
                            // Position 0 means either a fresh list or that the user chose the
                            // first row, so the first object's ID (held as a string and parsed to
                            // int) becomes the default selection. A row chosen further down is
                            // left alone when later pages arrive.
                            if(objectSelectedPosition == 0) {
                                setObjectId(Integer.parseInt(((EntityObjects) objectList.get(objectSelectedPosition)).getObjectId()));
                            }
                            objectAdaptor.setObjectList(objectList, getObjectSelectedPosition(), new NIFFragmentCommunicator() {
                                @Override
                                public void onEntityClicked(int entityId, int position) {

                                }

                                @Override
                                public void onObjectClicked(int objectId, int position) {
                                    // Only a tap in the object list changes objectId after the
                                    // default is applied. The entity selection is untouched.
                                    setObjectId(objectId);
                                    setObjectSelectedPosition(position);
                                }

                                @Override
                                public void onSaveNIFData(int entityId, int objectId, NIFEntityObject nifEntityObject) {

                                }

                                @Override
                                public void onDismiss(boolean refreshList) {

                                }
                            });
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Without a callback the buttons do nothing and dismissal is not reported.
     */
    public void setCallback(NIFFragmentCommunicator communicator) {
        this.nifFragmentCommunicator = communicator;
    }

    /**
     * projectNumber becomes the NIF search filter and the title suffix. The flags choose the label
     * keys and are passed through to both web service calls.
     */
    public void setDetails(NIFEntityObject nifEntityObject, String projectNumber, boolean isFromInvoice, boolean isCreditEntity) {
        this.isFromInvoice = isFromInvoice;
        this.isCreditEntity = isCreditEntity;
        this.nifEntityObject = nifEntityObject;
        NIFNumber = projectNumber;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a screen 2000 px high gives a dialog 1900 px high at full width. This is done
        // in onStart because the dialog window exists by then.
        WindowManager windowManager = requireActivity().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = (int) (displayMetrics.heightPixels * .95);

        Window window = getDialog().getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * Reports true when the dialog closes without a saved selection, such as through the close
     * icon, and false after Select or New Object.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(nifFragmentCommunicator != null) {
            nifFragmentCommunicator.onDismiss(onDismiss);
        }
    }

    /**
     * Public so that code outside this class can also keep a dismissal from being reported as a
     * plain close.
     */
    public void disableOnDismiss() {
        onDismiss = false;
    }

    private void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    private void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    private boolean isEntityLoading() {
        return isEntityLoading;
    }

    private void setEntityLoading(boolean entityLoading) {
        isEntityLoading = entityLoading;
    }

    private boolean isObjectLoading() {
        return isObjectLoading;
    }

    private void setObjectLoading(boolean objectLoading) {
        isObjectLoading = objectLoading;
    }

    /**
     * Only the scroll listener calls this, and only after checking that more rows remain on the
     * server.
     */
    private void incrementEntityIndex() {
        entityIndex = entityIndex + 1;
    };

    /**
     * Called on every entity tap so that the next object load replaces the list instead of
     * appending to it.
     */
    private void resetObjectIndex() {
        objectIndex = 0;
    };

    private void incrementObjectIndex() {
        objectIndex = objectIndex + 1;
    };

    private int getEntitySelectedPosition() {
        return entitySelectedPosition;
    };

    /**
     * Stored so that later entity pages keep the tapped row highlighted when the adaptor is handed
     * the list again.
     */
    private void setEntitySelectedPosition(int entitySelectedPosition) {
        this.entitySelectedPosition = entitySelectedPosition;
    };
    private int getObjectSelectedPosition() {
        return objectSelectedPosition;
    };

    private void setObjectSelectedPosition(int objectSelectedPosition) {
        this.objectSelectedPosition = objectSelectedPosition;
    };

    /**
     * Shared by the host and by both adaptors. Each implementation fills in only what it needs:
     * the adaptors report taps through the two click methods, and the host receives the saved
     * selection and the dismissal result.
     */
    public interface NIFFragmentCommunicator {
        void onEntityClicked(int entityId, int position);
        void onObjectClicked(int objectId, int position);
        void onSaveNIFData(int entityId, int objectId, NIFEntityObject nifEntityObject);
        void onDismiss(boolean refreshList);
    }
}
