// Part of the stand-in for the app's web service (not part of the app): the methods of the
// completion, report, re-inspection and sub-inspection jobs. A committed result and the end of an
// inspection are kept on the schedule's "executions" record (see ExecutionMethods). The completion screen's parameters
// of a schedule live in "completeScreenParameters" (keyed by ScheduleId), invoices in "invoices",
// sent mails in "sentMails", sub-inspections in "subInspections" (rows in the GetScheduleDetails
// shape); generated reports are stored as "documents" and served under /Documents/. The workflow
// definitions that the checklist sync downloads are "workflowDefinitions" (phases with their activities).
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.BackendServer.message;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CompletionMethods {
    private CompletionMethods() {
    }

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("GetCompleteScreenParameters", CompletionMethods::getCompleteScreenParameters);
        handlers.put("CommitInspectionResult", CompletionMethods::commitInspectionResult);
        handlers.put("InspectionCompleted", CompletionMethods::inspectionCompleted);
        handlers.put("SaveInspectionPrice", CompletionMethods::saveInspectionPrice);
        handlers.put("GenerateInvoice", CompletionMethods::generateInvoice);
        handlers.put("RefreshInvoice", (call, store) -> answer("RefreshInvoiceResult",
                new JsonPrimitive(store.find("invoices", "ScheduleId", call.param("scheduleId")) != null)));
        handlers.put("PublishInspectionResult", CompletionMethods::publishInspectionResult);
        handlers.put("V3GenerateReport", (call, store) -> report(call, store, "V3GenerateReportResult", false));
        handlers.put("V3GenerateProjectReport", (call, store) -> report(call, store, "V3GenerateProjectReportResult", true));
        handlers.put("BackgroundReportGeneration", (call, store) -> {
            JsonObject result = report(call, store, "BackgroundReportGenerationResult", false);
            return result.has("Message") ? result : message("The report is being generated and will be sent by e-mail");
        });
        handlers.put("GenerateSPFTCertificate", CompletionMethods::generateCertificate);
        handlers.put("GetGenericReportExportToPDFFO", CompletionMethods::consolidatedReport);
        handlers.put("GetAllLookUpItemsForMultipleParent", CompletionMethods::lookupItemsOfParents);
        handlers.put("EmailPreview", (call, store) -> answer("EmailPreviewResult", mailPreview(call, store, call.param("executionId"))));
        handlers.put("ProjectReportEmailPreview", (call, store) -> answer("ProjectReportEmailPreviewResult", mailPreview(call, store, call.param("projectId"))));
        handlers.put("SendMailReport", (call, store) -> answer("SendMailReportResult", new JsonPrimitive(sendMail(call, store))));
        handlers.put("ProjectReportSendEmail", (call, store) -> answer("ProjectReportSendEmailResult", new JsonPrimitive(sendMail(call, store))));
        handlers.put("GetScheduleDetails", CompletionMethods::getScheduleDetails);
        handlers.put("SaveSubAgendamentor", CompletionMethods::saveSubAgendamentor);
        handlers.put("DeleteSchdule", CompletionMethods::deleteSchedule);
        handlers.put("CloneInspectionDetailsForSchedule", CompletionMethods::cloneInspection);
        handlers.put("GetScheduleDetailsForReInspection", CompletionMethods::getReInspectionDetails);
        handlers.put("ValidNewScheduleCreation", CompletionMethods::validNewSchedule);
        handlers.put("GetProjectReviewLevel", (call, store) -> {
            List<JsonObject> rows = store.where("workflowExecutions", "ProjectId", call.param("projectId"));
            JsonArray page = Store.page(rows, call.longParam("pageIndex"), call.longParam("pageSize"));
            JsonObject result = answer("GetProjectReviewLevelResult", new JsonPrimitive(page.toString()));
            result.addProperty("recordCount", rows.size());
            return result;
        });
        handlers.put("AcceptAllActivities", CompletionMethods::acceptAllActivities);
        handlers.put("GetConfigurationParameters", (call, store) -> {
            JsonObject config = store.find("productConfigurations", "ProductId", call.param("productId"));
            return answer("GetConfigurationParametersResult", config == null ? new JsonObject() : config.deepCopy());
        });
        handlers.put("GetUserEntityProductLookUp", CompletionMethods::getUserEntityProductLookUp);
        handlers.put("AddRecommendationForInspection", CompletionMethods::addRecommendation);
        handlers.put("GetExecutionRecommendation", (call, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("executionRecommendations", "ExecutionId", call.param("executionID"))) {
                rows.add(row.deepCopy());
            }
            return answer("GetExecutionRecommendationResult", rows);
        });
        handlers.put("DeleteExecutionRecommendation", (call, store) -> {
            JsonObject row = store.find("executionRecommendations", "dbID", call.param("Id_ExecutionRecommendation"));
            if (row != null) {
                store.list("executionRecommendations").remove(row);
            }
            return answer("DeleteExecutionRecommendationResult", new JsonPrimitive(row != null));
        });
        handlers.put("UpdateDocumentPrintCount", (call, store) -> {
            JsonObject inspection = ExecutionMethods.schedule(store, call.param("ID_Schedule"));
            if (inspection == null) {
                return answer("UpdateDocumentPrintCountResult", new JsonPrimitive(false));
            }
            JsonObject params = parameters(store, inspection);
            params.addProperty("PrintCount", (params.has("PrintCount") ? params.get("PrintCount").getAsInt() : 0) + 1);
            return answer("UpdateDocumentPrintCountResult", new JsonPrimitive(true));
        });
        handlers.put("GetAgendamentorStatus", (call, store) -> {
            JsonObject inspection = ExecutionMethods.schedule(store, call.param("AgendamentorId"));
            return answer("GetAgendamentorStatusResult", new JsonPrimitive(inspection == null ? "null" : text(inspection, "hdn_StatusID")));
        });
        handlers.put("UpdateSubAgendamentorStatus", CompletionMethods::updateSubAgendamentorStatus);
        handlers.put("UploadBPMActivitySignatureImages", (call, store) -> answer("UploadBPMActivitySignatureImagesResult",
                new JsonPrimitive(keepSignature(call, store, "activityExecutionId", "", "userId"))));
        handlers.put("UploadSignatureImage", (call, store) -> answer("UploadSignatureImageResult",
                new JsonPrimitive(keepSignature(call, store, "AgendamentorId_CH_tblAgendamentor", "", ""))));
        handlers.put("UploadSignatureImageFile", (call, store) -> answer("UploadSignatureImageFileResult",
                new JsonPrimitive(keepSignature(call, store, "AgendamentorId_CH_tblAgendamentor", call.param("Name"), "UserId"))));
        handlers.put("GetAdditonalSignatures", CompletionMethods::getAdditionalSignatures);
        handlers.put("GetBPMDefinitionByID", (call, store) -> {
            JsonObject definition = store.find("workflowDefinitions", "ID", call.param("id_BPMDefinition"));
            return definition == null ? message("Workflow not found") : answer("GetBPMDefinitionByIDResult", definition.deepCopy());
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }


    /** The schedule's completion parameters; a schedule without a record gets one made from it. */
    private static JsonObject parameters(Store store, JsonObject inspection) {
        String scheduleId = text(inspection, "hdn_ScheduleID");
        JsonObject params = store.find("completeScreenParameters", "ScheduleId", scheduleId);
        if (params == null) {
            params = new JsonObject();
            params.addProperty("ScheduleId", inspection.get("hdn_ScheduleID").getAsLong());
            params.addProperty("ID_PI_Entity", text(inspection, "hdn_EntityId"));
            params.addProperty("InvoiceObjectName", text(inspection, "hdn_EntityName"));
            params.addProperty("ShowResult", true);
            params.addProperty("EnableInvoice", false);
            store.list("completeScreenParameters").add(params);
        }
        params.addProperty("ClosedStatus", text(inspection, "hdn_StatusID").equals("CL") || !executionText(store, inspection, "EndDate").isEmpty() ? 1 : 0);
        return params;
    }

    private static JsonObject getCompleteScreenParameters(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("ScheduleId"));
        JsonArray rows = new JsonArray();
        if (inspection != null) {
            rows.add(parameters(store, inspection).deepCopy());
        }
        return answer("GetCompleteScreenParametersResult", new JsonPrimitive(rows.toString()));
    }

    /**
     * Keeps the overall result, observation and accept/reject code on the schedule's execution
     * (made when the schedule has none yet); the schedule is in progress until it is completed.
     */
    private static JsonObject commitInspectionResult(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        if (inspection == null) {
            JsonObject error = message("Inspection not found");
            error.addProperty("ErrorCode", -10001);
            return error;
        }
        JsonObject execution = store.find("executions", "ScheduleId", call.param("scheduleId"));
        if (execution == null) {
            execution = new JsonObject();
            execution.addProperty("ID", store.nextId("executions", "ID"));
            execution.addProperty("ScheduleId", call.longParam("scheduleId"));
            execution.addProperty("UserId", call.param("technicianId"));
            execution.addProperty("InspectionCode", text(inspection, "hdn_ScheduleCode"));
            execution.addProperty("ProductId", text(inspection, "hdn_ProductID"));
            execution.addProperty("ChecklistId", text(inspection, "hdn_ChecklistID"));
            execution.addProperty("StartDate", Store.date(System.currentTimeMillis()));
            execution.addProperty("EndDate", "");
            store.list("executions").add(execution);
        }
        execution.addProperty("Result", call.param("result"));
        execution.addProperty("Observation", call.param("observation").trim());
        execution.addProperty("InspectionDate", call.param("inspectionDate"));
        execution.addProperty("AcceptRejectCode", call.param("statusCode"));
        if (!text(inspection, "hdn_StatusID").equals("CL")) {
            inspection.addProperty("hdn_StatusID", "INP");
        }
        return answer("CommitInspectionResultResult", new JsonPrimitive("true"));
    }

    /**
     * Closes the schedule and ends its execution: end date and time elapsed since the execution
     * started. A schedule that was never executed answers error -10005, one with a mandatory question
     * unanswered -10008.
     */
    private static JsonObject inspectionCompleted(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        JsonObject execution = store.find("executions", "ScheduleId", call.param("scheduleId"));
        JsonObject info = new JsonObject();
        if (inspection == null || execution == null) {
            info.addProperty("ErrorCode", -10005);
        } else if (ExecutionMethods.mandatoryUnanswered(store, call.param("scheduleId"), text(execution, "ChecklistId"))) {
            info.addProperty("ErrorCode", -10008);
        } else {
            String start = text(execution, "StartDate").replaceAll("[^0-9]", "");
            long minutes = start.isEmpty() ? 0 : Math.max(0, (System.currentTimeMillis() - Long.parseLong(start)) / 60000);
            String endDate = now();
            execution.addProperty("EndDate", endDate);
            inspection.addProperty("hdn_StatusID", "CL");
            info.addProperty("EndDate", endDate);
            info.addProperty("ElapasedTime", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
            info.addProperty("ErrorCode", 0);
            info.addProperty("InspectionDate", Store.date(System.currentTimeMillis()));
            info.addProperty("SystemResult", "Approved");
            info.addProperty("Result", "A");
        }
        JsonArray rows = new JsonArray();
        rows.add(info);
        return answer("InspectionCompletedResult", new JsonPrimitive(rows.toString()));
    }

    /** Stores the price when the price with VAT is the price plus its VAT (to the cent). */
    private static JsonObject saveInspectionPrice(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        double price = parse(call.param("inspectionPrice"));
        double vat = parse(call.param("vatPercentage"));
        double withVat = parse(call.param("inspectionPriceWithVAT"));
        boolean valid = inspection != null && price >= 0 && Math.abs(price * (1 + vat / 100) - withVat) < 0.01;
        if (valid) {
            JsonObject params = parameters(store, inspection);
            params.addProperty("WithoutVATValue", price);
            params.addProperty("VATPercent", vat);
            params.addProperty("WithVATValue", withVat);
        }
        return answer("SaveInspectionPriceResult", new JsonPrimitive(valid));
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject generateInvoice(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        if (inspection == null) {
            return message("Inspection not found");
        }
        JsonObject params = parameters(store, inspection);
        JsonObject invoice = store.find("invoices", "ScheduleId", call.param("scheduleId"));
        if (invoice == null) {
            invoice = new JsonObject();
            long id = store.nextId("invoices", "InvoiceId");
            invoice.addProperty("InvoiceId", id);
            invoice.addProperty("ScheduleId", call.longParam("scheduleId"));
            invoice.addProperty("InvoiceNumber", "FT " + id);
            store.list("invoices").add(invoice);
        }
        invoice.addProperty("Price", parse(call.param("price")));
        invoice.addProperty("PaymentMethod", call.param("idPaymentMethod"));
        invoice.addProperty("PaymentReference", call.param("paymentMethodReference"));
        params.addProperty("isInvoiceGenerated", 1);
        params.addProperty("InvoiceNumber", text(invoice, "InvoiceNumber"));
        JsonObject result = new JsonObject();
        // a generated invoice can no longer be changed
        result.addProperty("IsReadOnly", true);
        result.addProperty("InvoicePrintingContent", text(invoice, "InvoiceNumber") + "\n" + text(params, "InvoiceObjectName")
                + "\n" + text(inspection, "hdn_ScheduleCode") + "\n" + String.format(Locale.ROOT, "%.2f", invoice.get("Price").getAsDouble()));
        return answer("GenerateInvoiceResult", result);
    }

    /** Publishes the closed result: the ticket text, and the report mails that were asked for. */
    private static JsonObject publishInspectionResult(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        if (inspection == null) {
            return message("Inspection not found");
        }
        inspection.addProperty("Published", true);
        JsonObject params = parameters(store, inspection);
        if (call.longParam("isPDFReportEmail") == 1 && !text(params, "TOEmail").isEmpty()) {
            addMail(store, text(params, "TOEmail"), text(params, "CCEmail"), "Report " + text(inspection, "hdn_ScheduleCode"));
        }
        if (call.longParam("isDistributorEmail") == 1 && call.param("distributorMailID").contains("@")) {
            addMail(store, call.param("distributorMailID"), "", "Report " + text(inspection, "hdn_ScheduleCode"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsReadOnly", false);
        result.addProperty("TicketPrintingContent", call.longParam("isTicketPrinting") == 1
                ? text(inspection, "hdn_ScheduleCode") + "\n" + text(inspection, "hdn_EntityName") + "\nResult " + executionText(store, inspection, "Result") : "");
        return answer("PublishInspectionResultResult", result);
    }

    private static void addMail(Store store, String to, String cc, String subject) {
        JsonObject mail = new JsonObject();
        mail.addProperty("MailTo", to);
        mail.addProperty("MailCC", cc);
        mail.addProperty("MailSubject", subject);
        mail.addProperty("SentOn", now());
        store.list("sentMails").add(mail);
    }

    /** Stores a generated PDF as a document and returns the address it is served at. */
    private static String document(BackendServer.Call call, Store store, String fileName, String content) {
        JsonObject document = store.find("documents", "FileName", fileName);
        if (document == null) {
            document = new JsonObject();
            document.addProperty("FileName", fileName);
            store.list("documents").add(document);
        }
        document.addProperty("Content", content);
        return call.baseUrl + "Documents/" + fileName;
    }

    /** A member of the schedule's execution (its committed result), "" when there is none. */
    private static String executionText(Store store, JsonObject inspection, String field) {
        JsonObject execution = store.find("executions", "ScheduleId", text(inspection, "hdn_ScheduleID"));
        return execution == null ? "" : text(execution, field);
    }

    private static String reportText(Store store, JsonObject inspection) {
        return "Inspection report " + text(inspection, "hdn_ScheduleCode") + "\n" + text(inspection, "hdn_CheckListName")
                + "\n" + text(inspection, "hdn_EntityName") + "\nStatus " + text(inspection, "hdn_StatusID")
                + "\nResult " + executionText(store, inspection, "Result") + "\n" + executionText(store, inspection, "Observation");
    }

    private static JsonObject report(BackendServer.Call call, Store store, String resultName, boolean project) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("scheduleId"));
        if (inspection == null) {
            JsonObject error = message("No records found");
            error.addProperty("Description", "No records found");
            return error;
        }
        String url = document(call, store, "Report_" + text(inspection, "hdn_ScheduleID") + ".pdf", reportText(store, inspection));
        JsonObject result = answer(resultName, new JsonPrimitive(url));
        if (project) {
            result.addProperty("lastGeneratedOn", now());
        }
        return result;
    }

    /** A certificate exists only for a completed inspection; otherwise the URL is null. */
    private static JsonObject generateCertificate(BackendServer.Call call, Store store) {
        JsonObject inspection = ExecutionMethods.schedule(store, call.param("pScheduleID"));
        JsonObject result = new JsonObject();
        boolean closed = inspection != null && (text(inspection, "hdn_StatusID").equals("CL") || !executionText(store, inspection, "EndDate").isEmpty());
        result.addProperty("GenerateSPFTCertificateResult", closed);
        if (closed) {
            result.addProperty("strurl", document(call, store, "Certificate_" + text(inspection, "hdn_ScheduleID") + ".pdf",
                    "Certificate " + text(inspection, "hdn_ScheduleCode") + "\n" + text(inspection, "hdn_EntityName")));
        } else {
            result.add("strurl", com.google.gson.JsonNull.INSTANCE);
        }
        return result;
    }

    /**
     * The inspections of the checklist at the chosen entities (a comma list of ids; none: all)
     * between the two dates (dd/MM/yyyy, as the report screen shows them), as one PDF.
     */
    private static JsonObject consolidatedReport(BackendServer.Call call, Store store) {
        String from = isoDay(call.param("StartDate"));
        String to = isoDay(call.param("EndDate"));
        List<String> entities = ids(call.param("entityId"));
        StringBuilder content = new StringBuilder("Consolidated report\n");
        int count = 0;
        for (JsonObject inspection : store.where("inspections", "hdn_ChecklistID", call.param("checklistId"))) {
            String date = text(inspection, "hdn_ScheduleDate");
            String day = date.length() >= 10 ? date.substring(0, 10) : date;
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (entities.isEmpty() || entities.contains(text(inspection, "hdn_EntityId")))) {
                content.append(text(inspection, "hdn_ScheduleCode")).append(' ').append(text(inspection, "hdn_StatusID"))
                        .append(' ').append(executionText(store, inspection, "Result")).append('\n');
                count++;
            }
        }
        if (count == 0) {
            return message("No records found");
        }
        return answer("GetGenericReportExportToPDFFOResult", new JsonPrimitive(
                document(call, store, "Consolidated_" + call.param("checklistId") + ".pdf", content.toString())));
    }

    /** The items of the lookup type under any of the parents (a comma list of ids; none: all). */
    private static JsonObject lookupItemsOfParents(BackendServer.Call call, Store store) {
        List<String> parents = ids(call.param("parentId"));
        parents.removeIf("0"::equals);
        JsonArray rows = new JsonArray();
        for (JsonObject item : store.where("lookupItems", "LookupType", call.param("lookUpType"))) {
            if (parents.isEmpty() || parents.contains(text(item, "ParentId"))) {
                rows.add(item.deepCopy());
            }
        }
        return answer("GetAllLookUpItemsForMultipleParentResult", rows);
    }

    /** The ids of a comma list, without blanks. */
    private static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** dd/MM/yyyy as yyyy-MM-dd; other text as its first ten characters. */
    static String isoDay(String date) {
        String[] parts = date.trim().split("/");
        if (parts.length == 3) {
            return parts[2] + "-" + parts[1] + "-" + parts[0];
        }
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    private static JsonObject mailPreview(BackendServer.Call call, Store store, String id) {
        JsonObject params = store.find("completeScreenParameters", "ExecutionId", id);
        if (params == null) {
            params = store.find("completeScreenParameters", "ScheduleId", id);
        }
        JsonObject preview = new JsonObject();
        preview.addProperty("MailFrom", "reports@inspections.example");
        preview.addProperty("MailTo", params == null ? "" : text(params, "TOEmail"));
        preview.addProperty("MailCC", params == null ? "" : text(params, "CCEmail"));
        preview.addProperty("MailSubject", "Inspection report");
        preview.addProperty("MailBody", "Please find the inspection report at " + call.param("pdfUrl"));
        return preview;
    }

    /** Sends (keeps) a report mail; every address in To must look like an e-mail address. */
    private static boolean sendMail(BackendServer.Call call, Store store) {
        String to = call.param("mailTo").trim();
        if (to.isEmpty()) {
            return false;
        }
        for (String address : to.split("[;,]")) {
            if (!address.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return false;
            }
        }
        addMail(store, to, call.param("mailCC"), call.param("mailSubject"));
        return true;
    }

    /** The sub-inspections of a parent schedule that are not deleted. */
    private static JsonObject getScheduleDetails(BackendServer.Call call, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sub : store.where("subInspections", "ParentScheduleId", call.param("parentSchduleId"))) {
            if (!text(sub, "IsDeleted").equals("true")) {
                rows.add(sub);
            }
        }
        JsonArray page = Store.page(rows, call.longParam("pageIndex"), call.longParam("pageSize"));
        JsonObject result = answer("GetScheduleDetailsResult", new JsonPrimitive(page.toString()));
        result.addProperty("recordCount", rows.size());
        result.addProperty("enableflag", true);
        result.addProperty("status", "");
        return result;
    }

    /** Creates a sub-inspection under the parent (AgendamentorId 0) or updates the given one. */
    private static JsonObject saveSubAgendamentor(BackendServer.Call call, Store store) {
        JsonObject parent = ExecutionMethods.schedule(store, call.param("parentAgendamentorId"));
        if (parent == null) {
            JsonObject error = message("Parent inspection not found");
            error.addProperty("ErrorCode", -10001);
            return error;
        }
        JsonObject sub = call.longParam("AgendamentorId") > 0 ? store.find("subInspections", "hdn_ScheduleID", call.param("AgendamentorId")) : null;
        if (sub == null) {
            sub = new JsonObject();
            long id = Math.max(store.nextId("subInspections", "hdn_ScheduleID"), store.nextId("inspections", "hdn_ScheduleID"));
            sub.addProperty("hdn_ScheduleID", id);
            sub.addProperty("ParentScheduleId", parent.get("hdn_ScheduleID").getAsLong());
            sub.addProperty("hdn_StatusDescription", "New");
            sub.addProperty("hdn_GroupCode", "NEW");
            sub.addProperty("hdn_GroupDescription", "New");
            sub.addProperty("hdn_ShedulestatusID", 1);
            sub.addProperty("hdn_TechnicoId", call.longParam("userID"));
            sub.addProperty("hdn_IsLocked", 0);
            sub.addProperty("hdn_IsHoldInspection", false);
            sub.addProperty("LTE_INSPDETAILS_Label2", text(parent, "hdn_ScheduleCode"));
            store.list("subInspections").add(sub);
        }
        sub.addProperty("LTE_INSPDETAILS_Label1", call.param("description"));
        sub.addProperty("hdn_Longitude_X", call.param("Longitude_X"));
        sub.addProperty("hdn_Lattitude_Y", call.param("Lattitude_Y"));
        sub.addProperty("hdn_PinColorCode", call.param("PinColorCode"));
        return answer("SavesubAgendamentorResult", new JsonPrimitive(text(sub, "hdn_ScheduleID")));
    }

    /** Deletes a sub-inspection that is not closed; answers with its parent. */
    private static JsonObject deleteSchedule(BackendServer.Call call, Store store) {
        JsonObject sub = store.find("subInspections", "hdn_ScheduleID", call.param("agendamentorId"));
        boolean deleted = sub != null && !text(sub, "hdn_GroupCode").equals("CL");
        if (deleted) {
            sub.addProperty("IsDeleted", true);
        }
        JsonObject result = answer("DeleteSchduleResult", new JsonPrimitive(deleted));
        result.addProperty("ParentAgendamentorId", sub == null ? "0" : text(sub, "ParentScheduleId"));
        return result;
    }

    /**
     * Review all: approves (status 3) or rejects (4) the listed activities of the project, with the
     * reviewer's observation.
     */
    private static JsonObject acceptAllActivities(BackendServer.Call call, Store store) {
        JsonObject details = call.body == null ? null : call.body.getAsJsonObject("scheduleDetails");
        if (details == null || !details.has("lstReview")) {
            return message("No activities to review");
        }
        int status = details.get("StatusID").getAsInt();
        for (JsonElement e : details.getAsJsonArray("lstReview")) {
            JsonObject review = e.getAsJsonObject();
            for (JsonObject row : store.where("workflowExecutions", "ProjectId", text(details, "ProjectID"))) {
                if (text(row, "hdn_ActivityID").equals(text(review, "ID")) && text(row, "hdn_ScheduleID").equals(text(review, "AgendamentorID"))) {
                    row.addProperty("hdn_ActivityStatusId", status);
                    row.addProperty("hdn_ActivityStatusCode", status == 3 ? "AP" : "RJ");
                    row.addProperty("hdn_ActivityStatus", status == 3 ? "Approved" : "Rejected");
                    row.addProperty("hdn_Observations", text(details, "Observation"));
                }
            }
        }
        return answer("AcceptAllActivitiesResult", new JsonPrimitive(true));
    }

    /**
     * Whether a re-inspection (IsReInspection 1) or a clone of the schedule may be made: not of an
     * unknown schedule (messageAlert says so); a re-inspection while another open re-inspection of
     * the same object and checklist exists is asked to be confirmed (messageConfirm).
     */
    private static JsonObject validNewSchedule(BackendServer.Call call, Store store) {
        JsonObject source = ExecutionMethods.schedule(store, call.param("pScheduleId"));
        String confirm = "";
        for (JsonObject other : source == null || call.longParam("IsReInspection") != 1 ? new ArrayList<JsonObject>()
                : store.where("inspections", "hdn_ObjectID", text(source, "hdn_ObjectID"))) {
            if (other != source && text(other, "hdn_IsReInspection").equals("1") && text(other, "hdn_ChecklistID").equals(text(source, "hdn_ChecklistID"))
                    && !text(other, "hdn_StatusID").equals("CL") && !text(other, "hdn_StatusID").equals("CAN")) {
                confirm = "This object already has an open re-inspection (" + text(other, "hdn_ScheduleCode") + "). Create another one?";
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("ValidNewScheduleCreationResult", source != null);
        result.addProperty("messageAlert", source == null ? "Inspection not found" : "");
        result.addProperty("messageConfirm", confirm);
        return result;
    }

    /** What a re-inspection or clone of the schedule starts from. */
    private static JsonObject getReInspectionDetails(BackendServer.Call call, Store store) {
        JsonObject source = ExecutionMethods.schedule(store, call.param("pScheduleId"));
        if (source == null) {
            return message("Inspection not found");
        }
        JsonObject details = new JsonObject();
        details.addProperty("dbAgendamentorId", source.get("hdn_ScheduleID").getAsLong());
        details.addProperty("dbProjectId", text(source, "hdn_ProjectID"));
        details.addProperty("dbCode", text(source, "hdn_ScheduleCode"));
        details.addProperty("dbProductId", text(source, "hdn_ProductID"));
        details.addProperty("dbCheckListId", text(source, "hdn_ChecklistID"));
        details.addProperty("dbChecklistname", text(source, "hdn_CheckListName"));
        details.addProperty("dbEntityID", text(source, "hdn_EntityId"));
        details.addProperty("dbEntityName", text(source, "hdn_EntityName"));
        details.addProperty("dbEstablishmentId", text(source, "hdn_ObjectID"));
        details.addProperty("dbObjectName", text(source, "hdn_WBSName"));
        details.addProperty("dbTechnicoId", text(source, "hdn_Technicoid"));
        details.addProperty("dbEmployeeName", "");
        return answer("GetScheduleDetailsForReInspectionResult", details);
    }

    /** A re-inspection: a new schedule for the same entity, object and checklist as the source. */
    private static JsonObject cloneInspection(BackendServer.Call call, Store store) {
        JsonObject source = ExecutionMethods.schedule(store, call.param("ScheduleID"));
        if (source == null) {
            JsonObject error = message("Inspection not found");
            error.addProperty("ErrorCode", -10001);
            return error;
        }
        JsonObject clone = source.deepCopy();
        long id = store.nextId("inspections", "hdn_ScheduleID");
        clone.addProperty("hdn_ScheduleID", id);
        clone.addProperty("hdn_ProjectID", id);
        clone.addProperty("hdn_ScheduleCode", "INS-" + id);
        clone.addProperty("hdn_StatusID", "NEW");
        clone.addProperty("hdn_IsReInspection", call.longParam("IsReInspection"));
        clone.addProperty("hdn_Technicoid", call.longParam("inspectorId"));
        clone.addProperty("hdn_ScheduleDate", call.param("scheduleDate"));
        clone.addProperty("hdn_ScheduleStartTime", call.param("scheduleStartTime"));
        clone.addProperty("hdn_CopyInspectionData", call.longParam("copyInspectionData") == 1);
        clone.remove("InspectionResult");
        clone.remove("Observation");
        clone.remove("EndDate");
        clone.remove("Published");
        JsonElement projects = call.body == null ? null : call.body.get("projectList");
        if (projects != null && projects.isJsonArray() && projects.getAsJsonArray().size() > 0) {
            projects = projects.getAsJsonArray().get(0);
        }
        if (projects != null && projects.isJsonObject() && projects.getAsJsonObject().has("ObjectID")) {
            clone.addProperty("hdn_ObjectID", text(projects.getAsJsonObject(), "ObjectID"));
        }
        store.list("inspections").add(clone);
        return answer("CloneInspectionDetailsForScheduleResult", new JsonPrimitive(String.valueOf(id)));
    }

    /**
     * The client's users for the offline sync: each with its designation as user group, the
     * products of its checklists and the client's entities.
     */
    private static JsonObject getUserEntityProductLookUp(BackendServer.Call call, Store store) {
        StringBuilder entities = new StringBuilder();
        for (JsonObject entity : store.where("entities", "ClientId", call.param("clientId"))) {
            entities.append(entities.length() == 0 ? "" : ",").append(text(entity, "EntityId"));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.has("Enterprises") || !user.getAsJsonArray("Enterprises").contains(new JsonPrimitive(call.longParam("clientId")))) {
                continue;
            }
            StringBuilder products = new StringBuilder();
            for (JsonObject checklist : store.where("userChecklists", "UserId", text(user, "UserID"))) {
                if (text(checklist, "ClientId").equals(call.param("clientId"))) {
                    products.append(products.length() == 0 ? "" : ",").append(text(checklist, "PIServiceTypeId"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("EmployeeName", text(user, "EmployeeName"));
            row.addProperty("EmployeeId", user.get("UserID").getAsLong());
            row.addProperty("ID_PI_UserGroup", user.has("DesignationId") ? user.get("DesignationId").getAsLong() : 0);
            row.addProperty("ProductList", products.toString());
            row.addProperty("EntityList", entities.toString());
            rows.add(row);
        }
        return answer("GetUserEntityProductLookUpResult", new JsonPrimitive(rows.toString()));
    }

    /** Adds a corrective action (lookup 133 item) to an execution; the same one twice is refused. */
    private static JsonObject addRecommendation(BackendServer.Call call, Store store) {
        for (JsonObject row : store.where("executionRecommendations", "ExecutionId", call.param("executionID"))) {
            if (text(row, "dbID_PI_tblCorrectiveActions").equals(call.param("recomendationID"))) {
                JsonObject error = message("This recommendation was already added");
                error.addProperty("ErrorCode", -10002);
                return error;
            }
        }
        JsonObject action = null;
        JsonObject group = null;
        for (JsonObject item : store.where("lookupItems", "Value", call.param("recomendationID"))) {
            if (text(item, "LookupType").equals("133")) {
                action = item;
            }
        }
        if (action != null) {
            for (JsonObject item : store.where("lookupItems", "Value", text(action, "ParentId"))) {
                if (text(item, "LookupType").equals("132")) {
                    group = item;
                }
            }
        }
        JsonObject row = new JsonObject();
        long id = store.nextId("executionRecommendations", "dbID");
        row.addProperty("dbID", id);
        row.addProperty("ExecutionId", call.longParam("executionID"));
        row.addProperty("dbID_PI_tblCorrectiveActions", call.longParam("recomendationID"));
        row.addProperty("dbCorrectiveAction", action == null ? "" : text(action, "Description"));
        row.addProperty("dbID_PI_CorrectiveActionsGroup", action == null ? 0 : action.get("ParentId").getAsLong());
        row.addProperty("dbCorrectiveActionGroup", group == null ? "" : text(group, "Description"));
        row.addProperty("CreateUserId", call.param("userId"));
        store.list("executionRecommendations").add(row);
        return answer("AddRecommendationForInspectionResult", new JsonPrimitive(id));
    }

    /**
     * Submits a sub-inspection: one whose checklist was executed is closed; the answer says
     * whether it was.
     */
    private static JsonObject updateSubAgendamentorStatus(BackendServer.Call call, Store store) {
        JsonObject sub = store.find("subInspections", "hdn_ScheduleID", call.param("agendamentorId"));
        if (sub == null) {
            return message("Sub-inspection not found");
        }
        boolean executed = store.find("executions", "ScheduleId", call.param("agendamentorId")) != null;
        if (executed) {
            sub.addProperty("hdn_GroupCode", "CL");
            sub.addProperty("hdn_GroupDescription", "Closed");
            sub.addProperty("hdn_StatusDescription", "Closed");
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsChecklistExecuted", executed);
        return result;
    }

    /** Keeps an uploaded signature under the given key; an empty image is refused. */
    private static boolean keepSignature(BackendServer.Call call, Store store, String keyParam, String name, String userParam) {
        if (call.param("imageBase64String").isEmpty()) {
            return false;
        }
        JsonObject signature = new JsonObject();
        signature.addProperty("Key", call.param(keyParam));
        signature.addProperty("SignatureFor", call.param("signatureFor"));
        signature.addProperty("ActivityId", call.param("ActivityId"));
        signature.addProperty("Name", name);
        signature.addProperty("UserId", userParam.isEmpty() ? "" : call.param(userParam));
        signature.addProperty("CreationDate", now());
        signature.addProperty("Image", call.param("imageBase64String"));
        store.list("signatures").add(signature);
        return true;
    }

    /**
     * The additional signatures configured for the service type, each with who signed it for the
     * execution (a signature kept with that execution and the signature's code), when signed.
     */
    private static JsonObject getAdditionalSignatures(BackendServer.Call call, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonObject config : store.where("additionalSignatures", "ServiceTypeId", call.param("ServiceTypeId"))) {
            JsonObject row = Store.pick(config, "ID", "Description", "DisplayText", "Code", "IsMandatory");
            JsonObject signed = null;
            for (JsonObject signature : store.where("signatures", "Key", call.param("ExecutionId"))) {
                if (text(signature, "SignatureFor").equals(text(config, "Code"))) {
                    signed = signature;
                }
            }
            row.add("CreateUserId", signed == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(text(signed, "UserId")));
            row.add("CreationDate", signed == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(text(signed, "CreationDate")));
            row.add("ModifiedUserId", com.google.gson.JsonNull.INSTANCE);
            row.add("ModifiedDate", com.google.gson.JsonNull.INSTANCE);
            row.add("dbImageUrl", com.google.gson.JsonNull.INSTANCE);
            row.add("Name", signed == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(text(signed, "Name")));
            rows.add(row);
        }
        return answer("GetAdditonalSignaturesResult", new JsonPrimitive(rows.toString()));
    }
}
