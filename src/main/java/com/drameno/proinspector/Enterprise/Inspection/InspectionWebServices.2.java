package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionWebServices {
    public final ArrayList items = new ArrayList<>();

    public ProgressDialog progressDialog, progressDialog2;

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;

    /**
     * The same communicator comes back with the index of the item it answers.
     */
    public interface ChecklistConfigCommunicator {
        void onReturnChecklistConfig(ChecklistConfiguration checklistConfiguration, int checklistItem, ChecklistConfigCommunicator checklistConfigCommunicator);

    }

    /**
     * Reads item checklistItem of jsonArray into a new ChecklistConfiguration, stores its formula
     * rows once, fetches any images, then hands the result to certificateCommunicator. Keys read
     * without a has() check must be present. If one is missing, getString throws, the catch below
     * stops the parse, and the fields filled so far are returned.
     */
    private void checklistConfig(JSONArray jsonArray, int checklistId, final int checklistItem, final ChecklistConfigCommunicator certificateCommunicator) {
        // Created before the try so the catch can still hand it back. It is final so the image
        // callbacks can fill it after this method has returned.
        final ChecklistConfiguration checklistConfiguration = new ChecklistConfiguration();

        try {
            // An index outside the array throws JSONException, so the caller gets back an unfilled
            // configuration.
            JSONObject objChecklistConfig = jsonArray.getJSONObject(checklistItem);

            // getString turns a JSON null into the text "null", which every "null" comparison
            // below relies on. Here no such check is made, so a null description is stored as
            // "null".
            checklistConfiguration.setDescription(objChecklistConfig.getString("dbDescription").trim());

            // A missing or non-numeric dbID throws and ends the parse here.
            if (!String.valueOf(objChecklistConfig.getInt("dbID")).equals("null"))
                checklistConfiguration.setChecklistConfigId(objChecklistConfig.getInt("dbID"));
            else
                checklistConfiguration.setChecklistConfigId(0);

            if (objChecklistConfig.has("dbType") && !objChecklistConfig.getString("dbType").equals("null"))
                checklistConfiguration.setType(objChecklistConfig.getString("dbType"));
            else
                checklistConfiguration.setType("");

            if (objChecklistConfig.has("dbDefaultDesc")) {
                if (!objChecklistConfig.getString("dbDefaultDesc").equals("null"))
                    checklistConfiguration.setDefaultDesc(objChecklistConfig.getString("dbDefaultDesc"));
                else
                    checklistConfiguration.setDefaultDesc("");
            } else {
                checklistConfiguration.setDefaultDesc("");
            }

            // A present but null dbHideQuestion leaves the object's own default untouched. Only an
            // absent key forces false.
            if (objChecklistConfig.has("dbHideQuestion")) {
                if (!objChecklistConfig.getString("dbHideQuestion").equals("null"))
                    checklistConfiguration.setHiddenQuestion(objChecklistConfig.getBoolean("dbHideQuestion"));
            } else {
                checklistConfiguration.setHiddenQuestion(false);
            }


            checklistConfiguration.setChecklistId(checklistId);

            if (objChecklistConfig.has("dbIsFreeText") && !objChecklistConfig.getString("dbIsFreeText").equals("null"))
                checklistConfiguration.setFreeText(objChecklistConfig.getBoolean("dbIsFreeText"));

            if (objChecklistConfig.has("dbTerminate") && !objChecklistConfig.getString("dbTerminate").equals("null"))
                checklistConfiguration.setTerminate(objChecklistConfig.getBoolean("dbTerminate"));

            if (objChecklistConfig.has("dbIs_Critical") && !objChecklistConfig.getString("dbIs_Critical").equals("null"))
                checklistConfiguration.setCritical(objChecklistConfig.getBoolean("dbIs_Critical"));

            if (objChecklistConfig.has("dbMultipleAnswers") && !objChecklistConfig.getString("dbMultipleAnswers").equals("null"))
                checklistConfiguration.setMultipleAnswers(objChecklistConfig.getBoolean("dbMultipleAnswers"));

            if (objChecklistConfig.has("dbIsMandatory") && !objChecklistConfig.getString("dbIsMandatory").equals("null"))
                checklistConfiguration.setMandatory(objChecklistConfig.getBoolean("dbIsMandatory"));

            if (objChecklistConfig.has("dbIsForceTask") && !objChecklistConfig.getString("dbIsForceTask").equals("null"))
                checklistConfiguration.setForceTask(objChecklistConfig.getBoolean("dbIsForceTask"));

            if (objChecklistConfig.has("dbIsForceAttachment") && !objChecklistConfig.getString("dbIsForceAttachment").equals("null"))
                checklistConfiguration.setForceAttachment(objChecklistConfig.getBoolean("dbIsForceAttachment"));

            if (objChecklistConfig.has("dbIsForceComments") && !objChecklistConfig.getString("dbIsForceComments").equals("null"))
                checklistConfiguration.setForcedComments(objChecklistConfig.getBoolean("dbIsForceComments"));
            else
                checklistConfiguration.setForcedComments(false);

            if (objChecklistConfig.has("dbAllowToEditList") && !objChecklistConfig.getString("dbAllowToEditList").equals("null"))
                checklistConfiguration.setEditList(objChecklistConfig.getBoolean("dbAllowToEditList"));
            else
                checklistConfiguration.setEditList(false);

            // From here on, several keys are read with no has() check, and each is required.
            if (!objChecklistConfig.getString("dbSortOrder").equals("null"))
                checklistConfiguration.setSortOrder(objChecklistConfig.getInt("dbSortOrder"));

            if (!objChecklistConfig.getString("dbUniqueCode").equals("null"))
                checklistConfiguration.setUniqueCode(objChecklistConfig.getLong("dbUniqueCode"));

            if (objChecklistConfig.has("dbParentId") && !objChecklistConfig.getString("dbParentId").equals("null"))
                checklistConfiguration.setParentId(objChecklistConfig.getLong("dbParentId"));
            else
                checklistConfiguration.setParentId(0);

            if (!objChecklistConfig.getString("dbMoveTo").equals("null"))
                checklistConfiguration.setMoveTo(objChecklistConfig.getLong("dbMoveTo"));

            if (!objChecklistConfig.getString("dbFreeTextList").equals("null"))
                checklistConfiguration.setFreeTextList(objChecklistConfig.getString("dbFreeTextList"));

            // Unlike the guarded read above, this read requires dbIsFreeText to be present. It
            // sets the same field again.
            if (!objChecklistConfig.getString("dbIsFreeText").equals("null"))
                checklistConfiguration.setFreeText(objChecklistConfig.getBoolean("dbIsFreeText"));

            if (!objChecklistConfig.getString("dbFreeTextType").equals("null"))
                checklistConfiguration.setFreeTextType(objChecklistConfig.getString("dbFreeTextType"));

            if (!objChecklistConfig.getString("dbAlternateText").equals("null"))
                checklistConfiguration.setAlternateTextDefault(objChecklistConfig.getString("dbAlternateText"));

            // Stored raw, so a JSON null alert becomes the text "null".
            checklistConfiguration.setAlertText(objChecklistConfig.getString("dbAlert"));


            // Assigned exactly once on every path so it stays effectively final for the callbacks
            // below. The alert image is cleared on all three paths and only a later download fills
            // it. The whole string, path included, is lowercased.
            String alertImageUrl;
            if (objChecklistConfig.has("dbAlert_image_Url") && !objChecklistConfig.getString("dbAlert_image_Url").equals("null")) {
                if (!objChecklistConfig.getString("dbAlert_image_Url").equals("")) {
                    alertImageUrl = objChecklistConfig.getString("dbAlert_image_Url").toLowerCase();
                    checklistConfiguration.setAlertTextImage("");
                } else {
                    alertImageUrl = "";
                    checklistConfiguration.setAlertTextImage("");
                }
            } else {
                alertImageUrl = "";
                checklistConfiguration.setAlertTextImage("");
            }

            // Unlike most text fields here, a null colour type is stored as null rather than "",
            // so readers must check for null.
            if (!objChecklistConfig.getString("dbColorType").equals("null"))
                checklistConfiguration.setColorType(objChecklistConfig.getString("dbColorType"));
            else
                checklistConfiguration.setColorType(null);

            // Min, max and interval fall back to 0 when the value is JSON null.
            if (!objChecklistConfig.getString("dbMinValue").equals("null"))
                checklistConfiguration.setMinValue(objChecklistConfig.getDouble("dbMinValue"));
            else
                checklistConfiguration.setMinValue(0);

            if (!objChecklistConfig.getString("dbMaxValue").equals("null"))
                checklistConfiguration.setMaxValue(objChecklistConfig.getDouble("dbMaxValue"));
            else
                checklistConfiguration.setMaxValue(0);

            if (!objChecklistConfig.getString("dbInterval").equals("null"))
                checklistConfiguration.setInterval(objChecklistConfig.getDouble("dbInterval"));
            else
                checklistConfiguration.setInterval(0);

            if (!objChecklistConfig.getString("dbTaskType").equals("null"))
                checklistConfiguration.setTaskType(objChecklistConfig.getString("dbTaskType"));

            if (!objChecklistConfig.getString("dbScaleValue").equals("null"))
                checklistConfiguration.setScaleValue(objChecklistConfig.getInt("dbScaleValue"));
            else
                checklistConfiguration.setScaleValue(0);

            if (objChecklistConfig.has("dbColorCode")) {
                if (objChecklistConfig.getString("dbColorCode").equals("null"))
                    checklistConfiguration.setScaleColorCode("");
                else
                    checklistConfiguration.setScaleColorCode(objChecklistConfig.getString("dbColorCode").trim());
            } else
                checklistConfiguration.setScaleColorCode("");


            // dbRepeatLQ feeds both the repeat-question flag here and the repeat-level flag below.
            if (objChecklistConfig.has("dbRepeatLQ")) {
                if (!objChecklistConfig.getString("dbRepeatLQ").equals("null"))
                    checklistConfiguration.setRepeatQuestion(objChecklistConfig.getBoolean("dbRepeatLQ"));
                else
                    checklistConfiguration.setRepeatQuestion(false);
            } else
                checklistConfiguration.setRepeatQuestion(false);


            // With the key absent, the translation keeps the object's own default.
            if (objChecklistConfig.has("dbRepeatLQTrans")) {
                if (!objChecklistConfig.getString("dbRepeatLQTrans").equals("null"))
                    checklistConfiguration.setRepeatLevelTranslation(objChecklistConfig.getString("dbRepeatLQTrans"));
                else
                    checklistConfiguration.setRepeatLevelTranslation("");
            }


            // Unlike the repeat-question flag, the repeat level is left untouched when dbRepeatLQ
            // is absent.
            if (objChecklistConfig.has("dbRepeatLQ")) {
                if (!objChecklistConfig.getString("dbRepeatLQ").equals("null"))
                    checklistConfiguration.setRepeatLevel(objChecklistConfig.getBoolean("dbRepeatLQ"));
                else
                    checklistConfiguration.setRepeatLevel(false);
            }


            // Both are assigned exactly once on every path, so the callbacks can capture them.
            String preAttachedImageUrl, preAttachedImage;
            if (!objChecklistConfig.getString("dbPre_AttachedImage_Url").equals("null"))
                preAttachedImageUrl = objChecklistConfig.getString("dbPre_AttachedImage_Url");
            else
                preAttachedImageUrl = null;

            if (!objChecklistConfig.getString("dbPre_AttachedImage").equals("null"))
                preAttachedImage = objChecklistConfig.getString("dbPre_AttachedImage");
            else
                preAttachedImage = null;


            if (objChecklistConfig.has("dbIsCopyResponseToInspection")) {
                if (!objChecklistConfig.getString("dbIsCopyResponseToInspection").equals("null"))
                    checklistConfiguration.setExeCopyResponse(objChecklistConfig.getBoolean("dbIsCopyResponseToInspection"));
                else
                    checklistConfiguration.setExeCopyResponse(false);
            } else
                checklistConfiguration.setExeCopyResponse(false);


            // With the key absent, the internal table id keeps the object's own default.
            if (objChecklistConfig.has("dbID_InternalTable")) {
                if (objChecklistConfig.getString("dbID_InternalTable").equals("null"))
                    checklistConfiguration.setInternalTableId(0);
                else
                    checklistConfiguration.setInternalTableId(objChecklistConfig.getInt("dbID_InternalTable"));
            }
            if (objChecklistConfig.has("dbID_PI_FormulaHeader")) {
                if (objChecklistConfig.getString("dbID_PI_FormulaHeader").equals("null"))
                    checklistConfiguration.setFormulaHeaderId(0);
                else
                    checklistConfiguration.setFormulaHeaderId(objChecklistConfig.getInt("dbID_PI_FormulaHeader"));
            } else
                checklistConfiguration.setFormulaHeaderId(0);


            // The default-answer key is required; JSON null maps to 0.
            if (!objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_DefaultAnswer").equals("null"))
                checklistConfiguration.setID_DefaultAnswer(objChecklistConfig.getLong("dbID_PI_ChecklistConfiguration_DefaultAnswer"));
            else
                checklistConfiguration.setID_DefaultAnswer(0);


            if (objChecklistConfig.has("dbIs_DynamicAnswer")) {
                if (objChecklistConfig.getString("dbIs_DynamicAnswer").equals("null"))
                    checklistConfiguration.setDynamicResponse(false);
                else
                    checklistConfiguration.setDynamicResponse(objChecklistConfig.getBoolean("dbIs_DynamicAnswer"));
            } else
                checklistConfiguration.setDynamicResponse(false);


            if (objChecklistConfig.has("dbExpression")) {
                if (objChecklistConfig.getString("dbExpression").equals("null"))
                    checklistConfiguration.setExpression("");
                else
                    checklistConfiguration.setExpression(objChecklistConfig.getString("dbExpression").trim());
            } else
                checklistConfiguration.setExpression("");


            // Never left null, since an absent or null key gives "". The formula block below
            // depends on this, so this key must be parsed before that block.
            if (objChecklistConfig.has("dbSelectOutput")) {
                if (objChecklistConfig.getString("dbSelectOutput").equals("null"))
                    checklistConfiguration.setFormulaOutPutType("");
                else
                    checklistConfiguration.setFormulaOutPutType(objChecklistConfig.getString("dbSelectOutput").trim());
            } else
                checklistConfiguration.setFormulaOutPutType("");


            if (objChecklistConfig.has("dbCompareValueFrom")) {
                if (objChecklistConfig.getString("dbCompareValueFrom").equals("null"))
                    checklistConfiguration.setCompareValueFrom(0);
                else
                    checklistConfiguration.setCompareValueFrom(objChecklistConfig.getDouble("dbCompareValueFrom"));
            } else
                checklistConfiguration.setCompareValueFrom(0);


            if (objChecklistConfig.has("dbCompareValueTo")) {
                if (objChecklistConfig.getString("dbCompareValueTo").equals("null"))
                    checklistConfiguration.setCompareValueTo(0);
                else
                    checklistConfiguration.setCompareValueTo(objChecklistConfig.getDouble("dbCompareValueTo"));
            } else
                checklistConfiguration.setCompareValueTo(0);


            if (objChecklistConfig.has("dbID_PI_ChecklistConfiguration_Positive")) {
                if (objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_Positive").equals("null"))
                    checklistConfiguration.setFormulaPositive(0);
                else
                    checklistConfiguration.setFormulaPositive(objChecklistConfig.getInt("dbID_PI_ChecklistConfiguration_Positive"));
            } else
                checklistConfiguration.setFormulaPositive(0);


            if (objChecklistConfig.has("dbID_PI_ChecklistConfiguration_Negative")) {
                if (objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_Negative").equals("null"))
                    checklistConfiguration.setFormulaNegative(0);
                else
                    checklistConfiguration.setFormulaNegative(objChecklistConfig.getInt("dbID_PI_ChecklistConfiguration_Negative"));
            } else
                checklistConfiguration.setFormulaNegative(0);


            if (objChecklistConfig.has("dbCopyLastResponse")) {
                if (!objChecklistConfig.getString("dbCopyLastResponse").equals("null"))
                    checklistConfiguration.setCopyRepeatLastResponse(objChecklistConfig.getBoolean("dbCopyLastResponse"));
                else
                    checklistConfiguration.setCopyRepeatLastResponse(false);
            } else
                checklistConfiguration.setCopyRepeatLastResponse(false);


            if (objChecklistConfig.has("dbAllowVideoAttachment")) {
                if (objChecklistConfig.getString("dbAllowVideoAttachment").equals("null"))
                    checklistConfiguration.setAllowVideoAttachment(false);
                else
                    checklistConfiguration.setAllowVideoAttachment(objChecklistConfig.getBoolean("dbAllowVideoAttachment"));
            } else
                checklistConfiguration.setAllowVideoAttachment(false);


            // Formula rows are read only when an output type was set above.
            if (objChecklistConfig.has("lstFormulaConfigDetails") && !objChecklistConfig.getString("lstFormulaConfigDetails").equals("null")
                    && !checklistConfiguration.getFormulaOutPutType().equals("")) {

                JSONArray formulaConfigJsonArray = objChecklistConfig.getJSONArray("lstFormulaConfigDetails");

                final FormulaHeader formulaHeader = new FormulaHeader();

                // Only the first row's header id decides whether anything is stored. An empty
                // array throws JSONException and ends the parse. A header id that is not an
                // integer throws NumberFormatException, which the catch below does not take.
                if (formulaConfigJsonArray.getJSONObject(0).has("dbID_PI_FormulaHeader") && !formulaConfigJsonArray.getJSONObject(0).getString("dbID_PI_FormulaHeader").equals("null")) {

                    // Formula rows are stored only once per formula header and checklist
                    if (inspectionSqlAdapter.getFormulaheaderList(Integer.parseInt(formulaConfigJsonArray.getJSONObject(0).get("dbID_PI_FormulaHeader").toString().trim()), checklistId).size() == 0) {
                        for (int j = 0; j < formulaConfigJsonArray.length(); j++) {
                            // One FormulaHeader is reused for every row. Each setter runs on every
                            // pass, so no value carries over from the previous row.
                            formulaHeader.setChecklistId(checklistId);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbID_PI_FormulaHeader") && !formulaConfigJsonArray.getJSONObject(j).getString("dbID_PI_FormulaHeader").equals("null"))
                                formulaHeader.setFormulaHeadertId(Integer.parseInt(formulaConfigJsonArray.getJSONObject(j).get("dbID_PI_FormulaHeader").toString().trim()));
                            else
                                formulaHeader.setFormulaHeadertId(0);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbID") && !formulaConfigJsonArray.getJSONObject(j).getString("dbID").equals("null"))
                                formulaHeader.setFormulaConfigId(Integer.parseInt(formulaConfigJsonArray.getJSONObject(j).get("dbID").toString().trim()));
                            else
                                formulaHeader.setFormulaConfigId(0);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbExpressionValue") && !formulaConfigJsonArray.getJSONObject(j).getString("dbExpressionValue").equals("null"))
                                formulaHeader.setExpressionValue(formulaConfigJsonArray.getJSONObject(j).get("dbExpressionValue").toString().trim());
                            else
                                formulaHeader.setExpressionValue("");

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbExpressions") && !formulaConfigJsonArray.getJSONObject(j).getString("dbExpressions").equals("null"))
                                formulaHeader.setExpressionType(formulaConfigJsonArray.getJSONObject(j).get("dbExpressions").toString().trim());
                            else
                                formulaHeader.setExpressionType("");

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbValue") && !formulaConfigJsonArray.getJSONObject(j).getString("dbValue").equals("null"))
                                formulaHeader.setFormulaValue(formulaConfigJsonArray.getJSONObject(j).get("dbValue").toString().trim());
                            else
                                formulaHeader.setFormulaValue("");

                            // One insert per row, all under the header id of the first row's
                            // check.
                            inspectionSqlAdapter.insertFormulaTable(formulaHeader);
                        }
                    }

                }

            }


            // The pre-attached image text from the JSON, not the fetched image, becomes the alert
            // image. A non-empty alert URL then replaces it with its downloaded base64. On these
            // paths, the result is handed back only from the success handlers.
            if (preAttachedImageUrl != null && !preAttachedImageUrl.trim().isEmpty()) {

                getImage(preAttachedImageUrl, false, new ImageCommunicator() {
                    @Override
                    public void onImageReadSuccess(String imageUrl, String image) {
                        checklistConfiguration.setAlertTextImage(preAttachedImage);

                        if (!alertImageUrl.trim().isEmpty()) {


                            getImageByURL(alertImageUrl, new ImageCommunicator() {
                                @Override
                                public void onImageReadSuccess(String imageUrl, String base64) {
                                    checklistConfiguration.setAlertTextImage(base64);

                                    certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);

                                }
                            });

                        } else
                            certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);

                    }
                });


            } else if (!alertImageUrl.trim().isEmpty()) {

                // With no pre-attached image, only the alert image is fetched before returning.
                getImageByURL(alertImageUrl, new ImageCommunicator() {
                    @Override
                    public void onImageReadSuccess(String imageUrl, String base64) {

                        checklistConfiguration.setAlertTextImage(base64);


                        certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);

                    }
                });
            } else
                certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);


        } catch (JSONException ignored) {
            // The configuration read so far is still handed back
            certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);
        }
    }

    // Builds the filter parameters with an empty text and the flag turned off
    public static JSONObject getDefaultInspectionFilterParameter(InspectionWebServices webServices, Filter filter, long firstLong, long secondLong,
            long thirdLong, int firstInt, int secondInt, long fourthLong, int thirdInt, int fourthInt) {
        // The empty text and false go between fourthLong and thirdInt. The other arguments pass
        // through in their given order.
        return webServices.getInspectionFilterParameter(filter, firstLong, secondLong, thirdLong, firstInt, secondInt, fourthLong, "", false, thirdInt, fourthInt);
    }


}
