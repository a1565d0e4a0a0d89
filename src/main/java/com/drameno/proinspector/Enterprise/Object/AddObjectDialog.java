/*
 * Collects an object code and name in a dialog and saves a new object through ObjectWebServices.
 * When the view is created, it asks EntityWebServices for the attribute definitions, and the
 * callback replaces lstAttributes. The Add button turns those nested attribute groups into
 * CustomDictionary key/value entries, putting the typed code and name, a lookup default and the
 * entity id into matching fields. The object id from the save result goes to the
 * AddObjectCommunicator. Callers should therefore call setCommunicator, and setDefaultValues when
 * the entity id is not 0, before the user taps Add.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddObjectDialog
        extends DialogFragment {

    private TextView codeTV;
    private TextView nameTV;
    private TextView titleTV;
    private EditText etCode;
    private EditText etName;
    private Button bUpdate;
    private AddObjectCommunicator communicator;
    /**
     * Sent as the value of the ID_PI_Entity lookup attribute; it stays 0 unless setDefaultValues
     * is called before Add.
     */
    private long entityId = 0L;
    /**
     * Empty until onGetAttributeListReturned replaces it; each element is a group whose
     * getAttributesList holds the attributes that the Add handler walks.
     */
    private List<Attributes> lstAttributes = new ArrayList<>();
    /**
     * attrFamily and objectGroupID are passed unchanged to SaveObject, and nothing shown alters
     * them.
     */
    private int attrFamily = 1;
    private int objectGroupID = 0;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Created on each Add tap and shared with SaveObject; onSaveObjectReturned cancels it.
     */
    private ProgressDialog progressDialog;

    public static AddObjectDialog newInstance() {
        return new AddObjectDialog();
    }

    public void setCommunicator(AddObjectCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setDefaultValues(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // requestFeature must be called before content is added, which is why it runs here
        // before inflate.
        getDialog().getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(
                R.layout.activity_add_object_dialog,
                container,
                false
        );
    }

    @Override
    public void onStart() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the window's width and
        // is as tall as its content.
        getDialog().getWindow()
                .setLayout(
                        -1,
                        -2
                );
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps no longer close the dialog, leaving the close icon, Add and the back key as
        // ways out.
        getDialog().setCanceledOnTouchOutside(false);
        etCode = (EditText) view.findViewById(R.id.objectCodeET);
        etName = (EditText) view.findViewById(R.id.objectNameET);
        ImageView close = (ImageView) view.findViewById(R.id.ivClose);
        bUpdate = (Button) view.findViewById(R.id.bUpdate);
        codeTV = (TextView) view.findViewById(R.id.objectCodeTV);
        nameTV = (TextView) view.findViewById(R.id.objectTitleTV);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        stringConstants = new StringConstants();
        entityWebServices = new EntityWebServices(getActivity());
        objectWebServices = new ObjectWebServices(getActivity());
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(getActivity());
        BaseFunction.translateTextView(
                getActivity(),
                codeTV,
                "lbl_ObjectCode"
        );
        BaseFunction.translateTextView(
                getActivity(),
                nameTV,
                "lbl_Object"
        );
        BaseFunction.translateTextView(
                getActivity(),
                titleTV,
                "lbl_AddObject"
        );
        BaseFunction.translateTextView(
                getActivity(),
                bUpdate,
                "lbl_AddObject"
        );
        // Starts the attribute fetch as soon as the view exists; until its callback runs,
        // lstAttributes is the empty initial list.
        getAttributesList();
        bUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions must hold, so with no communicator set, even filled fields
                // end in the mandatory-details toast. Text made only of spaces counts as filled,
                // since only an exact empty string is rejected.
                if (communicator != null
                        && !etCode.getText()
                        .toString()
                        .equals("")
                        && !etName.getText()
                        .toString()
                        .equals("")) {
                        ArrayList<CustomDictionary> attributes = new ArrayList<>();
                        // The user cannot cancel the spinner; onSaveObjectReturned cancels it, and
                        // SaveObject also receives it.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getResources().getString(R.string.lbl_CreatingLocation));
                        progressDialog.show();
                        // Walks every group and then every attribute inside it; if the definitions
                        // have not arrived yet, both loops are empty and only the ID entry below
                        // is sent.
                        Iterator iterator =
                                lstAttributes.iterator();
                        while (iterator.hasNext()) {
                            Attributes attributes1 =
                                    (Attributes) iterator.next();
                            Iterator iterator2 =
                                    attributes1.getAttributesList()
                                            .iterator();
                            while (iterator2.hasNext()) {
                                Attributes attribute = (Attributes) iterator2.next();
                                CustomDictionary obj = new CustomDictionary();
                                // For text controls, a string column whose control name contains
                                // AssetNumber gets the typed code, one containing
                                // NameofEstablishment gets the typed name, and any other text
                                // attribute is sent as a single space. Example: controls
                                // AssetNumber_1, NameofEstablishment_1 and Notes, with code A7 and
                                // name Shop, yield A7, Shop and a single space.
                                if (InspectionStatusHelper.hasControlType(attribute, "T")) {
                                    if (attribute.getColumnType()
                                            .equals("S") && attribute.getControlName()
                                            .contains("AssetNumber")) {
                                        obj.setKey(attribute.getControlName());
                                        obj.setValue(String.valueOf(etCode.getText()));
                                        attributes.add(obj);
                                    } else if (attribute.getColumnType()
                                            .equals("S") && attribute.getControlName()
                                            .contains("NameofEstablishment")) {
                                        obj.setKey(attribute.getControlName());
                                        obj.setValue(String.valueOf(etName.getText()));
                                        attributes.add(obj);
                                    } else {
                                        obj.setKey(attribute.getControlName());
                                        obj.setValue(" ");
                                        attributes.add(obj);
                                    }
                                } else if (InspectionStatusHelper.hasControlType(attribute, "L")) {
                                    if (attribute.getColumnType()
                                            .equals("S") && attribute.getControlName()
                                            .contains("NaturezaId_CH_tblMastNatureza")) {
                                        obj.setKey(attribute.getControlName());
                                        // The first value returned for lookup id 8 becomes the
                                        // default; when no values come back, the key is still sent
                                        // without a value set.
                                        List<Lookup> lstLookUps =
                                                inspectionSQLAdapter.getLookupValuesByLookUpID(
                                                        8,
                                                        ""
                                                );

                                        if (lstLookUps.size() > 0) {
                                            obj.setValue(String.valueOf(lstLookUps.get(0)
                                                    .getValue()));
                                        }

                                        attributes.add(obj);
                                    } else if (attribute.getColumnType()
                                            .equals("S") && attribute.getControlName()
                                            .contains("ID_PI_Entity")) {
                                        // Links the new object to the entity given through
                                        // setDefaultValues.
                                        obj.setKey(attribute.getControlName());
                                        obj.setValue(entityId);
                                        attributes.add(obj);
                                    }
                                } else {
                                    // Attributes with neither control type are sent as a single
                                    // space, like unmatched text fields.
                                    obj.setKey(attribute.getControlName());
                                    obj.setValue(" ");
                                    attributes.add(obj);
                                }
                            }
                        }

                        // The ID entry always goes last, after every attribute entry, with the
                        // value 0.
                        CustomDictionary obj = new CustomDictionary();
                        obj.setKey("ID");
                        obj.setValue(0);
                        attributes.add(obj);
                        // An empty list fills the fourth parameter, and progressDialog is handed
                        // over too; among the callbacks, only onSaveObjectReturned does anything.
                        objectWebServices.SaveObject(
                                attributes,
                                attrFamily,
                                objectGroupID,
                                new ArrayList<>(),
                                progressDialog,
                                new ObjectWebServices.ObjectWebServiceCommunicator() {

                                    @Override
                                    public void onObjectListReturned(List<Object> lstObjects) {
                                    }

                                    @Override
                                    public void onObjectListReturned(List<Object> lstObjects,
                                                                     int totalRecords) {
                                    }

                                    @Override
                                    public void onProductListReturned(List<Product> lstAllProducts) {
                                    }

                                    @Override
                                    public void onGetObjectByIdReturned(Map<String, String> lstAttributes,
                                                                        Map<String, String> lstSelectedAttributeValues) {
                                    }

                                    @Override
                                    public void onProductsChecklistReturned(List<Product> lstProducts) {
                                    }

                                    @Override
                                    public void  onQuickInspectionCreated(int newInspectionId,
                                                                          String inspectionNumber) {
                                    }

                                    @Override
                                    public void  onSaveObjectReturned(List<CustomDictionary> saveObjectResult,
                                                                      int oEntityObjectId) {
                                        // Reads progressDialog and communicator from the dialog
                                        // when the save answers, which can be after the dialog has
                                        // been dismissed below; the returned object id goes to the
                                        // communicator with an empty name.
                                        progressDialog.cancel();
                                        communicator.OnUpdateObject(
                                                oEntityObjectId,
                                                ""
                                        );
                                    }

                                }
                        );
                        // Closes as soon as the request is issued instead of waiting for
                        // onSaveObjectReturned; the save result is handled by the callback above,
                        // not here.
                        getDialog().dismiss();
                } else {
                    String translatedWord = BaseFunction.translateMessages(
                            getActivity(),
                            "msg_MandatoryDetails"
                    );

                    // An empty translation falls back to the bundled string resource.
                    if (translatedWord.equals("")) {
                        translatedWord = getString(R.string.msg_MandatoryDetails);
                    }

                    Toast.makeText(
                            getActivity(),
                            translatedWord,
                            Toast.LENGTH_SHORT
                    )
                            .show();
                }
            }
        }
        );
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending anything or notifying the communicator.
                dismiss();
            }
        }
        );
    }

    private void getAttributesList() {
        // Of these callbacks, only onGetAttributeListReturned acts: it replaces lstAttributes with
        // the returned list, which the Add handler reads on its next tap.
        entityWebServices.getAttributeList(1, 0, new EntityWebServices.EntityWebServiceCommunicator() {

            @Override
            public void onGetEntityByIdReturned(Map<String,
                    String> lstAttributes,
                                                Map<String,
                                                        String> lstSelectedAttributeValues) {
            }

            @Override
            public void onSaveEntityReturned(boolean saveResult, List<CustomDictionary> oCreatedEntity,
                                             int oEntityId, int attrFamilyId) {
            }

            @Override
            public void onEntityListReturned(List<Entity> lstEntities, int attrFamilyId) {
            }

            @Override
            public void    onSaveContactsResultReturned(long contactId) {
            }
            @Override
            public void   onGetContactResultReturned(ObjectContacts objectContacts) {
            }
            @Override
            public void   onSyncTableRetrieved(List<RefreshTables> lstRefreshTables) {
            }
            @Override
            public void  onSaveAttributesValuesReturned(int overAllStatus) {
            }

            @Override
            public void  onGetAllLookUpItemsReturned(List<Lookup> lstLookups,
                                                     int fieldNameId) {
            }

            @Override
            public void   onDynamicAttributesValuesReturned(Map<String, String> lstAttributes) {
            }

            @Override
            public void  onGetAttributeListReturned(List<Attributes> lstAttributes) {
                AddObjectDialog.this.lstAttributes = lstAttributes;
            }
        }
        );
    }

    /**
     * Implemented by the caller and set with setCommunicator; in the shown code, OnUpdateObject
     * always receives an empty objectName.
     */
    public interface AddObjectCommunicator {

        void OnUpdateObject(long objectId, String objectName);
    }
}
