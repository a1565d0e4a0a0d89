/*
 * Opens the entity/object editor for the invoice party once the edit-inspection service delivers
 * configuration parameters. It first stores the parameters and their asset-number flag on the
 * fragment reached through the click listener. When cash invoice or credit is selected and the
 * network is up, it applies any pending changed-address entity and object ids (shared static
 * fields from InspectionCompleteResultFragment) to the invoice data. It then packs the invoice,
 * NIF, schedule and permission extras into an Intent started for result with request code 11. The
 * address-NIF and VAT callbacks of the interface do nothing here.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.ConfigurationParameter;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjectActivity;

class ConfigurationParametersListener implements EditInspectionService.ConfigurationParameters {
    /**
     * The fragment this listener acts on is reached through this object's fragment member, and the
     * listener keeps no other state.
     */
    private final ConfigurationClickListener configurationClickListener;

    ConfigurationParametersListener(ConfigurationClickListener configurationClickListener) {
        this.configurationClickListener = configurationClickListener;
    }

    @Override
    public void GetGetObjectAddressNIFParameters(ConfigurationParameter parameter) {

    }

    @Override
    public void GetConfigurationParameters(ConfigurationParameter configurationParameter) {

        // A null parameter set is ignored entirely, so nothing is stored and no editor opens.
        if (configurationParameter != null) {
            setConfigurationParameter(configurationClickListener.fragment, configurationParameter);
            setAssetNumberRequired(configurationClickListener.fragment, configurationParameter.isAssetNumberRequired());
            InspectionCompleteResultFragment fragment = configurationClickListener.fragment;
            // Only a cash-invoice or credit selection goes further; with neither checked, the
            // parameters are stored but nothing opens.
            if (fragment.cashInvoiceRB.isChecked() || fragment.creditRadio.isChecked()) {
                if (BaseFunction.checkNetworkConnection(getFragmentContext(fragment))) {
                    Intent entityObject = new Intent(getFragmentContext(fragment), EntityObjectActivity.class);
                    // The pending entity id is applied only when it is non-blank and positive
                    // after trimming, and it is then cleared so it is used once. For example, " 42
                    // " sets ID_Entity_Invoice to 42, while "" or "0" leaves the invoice
                    // unchanged.
                    if (!((invoiceChangedAddressEntityId.trim().isEmpty()) || (Long.parseLong(invoiceChangedAddressEntityId.trim()) <= 0))) {
                        getInvoiceData(fragment).setID_Entity_Invoice(Integer.parseInt(invoiceChangedAddressEntityId.trim()));
                        invoiceChangedAddressEntityId = "";
                    }
                    // EntityId is read after the pending id is applied, so the editor receives the
                    // updated entity.
                    entityObject.putExtra("EntityId", String.valueOf(getInvoiceData(fragment).getID_Entity_Invoice()));
                    // The object id follows the same once-only, positive-only rule, but it is
                    // stored as the original string rather than the trimmed one.
                    if (!((invoiceChangedAddressObjectId.trim().isEmpty()) || (Long.parseLong(invoiceChangedAddressObjectId.trim()) <= 0))) {
                        getInvoiceData(fragment).setID_Establishment_InvoiceAddress(invoiceChangedAddressObjectId);
                        invoiceChangedAddressObjectId = "";
                    }
                    entityObject.putExtra("ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice", true);
                    entityObject.putExtra("ObjectID", getInvoiceData(fragment).getID_Establishment_InvoiceAddress());
                    entityObject.putExtra(getStringConstants(fragment).DB_NIF_REQUIRED, configurationParameter.isDbNIFRequired());
                    entityObject.putExtra(getStringConstants(fragment).DB_NIF_VALIDATION, configurationParameter.isDbNIFValidation());
                    entityObject.putExtra(getStringConstants(fragment).DB_DEFAULT_NIF, configurationParameter.getDbDefaultNIF());
                    entityObject.putExtra(getStringConstants(fragment).NIF_COUNTRY_CODE, configurationParameter.getNIFCountryCode());
                    entityObject.putExtra("ProductID", getProjectId(fragment));
                    entityObject.putExtra("EntityAttributeFamily", 12);
                    entityObject.putExtra("ObjectAttributeFamily", 13);
                    entityObject.putExtra("ToolbarTitle", "invoice");
                    entityObject.putExtra("RequestCode", 11);
                    entityObject.putExtra("invoiceGenerationEndityObject", true);
                    // Cash invoice lets the editor change the entity and object, while credit does
                    // not.
                    if (fragment.cashInvoiceRB.isChecked()) {
                        entityObject.putExtra("allowToEditEntityObject", true);
                    } else if (fragment.creditRadio.isChecked()) {
                        entityObject.putExtra("allowToEditEntityObject", false);
                    } else
                        entityObject.putExtra("allowToEditEntityObject", true);
                    entityObject.putExtra("IsCreditEntity ", fragment.creditRadio.isChecked());
                    // True only when credit is chosen but the fragment's allow-credit flag is off.
                    entityObject.putExtra("AllowCreditNotEnabled",
                            fragment.creditRadio.isChecked() && !isAllowCredit(fragment));
                    entityObject.putExtra("ScheduleId", String.valueOf(getInspectionId(fragment)));
                    entityObject.putExtra(getStringConstants(fragment).AssetNumberRequired, isAssetNumberRequired(fragment));
                    // Schedule type and code are added only when the inspection data and the value
                    // both exist, so the receiving activity may find them absent.
                    if (getInspectionData(fragment) != null && getInspectionData(fragment).getScheduleType() != null)
                        entityObject.putExtra("ScheduleType", getInspectionData(fragment).getScheduleType());
                    if (getInspectionData(fragment) != null && getInspectionData(fragment).getInspectionCode() != null)
                        entityObject.putExtra("ScheduleCode", getInspectionData(fragment).getInspectionCode());
                    entityObject.putExtra("TypeOfEdit", 1);

                    // Started from the fragment with the same code 11 as the RequestCode extra, so
                    // the fragment's own onActivityResult receives the outcome.
                    fragment.startActivityForResult(entityObject, 11);
                } else {
                    // When offline only a short toast is shown, and the parameters stored above
                    // stay set.
                    Toast.makeText(getFragmentContext(fragment), BaseFunction.noInternetMsg(getFragmentContext(fragment)), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void GetVatPercent(String vatPercent) {

    }
}
