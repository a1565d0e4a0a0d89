/*
 * Opens ObjectActivity when the paged object list arrives, passing the objects and their record
 * count. The other object web service callbacks, including the overload without a count, have
 * empty bodies.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.os.Parcelable;

import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Object.ObjectActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MainActivityObjectCallback implements ObjectWebServices.ObjectWebServiceCommunicator {

    public final MainActivity activity;
    public MainActivityObjectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {

    }

    @Override
    public void onSaveObjectReturned(List<CustomDictionary> customDictionaries, int objectId) {

    }

    /**
     * Unlike the inspection and task list callbacks, this opens the screen without a connectivity
     * check.
     */
    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int recordCount) {

        Intent intentObjectActivity = new Intent(activity, ObjectActivity.class);
        // The cast needs an ArrayList of Parcelable objects; any other List type throws
        // ClassCastException.
        intentObjectActivity.putParcelableArrayListExtra("ObjectList", (ArrayList<? extends Parcelable>) objectList);
        // Entity id and name are fixed at 0 and an empty string; the held activity supplies
        // neither.
        intentObjectActivity.putExtra("EntityId", 0);
        intentObjectActivity.putExtra("EntityName", "");
        intentObjectActivity.putExtra("RecordCount", recordCount);
        // Started for a result with request code 99, the same code the task listing callbacks use.
        activity.startActivityForResult(intentObjectActivity, 99);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onGetObjectByIdReturned(Map<String, String> attributeList, Map<String, String> allContactAttributeList) {

    }

    @Override
    public void onQuickInspectionCreated(int objectId, String inspectionId) {

    }

    @Override
    public void onProductListReturned(List<Product> productList) {

    }

    @Override
    public void onProductsChecklistReturned(List<Product> productList) {

    }
}
