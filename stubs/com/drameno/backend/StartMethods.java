// Part of the stand-in for the app's web service (not part of the app): the methods of the start,
// account and main-screen jobs (sign in, enterprises and verticals, settings, menus, access levels,
// translations, passwords, sign up, e-mail verification, MPIN, profile, licence details,
// notifications, SOP documents). Answers have the shapes the app's web-service classes parse; wrong credentials and
// unknown records are answered with {"Message": ...}.
package com.drameno.backend;

import static com.drameno.backend.BackendServer.answer;
import static com.drameno.backend.BackendServer.message;
import static com.drameno.backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StartMethods {
    private StartMethods() {
    }

    static void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("ValidateLoginToken", StartMethods::validateLoginToken);
        handlers.put("GetEnterpriseSettings", (call, store) -> {
            JsonObject enterprise = store.find("enterprises", "Value", call.param("clientId"));
            return enterprise == null ? message("Enterprise not found")
                    : answer("GetEnterpriseSettingsResult", enterprise.get("Settings").deepCopy());
        });
        handlers.put("GetEnterpriseInfo", (call, store) -> {
            JsonObject enterprise = store.find("enterprises", "Value", call.param("ClientID"));
            return enterprise == null ? message("Enterprise not found")
                    : answer("GetEnterpriseInfoResult", Store.pick(enterprise, "Culture", "TimeZone"));
        });
        handlers.put("Getvertical", (call, store) -> {
            JsonObject enterprise = store.find("enterprises", "Value", call.param("pEnterpriseId"));
            return answer("GetVerticalResult", enterprise == null ? new JsonArray() : enterprise.get("Verticals").deepCopy());
        });
        handlers.put("GetMobileDynamicMenus", (call, store) -> answer("GetMobileDynamicMenusResult", store.list("menus").deepCopy()));
        handlers.put("PI_AccessLevel", StartMethods::accessLevels);
        handlers.put("GetTranslationsByType", (call, store) -> {
            List<JsonObject> translations = store.where("translations", "LanguageId", call.param("languageId"));
            JsonObject result = answer("GetTranslationsByTypeResult",
                    Store.page(translations, call.longParam("startIndex"), call.longParam("PageSize")));
            result.addProperty("RecordCount", translations.size());
            return result;
        });
        handlers.put("GeneratePassword", StartMethods::generatePassword);
        handlers.put("GetUserLicenseInfo", (call, store) -> {
            JsonObject user = store.find("users", "UserID", call.param("UserId"));
            return user == null || !user.has("License") ? message("No licence found for this user")
                    : answer("GetUserLicenseInfoResult", user.get("License").deepCopy());
        });
        handlers.put("GetUsers", StartMethods::getUsers);
        handlers.put("GetUserProfile", (call, store) -> {
            JsonObject user = store.find("users", "UserID", call.param("EmployeeId"));
            return user == null ? message("User not found") : answer("GetUserProfileResult", profile(user));
        });
        handlers.put("SaveUserProfile", StartMethods::saveUserProfile);
        handlers.put("SaveRegistrationUsers", StartMethods::saveRegistrationUsers);
        handlers.put("GetUserRegistrationDetails", (call, store) -> {
            JsonObject registration = store.find("registrations", "Email", call.param("Email"));
            if (registration == null) {
                return message("No registration found for this e-mail");
            }
            JsonObject result = registration.deepCopy();
            result.addProperty("Password", "");
            return answer("GetUserRegistrationDetailsResult", result);
        });
        handlers.put("ResendMailVerification", (call, store) -> {
            JsonObject registration = store.find("registrations", "Email", call.param("email"));
            if (registration == null || registration.get("MailVerified").getAsBoolean()) {
                return message("No pending registration for this e-mail");
            }
            registration.addProperty("MailsSent", registration.has("MailsSent") ? registration.get("MailsSent").getAsInt() + 1 : 1);
            JsonObject result = message("Verification mail sent");
            result.addProperty("ResendMailVerificationResult", true);
            return result;
        });
        handlers.put("GetMPINUserDetails", (call, store) -> {
            JsonObject user = store.find("users", "UID", call.param("uid"));
            if (user == null) {
                return message("User not found");
            }
            boolean valid = !text(user, "Mpin").isEmpty() && text(user, "Mpin").equals(call.param("pin"));
            return answer("GetMPINUserDetailsResult", status(valid ? "Success" : "Failed", valid ? "MPIN verified" : "Invalid MPIN", user));
        });
        handlers.put("RegisterMPIN", (call, store) -> {
            JsonObject user = store.find("users", "UID", call.param("uid"));
            if (user == null) {
                return message("User not found");
            }
            user.addProperty("Mpin", call.param("pin"));
            return answer("RegisterMPINResult", status("Success", "MPIN registered", user));
        });
        handlers.put("GetNotificationBadgeCount", (call, store) -> {
            int unread = 0;
            for (JsonObject n : store.where("notifications", "UserID", call.param("userID"))) {
                if (!text(n, "status").equals("R")) {
                    unread++;
                }
            }
            return answer("GetNotificationBadgeCountResult", new JsonPrimitive(unread));
        });
        handlers.put("GetMyInspectionsListCount", (call, store) -> {
            long entityId = call.longParam("entityID");
            int count = 0;
            for (JsonObject record : store.where("myInspections", "UserID", call.param("userID"))) {
                if ((entityId == 0 || text(record, "hdn_EntityId").equals(String.valueOf(entityId)))
                        && !text(record, "hdn_StatusID").trim().equalsIgnoreCase("CL")) {
                    count++;
                }
            }
            return answer("GetMyInspectionsListCountResult", new JsonPrimitive(count));
        });
        handlers.put("GetNotificationDetails", (call, store) -> {
            List<JsonObject> notifications = store.where("notifications", "UserID", call.param("userID"));
            JsonObject result = answer("GetNotificationDetailsResult",
                    answer("Notifications", Store.page(notifications, call.longParam("pageIndex"), call.longParam("pageSize"))));
            result.addProperty("recordCount", notifications.size());
            return result;
        });
        handlers.put("SaveNotificationStatus", (call, store) -> {
            JsonObject notification = store.find("notifications", "ID", call.param("notificationID"));
            if (notification == null) {
                return message("Notification not found");
            }
            notification.addProperty("status", call.param("status"));
            return answer("SaveNotificationStatusResult", new JsonPrimitive(true));
        });
        handlers.put("SaveUserToken", (call, store) -> {
            JsonObject device = new JsonObject();
            for (String field : new String[]{"employeeId", "userDeviceToken", "Version", "IMEINumber", "deviceFamily"}) {
                device.addProperty(field, call.param(field));
            }
            removeAll(store.list("deviceTokens"), "IMEINumber", call.param("IMEINumber"));
            store.list("deviceTokens").add(device);
            return answer("SaveUserTokenResult", new JsonPrimitive(true));
        });
        handlers.put("DeleteUserDeviceToken", (call, store) ->
                answer("DeleteUserDeviceTokenResult", new JsonPrimitive(removeAll(store.list("deviceTokens"), "IMEINumber", call.param("IMEINumber")))));
        handlers.put("GetProjectDocumentDetails", (call, store) ->
                documents(call, "GetProjectDocumentDetailsResult", store.where("documents", "ProjectId", call.param("scheduleId"))));
        handlers.put("GetDocumentDetails", (call, store) -> {
            List<String> products = Arrays.asList(call.param("ProductIds").split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("documents")) {
                if (products.contains("0") || products.contains(text(e.getAsJsonObject(), "ProductID"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            return documents(call, "GetDocumentDetailsResult", found);
        });
        handlers.put("ValidateVersion", (call, store) -> answer("ValidateVersionResult",
                new JsonPrimitive(text(store.root().getAsJsonObject("version"), "dbVersionname").equals(call.param("appVersion")))));
        handlers.put("GetNewVersion", (call, store) -> answer("GetNewVersionResult", store.root().get("version").deepCopy()));
        handlers.put("GetSupportDetails", (call, store) -> {
            JsonObject enterprise = store.find("enterprises", "Value", call.param("clientId"));
            return answer("GetSupportDetailsResult", enterprise == null ? new JsonArray() : enterprise.get("Support").deepCopy());
        });
        handlers.put("DeleteUserAccount", (call, store) -> {
            JsonObject user = store.find("users", "UserID", call.param("userId"));
            if (user == null || !user.get("IsLiteUser").getAsBoolean()) {
                return message("This account can't be deleted");
            }
            store.list("users").remove(user);
            return answer("DeleteUserAccountResult", new JsonPrimitive(true));
        });
        handlers.put("GetEntityListPaging", (call, store) -> {
            List<JsonObject> entities = entities(call, store);
            JsonObject result = answer("GetEntityListPagingResult", Store.page(entities, call.longParam("pageIndex"), call.longParam("pageSize")));
            result.addProperty("recordCount", entities.size());
            return result;
        });
        handlers.put("GetAllEntityNew", (call, store) -> {
            List<JsonObject> entities = entities(call, store);
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(entities, call.longParam("pageIndex"), call.longParam("pageSize"))) {
                JsonObject entity = e.getAsJsonObject();
                JsonObject entry = Store.pick(entity, "SEN_NIF", "SEN_Name");
                entry.add("hdn_EntityID", entity.get("EntityId"));
                entry.add("hdn_EntityName", entity.get("EntityName"));
                entry.add("Address", entity.get("entityAddress"));
                for (int i = 1; i <= 5; i++) {
                    entry.add("LTE_ENT_Label" + i, entity.has("entityLabel" + i) ? entity.get("entityLabel" + i) : null);
                }
                list.add(entry);
            }
            JsonObject result = answer("GetAllEntityNewResult", list);
            result.addProperty("recordCount", entities.size());
            return result;
        });
        handlers.put("UploadIpadDBFile", (call, store) -> {
            JsonObject upload = new JsonObject();
            upload.addProperty("fileName", call.param("fileName"));
            upload.addProperty("size", call.param("fileBase64String").length());
            store.list("uploadedDatabases").add(upload);
            return answer("UploadIpadDBFileResult", new JsonPrimitive(1));
        });
    }

    /**
     * Sign in by user name or e-mail. The app sends the password the way its CryptUtil protects it
     * (AES/CBC, Base64); the stored password is protected the same way, as the data file's
     * "clientPasswordCipher" describes, and the two are compared.
     */
    private static JsonObject validateLoginToken(BackendServer.Call call, Store store) {
        String name = call.param("username").trim();
        JsonObject user = store.find("users", "UserName", name);
        if (user == null) {
            user = store.find("users", "EmailId", name);
        }
        if (user == null || !passwordMatches(store, text(user, "Password"), call.param("password"))) {
            return message("Invalid user name or password");
        }
        if (!user.get("IsActive").getAsBoolean()) {
            return message("This user is inactive");
        }
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("Token", token);
        session.add("UserID", user.get("UserID"));
        store.list("sessions").add(session);

        JsonObject result = Store.pick(user, "UserID", "UserName", "DesignationId", "Designation", "IsActive",
                "IsForceChangePassword", "LanguageID", "EmailId", "EmployeeName", "Sign_Image_Url", "EnableSSO",
                "ID_PI_Entity", "UID", "IsLiteUser");
        result.addProperty("UserToken", token);
        result.addProperty("IsMPINAvailable", !text(user, "Mpin").isEmpty());
        JsonArray enterprises = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("Enterprises")) {
            JsonObject enterprise = store.find("enterprises", "Value", id.getAsString());
            if (enterprise != null) {
                enterprises.add(Store.pick(enterprise, "Value", "Description"));
            }
        }
        result.add("lstEnterprise", enterprises);
        return answer("ValidateLoginTokenResult", result);
    }

    /**
     * The access levels of enterprise ClientId that technicianId holds: each UI's row with the
     * permissions its Grants give that user (letters V view, A add, E edit, D delete).
     */
    private static JsonObject accessLevels(BackendServer.Call call, Store store) {
        JsonArray levels = new JsonArray();
        for (JsonObject ui : store.where("accessLevels", "ClientId", call.param("ClientId"))) {
            String grant = text(ui.getAsJsonObject("Grants"), call.param("technicianId"));
            if (!grant.isEmpty()) {
                JsonObject level = Store.pick(ui, "dbID_SHLOK_UI", "dbUI_Name", "dbDisplayName");
                level.addProperty("dbIsActive", true);
                level.addProperty("dbPermissionView", grant.contains("V"));
                level.addProperty("dbPermissionAdd", grant.contains("A"));
                level.addProperty("dbPermissionEdit", grant.contains("E"));
                level.addProperty("dbPermissionDelete", grant.contains("D"));
                levels.add(level);
            }
        }
        return answer("PI_AccessLevelResult", levels);
    }

    private static boolean passwordMatches(Store store, String stored, String sent) {
        JsonObject cipher = store.root().getAsJsonObject("clientPasswordCipher");
        String expected = stored;
        if (cipher != null) {
            try {
                Cipher c = Cipher.getInstance(text(cipher, "transformation"));
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(text(cipher, "key").getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(text(cipher, "iv").getBytes(StandardCharsets.UTF_8)));
                expected = Base64.getEncoder().encodeToString(c.doFinal(stored.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return !sent.isEmpty() && expected.equals(sent.replaceAll("\\s", ""));
    }

    /**
     * Forgot password (no user id: found by e-mail, within the enterprise named in userName when
     * given; a new password is generated) and change password (by user id, to newPassword). The
     * answer is the new password.
     */
    private static JsonObject generatePassword(BackendServer.Call call, Store store) {
        JsonObject user = null;
        if (call.longParam("userId") != 0) {
            user = store.find("users", "UserID", call.param("userId"));
        } else {
            for (JsonObject candidate : store.where("users", "EmailId", call.param("emailId"))) {
                if (call.param("userName").isEmpty() || inEnterprise(store, candidate, call.param("userName"))) {
                    user = candidate;
                }
            }
        }
        if (user == null) {
            return message("No user found with this e-mail");
        }
        String password = call.param("newPassword");
        if (password.isEmpty()) {
            password = "Pw" + UUID.randomUUID().toString().substring(0, 8);
        }
        user.addProperty("Password", password);
        return answer("GeneratePasswordResult", new JsonPrimitive(password));
    }

    private static boolean inEnterprise(Store store, JsonObject user, String enterpriseName) {
        for (JsonElement id : user.getAsJsonArray("Enterprises")) {
            JsonObject enterprise = store.find("enterprises", "Value", id.getAsString());
            if (enterprise != null && text(enterprise, "Description").equalsIgnoreCase(enterpriseName.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The other users who share an enterprise with EmployeeId. */
    private static JsonObject getUsers(BackendServer.Call call, Store store) {
        JsonObject self = store.find("users", "UserID", call.param("EmployeeId"));
        JsonArray users = new JsonArray();
        if (self != null) {
            for (JsonElement e : store.list("users")) {
                JsonObject user = e.getAsJsonObject();
                boolean shares = false;
                for (JsonElement id : user.getAsJsonArray("Enterprises")) {
                    shares |= self.getAsJsonArray("Enterprises").contains(id);
                }
                if (user != self && shares) {
                    JsonObject entry = new JsonObject();
                    entry.add("dbEmployeeId", user.get("UserID"));
                    entry.add("dbEmployeeName", user.get("EmployeeName"));
                    entry.add("dbUserGroup", user.get("UserGroup"));
                    users.add(entry);
                }
            }
        }
        return answer("GetUsersResult", users);
    }

    /** The profile shape; its UserName is the name shown for the user (EmployeeName). */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = Store.pick(user, "CompanyName", "UserImage", "EmployeeName", "Designation", "Telephone");
        profile.add("UserName", user.get("EmployeeName"));
        profile.add("UserId", user.get("UserID"));
        profile.add("UserEmail", user.get("EmailId"));
        return profile;
    }

    private static JsonObject saveUserProfile(BackendServer.Call call, Store store) {
        JsonObject user = store.find("users", "UserID", call.param("employeeId"));
        if (user == null) {
            return message("User not found");
        }
        user.addProperty("EmployeeName", call.param("userName"));
        user.addProperty("CompanyName", call.param("companyName"));
        if (call.body != null && call.body.has("profileImage")) {
            user.addProperty("UserImage", call.param("profileImage"));
        }
        return answer("SaveUserProfileResult", profile(user));
    }

    /**
     * Sign up: a new e-mail becomes a registration waiting for its e-mail to be verified and the
     * answer is its id; an e-mail already waiting, or already a user's, gives the app's error codes.
     */
    private static JsonObject saveRegistrationUsers(BackendServer.Call call, Store store) {
        String email = call.param("email").trim();
        JsonObject error = new JsonObject();
        if (store.find("users", "EmailId", email) != null) {
            error.addProperty("errorCode", "AlreadyMailInAnotherEnterprise");
            return error;
        }
        if (store.find("registrations", "Email", email) != null) {
            error.addProperty("errorCode", "AlreadyMailExistVerificationPending");
            return error;
        }
        JsonObject registration = new JsonObject();
        long id = store.nextId("registrations", "ID");
        registration.addProperty("ID", id);
        registration.addProperty("FullName", call.param("fullName"));
        registration.addProperty("CompanyName", call.param("companyName"));
        registration.addProperty("PhoneNo", call.param("mobileNumber"));
        registration.addProperty("Email", email);
        registration.addProperty("LanguageId", 1);
        registration.addProperty("MailVerified", false);
        registration.addProperty("UniqueGUID", UUID.randomUUID().toString());
        registration.addProperty("Password", call.param("password"));
        store.list("registrations").add(registration);
        return answer("SaveRegistrationUsersResult", new JsonPrimitive(id));
    }

    private static JsonObject status(String status, String apiMessage, JsonObject user) {
        JsonObject result = new JsonObject();
        result.add("UID", user.get("UID"));
        result.addProperty("Status", status);
        result.addProperty("APIMessage", apiMessage);
        return result;
    }

    /** The documents without their content, each linked to its file on this server. */
    private static JsonObject documents(BackendServer.Call call, String name, List<JsonObject> documents) {
        JsonArray list = new JsonArray();
        for (JsonObject document : documents) {
            JsonObject entry = document.deepCopy();
            entry.remove("Content");
            entry.addProperty("Sourceurl", call.baseUrl + "Documents/" + text(document, "FileName"));
            list.add(entry);
        }
        return answer(name, answer("Documents", list));
    }

    /**
     * The entities of the enterprise clientId, only entityId's when it is not 0, and only those
     * whose name contains filterCondition when it is given.
     */
    private static List<JsonObject> entities(BackendServer.Call call, Store store) {
        List<JsonObject> found = new ArrayList<>();
        String entityId = call.param("entityId");
        String filter = call.param("filterCondition").trim().toLowerCase();
        for (JsonObject entity : store.where("entities", "ClientId", call.param("clientId"))) {
            if ((entityId.isEmpty() || entityId.equals("0") || text(entity, "EntityId").equals(entityId))
                    && (text(entity, "EntityName") + " " + text(entity, "SEN_Name")).toLowerCase().contains(filter)) {
                found.add(entity);
            }
        }
        return found;
    }

    private static boolean removeAll(JsonArray list, String field, String value) {
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (text(list.get(i).getAsJsonObject(), field).equals(value)) {
                list.remove(i);
                removed = true;
            }
        }
        return removed;
    }
}
