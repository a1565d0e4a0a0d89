/*
 * Holds one push notification's fields, filled through setters and read by NotificationAdapter,
 * which uses the title, message, status and notificationDate.
 */
package com.drameno.proinspector.PushNotification;

public class NotificationDetails {
    /**
     * The adapter splits notificationDate on hyphens for its day and month labels, and compares
     * the whole string with the row above to group rows by date.
     */
    private String message,entityId, title,
            notificationId, notificationCode,
            activityId, notificationDate;
    private String productId;
    private String scheduleId;
    /**
     * The adapter calls equalsIgnoreCase on this value, treating "R" as one display state and
     * anything else as the other, so it must be set before the item is bound.
     */
    private String status;


    public String getActivityId() {
        return activityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationCode() {
        return notificationCode;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
    public String getNotificationId() {
        return notificationId;
    }

    public String getProductId() {
        return productId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters only assign and check nothing, so any format the adapter relies on must be ensured
     * by whoever fills the object.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationCode(String notificationCode) {
        this.notificationCode = notificationCode;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
