/*
 * Parcelable holder for an image attached to a transaction history entry, with question, answer,
 * execution and service ids and the image as Base64 text with its file type. The dialog receives
 * lists of these through Bundle arguments and filters them by question id, and the adapter decodes
 * the Base64 text into a bitmap. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionHistoryImages implements Parcelable {

    private int transactionHistoryImageID;
    private int answerId;
    private int questionId;
    private int executionId;
    /**
     * Image bytes as Base64 text; the adapter treats null or empty text as no image.
     */
    private String Base64String;
    private String fileType;
    private long serviceId;
    private long projectId;
    private int executionDetailsId;


    /**
     * Reads the fields in the exact order writeToParcel writes them: executionDetailsId comes
     * before the strings, not in declaration order. Adding a field means changing both methods
     * together.
     */
    public TransactionHistoryImages(Parcel in)
    {
        transactionHistoryImageID = in.readInt();
        answerId = in.readInt();
        questionId = in.readInt();
        executionId = in.readInt();
        executionDetailsId = in.readInt();
        Base64String = in.readString();
        fileType = in.readString();
        serviceId = in.readLong();
        projectId = in.readLong();

    }

    /**
     * Leaves the ints and longs at 0 and the strings null; the adapter uses one as a placeholder
     * that draws no image.
     */
    public TransactionHistoryImages()
    {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transactionHistoryImageID);
        dest.writeInt(answerId);
        dest.writeInt(questionId);
        dest.writeInt(executionId);
        dest.writeInt(executionDetailsId);
        dest.writeString(Base64String);
        dest.writeString(fileType);
        dest.writeLong(serviceId);
        dest.writeLong(projectId);
    }

    /**
     * Android uses this creator to rebuild instances, for example when the dialog calls
     * getParcelableArrayList on its arguments.
     */
    public static final Parcelable.Creator<TransactionHistoryImages> CREATOR = new Parcelable.Creator<TransactionHistoryImages>() {
        @Override
        public TransactionHistoryImages createFromParcel(Parcel in) {
            return new TransactionHistoryImages(in);
        }

        @Override
        public TransactionHistoryImages[] newArray(int size) {
            return new TransactionHistoryImages[size];
        }
    };
    public int getAnswerId() {
        return answerId;
    }

    public String getBase64String() {
        return Base64String;
    }

    public int getExecutionDetailsId() {
        return executionDetailsId;
    }

    public int getExecutionId() {
        return executionId;
    }

    public String getFileType() {
        return fileType;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public int getTransactionHistoryImageID() {
        return transactionHistoryImageID;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }

    public void setExecutionDetailsId(int executionDetailsId) {
        this.executionDetailsId = executionDetailsId;
    }

    public void setExecutionId(int executionId) {
        this.executionId = executionId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setTransactionHistoryImageID(int transactionHistoryImageID) {
        this.transactionHistoryImageID = transactionHistoryImageID;
    }
}
