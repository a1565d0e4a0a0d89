/*
 * Handles a tap on the details screen's save control. After a network check and a mandatory-field
 * check, it reads the current value of every dynamic attribute control in the activity's container
 * layout and sends the values to a web service. Each attribute's view is found by using its
 * control name as the view tag. The value becomes a key/value CustomDictionary, placed in one list
 * when the column type is "S" and in a second list otherwise. An "ID" entry is then appended, and
 * the object type picks either the entity save call or the object save call, each with its own
 * callback. All state is read through ViewDetailsActivity's static accessors, passing the held
 * activity.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

class ViewDetailsActivity$3
            implements
                View.OnClickListener
    {
        /**
         * Activity whose static accessors supply the context, progress dialog, container layout,
         * attribute groups and ids used on every click.
         */
        public final ViewDetailsActivity activity;

        public ViewDetailsActivity$3(ViewDetailsActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Both failure branches only show a short toast; nothing is read or sent unless the device
         * has a connection and validateMandatoryFields returns true.
         */
        @Override
        public void onClick(View v)
        {
            if( BaseFunction.checkNetworkConnection( ViewDetailsActivity.getMailContext( activity) ) )
            {
                if( ViewDetailsActivity.validateMandatoryFields(activity))
                {

                    // Progress is shown and the save button disabled before the collection loop,
                    // so repeated taps cannot start another save while this one is pending; the
                    // same dialog is also passed to the save call below.
                    ViewDetailsActivity.getProgressDialog( activity ).setMessage( activity.getResources().getString(R.string.SC010_lbl_Loading ));
                    ViewDetailsActivity.getProgressDialog(activity).show();
                    ViewDetailsActivity.getSaveButton(activity).setEnabled(false);
                    // Entries for attributes with column type "S" go into list, and those with any
                    // other column type go into listNonSyncable; only list receives the "ID" entry
                    // later.
                    List<CustomDictionary> list = new ArrayList<CustomDictionary>();
                    List<CustomDictionary> listNonSyncable = new ArrayList<CustomDictionary>();
                    for (Attributes mainAttribute:ViewDetailsActivity.getAttributeGroups(activity)) {

                        for(Attributes attribute:mainAttribute.getAttributesList())
                        {
                            // Each attribute gets two empty dictionaries: at most one gets a key
                            // below, and the check after the branches uses that key to decide
                            // which list, if any, receives it.
                            CustomDictionary customDictionary=new CustomDictionary();
                            CustomDictionary customDictionary1=new CustomDictionary();
                            // For "T", "N" and "D" controls the value is the TextView's text as
                            // shown, found by the tag equal to the control name, so a date field
                            // sends its formatted date text.
                            if(InspectionStatusHelper.isControlType(attribute,"T"))
                            {
                                TextView view= (TextView)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName());
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    customDictionary.setValue(String.valueOf(view.getText()));
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue(String.valueOf(view.getText()));
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"B"))
                            {
                                // Checkbox state is sent as the text "true" or "false".
                                CheckBox checkBox= (CheckBox)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName());
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    customDictionary.setValue(String.valueOf(checkBox.isChecked()));
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue(String.valueOf(checkBox.isChecked()));
                                }

                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"N"))
                            {
                                TextView view= (TextView)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName());
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    customDictionary.setValue(String.valueOf(view.getText()));
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue(String.valueOf(view.getText()));
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"D"))
                            {
                                TextView view= (TextView)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName());
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    customDictionary.setValue(String.valueOf(view.getText()));
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue(String.valueOf(view.getText()));
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"L"))
                            {
                                // A list spinner may hold Entity items, sent as their entity id,
                                // or Lookup items, sent as their value. With any other item type
                                // or no selection, neither dictionary gets a key and the attribute
                                // is left out of both lists.
                                Spinner spinner= (Spinner)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName());
                                if(spinner.getSelectedItem() instanceof Entity)
                                {
                                    Entity entity= (Entity)spinner.getSelectedItem();
                                    if(entity!=null)
                                    {
                                        if(attribute.getColumnType().equals("S"))
                                        {
                                            customDictionary.setKey(attribute.getControlName());
                                            customDictionary.setValue(String.valueOf(entity.getEntityId()));
                                        }
                                        else
                                        {
                                            customDictionary1.setKey(attribute.getControlName());
                                            customDictionary1.setValue(String.valueOf(entity.getEntityId()));
                                        }
                                    }
                                }
                                else if(spinner.getSelectedItem() instanceof Lookup)
                                {
                                    Lookup lookup= (Lookup)spinner.getSelectedItem();
                                    if(lookup!=null)
                                    {
                                        if(attribute.getColumnType().equals("S"))
                                        {
                                            customDictionary.setKey(attribute.getControlName());
                                            customDictionary.setValue(String.valueOf(lookup.getValue()));
                                        }
                                        else
                                        {
                                            customDictionary1.setKey(attribute.getControlName());
                                            customDictionary1.setValue(String.valueOf(lookup.getValue()));
                                        }
                                    }
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"O"))
                            {
                                // Object lists are found under the control name plus "_Object",
                                // and their selection is cast straight to Lookup.
                                Spinner spinner= (Spinner)ViewDetailsActivity.getContainerLayout(activity).findViewWithTag(attribute.getControlName()+"_Object");
                                Lookup lookup= (Lookup)spinner.getSelectedItem();
                                if(lookup!=null)
                                {
                                    if(attribute.getColumnType().equals("S"))
                                    {
                                        customDictionary.setKey(attribute.getControlName());
                                        customDictionary.setValue(String.valueOf(lookup.getValue()));
                                    }
                                    else
                                    {
                                        customDictionary1.setKey(attribute.getControlName());
                                        customDictionary1.setValue(String.valueOf(lookup.getValue()));
                                    }
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"M"))
                            {
                                // Every "M" attribute gets the same value, built from the
                                // activity's two shared multi-value fields joined by a pipe; for
                                // example "10" and "20" become "10|20".
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    customDictionary.setValue(ViewDetailsActivity.getFirstMultiValueText(activity).getText().toString()+"|"+ ViewDetailsActivity.getSecondMultiValueText(activity).getText().toString());
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue(ViewDetailsActivity.getFirstMultiValueText(activity).getText().toString()+"|"+ ViewDetailsActivity.getSecondMultiValueText(activity).getText().toString());
                                }
                            }
                            else if(InspectionStatusHelper.isControlType(attribute,"I"))
                            {
                                // Only the first image path is sent. A null image list gives an
                                // empty string, and any exception from the lookup, such as get(0)
                                // on an empty list, is caught and also gives an empty string.
                                // Non-"S" image attributes always send an empty string.
                                if(attribute.getColumnType().equals("S")){
                                    customDictionary.setKey(attribute.getControlName());
                                    try
                                    {
                                        if(ViewDetailsActivity.getImageList(activity) !=null)
                                        {
                                            customDictionary.setValue(ViewDetailsActivity.getImageList(activity).get(0));
                                        }
                                        else

                                        {
                                            customDictionary.setValue("");
                                        }

                                    }
                                    catch(Exception e)
                                    {
                                        customDictionary.setValue("");
                                    }
                                }
                                else
                                {
                                    customDictionary1.setKey(attribute.getControlName());
                                    customDictionary1.setValue("");
                                }
                            }
                            // A null or empty key means the branch above set nothing, so an
                            // attribute whose control type matched no branch, or whose control
                            // name is empty, is dropped.
                            if(customDictionary.getKey()!=null && !customDictionary.getKey().equals(""))
                            {
                                list.add(customDictionary);
                            }
                            else if(customDictionary1.getKey()!=null && !customDictionary1.getKey().equals(""))
                            {
                                listNonSyncable.add(customDictionary1);
                            }
                        }

                    }
                    // types 0 and 12 are saved through the entity service, 1 and 13 through the object service
                    if (ViewDetailsActivity.getObjectType(activity) == 0 || ViewDetailsActivity.getObjectType(activity) == 12)
                    {
                        // The "ID" entry is appended after all attribute entries and only to list.
                        // The entity id is passed as stored, while the object id below is
                        // converted to text with String.valueOf. For an object type other than 0,
                        // 1, 12 or 13, neither branch runs and no save request is made.
                        CustomDictionary customDictionary=new CustomDictionary();
                        customDictionary.setKey("ID");
                        customDictionary.setValue(ViewDetailsActivity.getEntityId(activity));
                        list.add(customDictionary);
                        // The save result is delivered to ViewDetailsActivity$3$1, which is built
                        // with this listener as its argument.
                        ViewDetailsActivity.getEntityWebServices(activity).SaveEntity(list,listNonSyncable, ViewDetailsActivity.getObjectType(activity),"", ViewDetailsActivity.getProgressDialog( activity ),new ViewDetailsActivity$3$1(this));
                    }
                    else if (ViewDetailsActivity.getObjectType(activity) == 1 || ViewDetailsActivity.getObjectType(activity) == 13)
                    {
                        CustomDictionary customDictionary=new CustomDictionary();
                        customDictionary.setKey("ID");
                        customDictionary.setValue(String.valueOf(ViewDetailsActivity.getObjectId( activity )));
                        list.add(customDictionary);
                        // The object save receives the same lists in a different parameter order,
                        // with listNonSyncable after the type and the literal 0; its result goes
                        // to ViewDetailsActivity$3$2.
                        ViewDetailsActivity.getObjectWebServices( activity ).SaveObject(list,ViewDetailsActivity.getObjectType( activity),0,listNonSyncable, ViewDetailsActivity.getProgressDialog( activity ),new ViewDetailsActivity$3$2(this));
                    }

                }
                else
                {
                    // The mandatory-field message is taken from BaseFunction.translateMessages by
                    // key, falling back to the bundled string resource when the translation comes
                    // back empty.
                    String msg_confirmpwd = BaseFunction.translateMessages( ViewDetailsActivity.getMailContext(activity), "SC033_msg_MandatoryFields" );
                    if( msg_confirmpwd.isEmpty() )
                        msg_confirmpwd = ViewDetailsActivity.getMailContext(activity).getResources().getString( R.string.SC033_msg_MandatoryFields );
                    Toast.makeText(
                            ViewDetailsActivity.getMailContext(activity), msg_confirmpwd, Toast.LENGTH_SHORT
                    ).show();
                }
            }
            else
            {
                // Without a connection nothing is validated or collected; only BaseFunction's
                // no-internet message is shown.
                Toast.makeText(
                        ViewDetailsActivity.getMailContext(activity), BaseFunction.noInternetMsg( ViewDetailsActivity.getMailContext(activity)), Toast.LENGTH_SHORT
                ).show();
            }
        }
    }
