/*
 * Holds one task's notification settings as a Parcelable: email recipients, subject and body with
 * a mail-sync flag, and a telephone number and message with an SMS-sync flag. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and each boolean is stored as
 * an int 1 or 0.
 */
package com.drameno.proinspector.Task;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskNotifications implements Parcelable {
   private long id;
   private long taskId;
   private String emailId;
   private String mailCcId;
   private String subject;
   private String bodyContent;
   private boolean isMailSync;
   private String telephoneNo;
   private String message;
   private boolean isSMSSync;

   public int describeContents() {
      return 0;
   }

   /**
    * Android uses this factory to rebuild objects, and arrays of them, from a Parcel.
    */
   public static final Creator<TaskNotifications> CREATOR = new Creator<TaskNotifications>() {
      public TaskNotifications createFromParcel(Parcel parcel) {
         return new TaskNotifications(parcel);
      }

      public TaskNotifications[] newArray(int size) {
         return new TaskNotifications[size];
      }
   };

   /**
    * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
    * means changing both methods, or every later value is read from the wrong position.
    */
   public TaskNotifications(Parcel parcel) {
      this.id = parcel.readLong();
      this.taskId = parcel.readLong();
      this.emailId = parcel.readString();
      this.mailCcId = parcel.readString();
      this.subject = parcel.readString();
      this.bodyContent = parcel.readString();
      // Any non-zero int reads back as true, matching the 1/0 that writeToParcel writes.
      this.isMailSync = parcel.readInt() != 0;
      this.telephoneNo = parcel.readString();
      this.message = parcel.readString();
      this.isSMSSync = parcel.readInt() != 0;
   }

   /**
    * Leaves every field at its default (0, null or false) for callers that fill it through the
    * setters.
    */
   public TaskNotifications() {
   }

   public long getId() {
      return this.id;
   }

   public void setId(long id) {
      this.id = id;
   }

   public long getTaskId() {
      return this.taskId;
   }

   public void setTaskId(long taskId) {
      this.taskId = taskId;
   }

   public String getEmailId() {
      return this.emailId;
   }

   public void setEmailId(String emailId) {
      this.emailId = emailId;
   }

   public String getMailCcId() {
      return this.mailCcId;
   }

   public void setMailCcId(String mailCcId) {
      this.mailCcId = mailCcId;
   }

   public String getSubject() {
      return this.subject;
   }

   public void setSubject(String subject) {
      this.subject = subject;
   }

   public String getBodyContent() {
      return this.bodyContent;
   }

   public void setBodyContent(String bodyContent) {
      this.bodyContent = bodyContent;
   }

   public boolean isMailSync() {
      return this.isMailSync;
   }

   public void setMailSync(boolean isMailSync) {
      this.isMailSync = isMailSync;
   }

   public String getTelephoneNo() {
      return this.telephoneNo;
   }

   public void setTelephoneNo(String telephoneNo) {
      this.telephoneNo = telephoneNo;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public boolean isSMSSync() {
      return this.isSMSSync;
   }

   public void setSMSSync(boolean isSMSSync) {
      this.isSMSSync = isSMSSync;
   }

   /**
    * Sets the wire order: id, taskId, the four email strings, the mail flag, telephone, message,
    * then the SMS flag.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.id);
      parcel.writeLong(this.taskId);
      parcel.writeString(this.emailId);
      parcel.writeString(this.mailCcId);
      parcel.writeString(this.subject);
      parcel.writeString(this.bodyContent);
      parcel.writeInt(this.isMailSync ? 1 : 0);
      parcel.writeString(this.telephoneNo);
      parcel.writeString(this.message);
      parcel.writeInt(this.isSMSSync ? 1 : 0);
   }
}
