/*
 * Lets the user pick a product and one of its checklists, then passes both, plus a details text,
 * to a registered listener. Products come from the fragment arguments under "ProductList".
 * Choosing a product rebuilds the checklist spinner from that product's checklists and clears the
 * earlier checklist choice. The details text is read from app preferences and shown in a label,
 * and the save button sends whatever that label holds. The two spinner listeners set
 * selectedProduct and selectedChecklist, and the save handler reads them. setCallBack must be
 * called before save is pressed, or no result is delivered.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;

public class QuickInspectionDialog extends DialogFragment {

    private View view;
    private SharedPreferences appPreferences;
    private Product selectedProduct;
    private Checklist selectedChecklist;
    private ArrayAdapter<Checklist> checklistArrayAdapter;
    private Context context;
    private Spinner checklistSpinner;
    private SelectProductCommunicator communicator;
    private TextView txtDetailsTV;


    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new StringConstants();
        Spinner productSpinner=(Spinner)view.findViewById(R.id.quickInspDialog_productSpinner);
        Button btnSave=(Button)view.findViewById(R.id.quickInspDialog_saveBtn);
        TextView productTV=(TextView)view.findViewById(R.id.productTV);
        TextView checklistTV=(TextView)view.findViewById(R.id.checklistTV);
        TextView quickInspDialog_headingTV=(TextView)view.findViewById(R.id.quickInspDialog_headingTV);
        ImageButton quickInspDialog_closeIB=(ImageButton)view.findViewById(R.id.quickInspDialog_closeIB);
        checklistSpinner =(Spinner)view.findViewById(R.id.quickInspDialog_checklistSpinner);
        context=getContext();
        // The arguments must be set and contain the product list; a missing bundle fails here with
        // a NullPointerException.
        Bundle bundle = this.getArguments();
        ArrayList<Product> dataList =bundle.getParcelableArrayList("ProductList");



        BaseFunction.setTextViewSize(productTV);
        BaseFunction.setTextViewSize(checklistTV);
        BaseFunction.setButtonSize(btnSave);
        txtDetailsTV = (TextView) view.findViewById(R.id.lblEntityObjectDetails);
        BaseFunction.setTextViewSize(txtDetailsTV);
        // appPreferences was opened in onCreateView, which runs before this method; when nothing
        // is stored under the key, the label shows an empty string.
        String entityObjectDetailsTxt = appPreferences.getString(getResources().getString(R.string.entityandObjectName), "");
        txtDetailsTV.setText(entityObjectDetailsTxt);
        quickInspDialog_closeIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        BaseFunction.translateButton(context, btnSave, "btn_QuickAudit");
        BaseFunction.translateTextView(context, quickInspDialog_headingTV, "lbl_QuickInspection");
        BaseFunction.translateTextView(context, productTV, "lbl_Product");
        BaseFunction.translateTextView(context, checklistTV, "lbl_checklist");
        // Each product is shown by its toString text, as ArrayAdapter does by default.
        ArrayAdapter<Product> productArrayAdapter=new ArrayAdapter<Product>(context,R.layout.spinner_layout, dataList);
        productArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        productSpinner.setAdapter(productArrayAdapter);

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Example: selecting a product with three checklists builds a three-item checklist
                // adapter, while a product whose checklist list is null gets an empty adapter.
                Product product = (Product) adapterView.getItemAtPosition(i);
                selectedProduct = product;

                if (selectedProduct.getLstChecklist() != null) {
                    // fill the checklist spinner with the product's checklists
                    checklistArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, selectedProduct.getLstChecklist());
                } else {
                    // no checklists for this product: leave the spinner empty
                    checklistArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout);
                }
                checklistArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
                // This is cleared before the new adapter is attached, so a checklist from the
                // previous product is never sent. If the new product has checklists, the spinner's
                // selection of its first item sets the field again; with none, it stays null.
                selectedChecklist = null;
                checklistSpinner.setAdapter(checklistArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        checklistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Checklist checklist = (Checklist) adapterView.getItemAtPosition(i);
                // This is the only place a checklist is chosen; the save handler reads this field.
                selectedChecklist = checklist;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the dialog still closes, but nothing is delivered.
                // selectedProduct is still null if the product spinner never reported a selection,
                // for example with an empty product list.
                if (communicator != null) {

                    communicator.onProductSelected(selectedProduct, selectedChecklist, String.valueOf(txtDetailsTV.getText()));
                }
                dismiss();

            }
        });

    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                             Bundle savedInstanceState)
    {
        view = layoutInflater.inflate(R.layout.quickinspection_select_dialog,  parent,false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The preferences are opened here, before onActivityCreated reads the details text from
        // them.
        appPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);


        return view;
    }

    @Override
    public void onStart() {

        // Fills the screen width and wraps the content height, and is set before super.onStart
        // shows the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onStart();
    }

    public void setCallBack(SelectProductCommunicator communicator)
    {

        this.communicator=communicator;
    }
    public interface SelectProductCommunicator{

        /**
         * Called once per save with the product, the checklist (possibly null) and the current
         * text of the details label.
         */
        void onProductSelected(Product selectedProduct, Checklist checklist, String details);
    }
}
