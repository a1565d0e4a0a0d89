/*
 * Holds one menu entry that describes a product, with display text, ordering, images, scheduling
 * options and flags, and lets it be sent between Android components as a Parcelable. Callers fill
 * it through the setters or the empty constructor. writeToParcel flattens every field, and the
 * Parcel constructor rebuilds them, so both must visit the fields in the same order.
 */
package com.drameno.proinspector.User;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuList implements Parcelable {
    private int attributeFamilyId;
    private String displayName;
    private String menuCode;
    private int orderNo;
    private long productId;
    private String imageUrl;
    private String bitmapImage;
    private boolean isTaskProduct;
    private boolean SendforScheduleAcceptance;
    private int ReScheduleBufferDays;
    private String scheduleType;
    private boolean AssetRequired;

    /**
     * Android rebuilds instances through this creator, which hands each parcel to the Parcel
     * constructor and sizes arrays for bulk unparceling.
     */
    public static final Creator<MenuList> CREATOR = new Creator<MenuList>() {
        @Override
        public MenuList createFromParcel(Parcel in) {
            return new MenuList(in);
        }

        @Override
        public MenuList[] newArray(int size) {
            return new MenuList[size];
        }
    };

    public int getAttributeFamilyId() {
        return attributeFamilyId;
    }

    public void setAttributeFamilyId(int attributeFamilyId) {
        this.attributeFamilyId = attributeFamilyId;
    }

    public String getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(String bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getIsTaskProduct() {
        return isTaskProduct;
    }

    public void setIsTaskProduct(boolean isTaskProduct) {
        this.isTaskProduct = isTaskProduct;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getReScheduleBufferDays() {
        return ReScheduleBufferDays;
    }

    public void setReScheduleBufferDays(int reScheduleBufferDays) {
        ReScheduleBufferDays = reScheduleBufferDays;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public boolean getSendforScheduleAcceptance() {
        return SendforScheduleAcceptance;
    }

    public void setSendforScheduleAcceptance(boolean sendforScheduleAcceptance) {
        SendforScheduleAcceptance = sendforScheduleAcceptance;
    }

    public boolean isAssetRequired() { return AssetRequired; }

    public void setAssetRequired(boolean assetRequired) { AssetRequired = assetRequired; }

    /**
     * Leaves every field at its Java default, so strings are null, numbers are zero and flags are
     * false until a setter runs.
     */
    public MenuList() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with displayName first and
     * attributeFamilyId second, unlike the field declarations. Adding, removing or reordering a
     * field on one side only shifts every later read onto the wrong bytes.
     */
    public MenuList(Parcel in) {
        displayName = in.readString();
        attributeFamilyId = in.readInt();
        menuCode = in.readString();
        orderNo = in.readInt();
        productId = in.readLong();
        imageUrl = in.readString();
        bitmapImage = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isTaskProduct = in.readByte() != 0;
        SendforScheduleAcceptance = in.readByte() != 0;
        ReScheduleBufferDays = in.readInt();
        scheduleType = in.readString();
        AssetRequired = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(displayName);
        parcel.writeInt(attributeFamilyId);
        parcel.writeString(menuCode);
        parcel.writeInt(orderNo);
        parcel.writeLong(productId);
        parcel.writeString(imageUrl);
        parcel.writeString(bitmapImage);
        // Booleans are written as 1 for true and 0 for false, which the constructor reads back
        // with a nonzero test.
        parcel.writeByte((byte) (isTaskProduct ? 1 : 0));
        parcel.writeByte((byte) (SendforScheduleAcceptance ? 1 : 0));
        parcel.writeInt(ReScheduleBufferDays);
        parcel.writeString(scheduleType);
        parcel.writeByte((byte) (AssetRequired ? 1 : 0));
    }
}
