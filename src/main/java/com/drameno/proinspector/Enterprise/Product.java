/*
 * Parcelable product model holding an id, a default flag, a description and a list of checklists,
 * with plain getters and setters.
 */
package com.drameno.proinspector.Enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

public class Product implements Parcelable {
    private int productId;
    private boolean isDefault;


    public String getDescription() {
        return description;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    private String description;

    public List<Checklist> getLstChecklist() {
        return lstChecklist;
    }

    private List<Checklist> lstChecklist;

    public int getProductId() {
        return productId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setLstChecklist(List<Checklist> lstChecklist) {
        this.lstChecklist = lstChecklist;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Converting a Product to a string yields its description, which stays null until
     * setDescription runs.
     */
    @Override
    public String toString(){
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Product( ) {}

    /**
     * Writes productId, then isDefault as a single byte, then description. The private Parcel
     * constructor reads these three in exactly this order, so adding or reordering a field means
     * changing both sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(description);
    }
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Rebuilds a Product from a parcel written by writeToParcel; any non-zero byte reads back as
     * true, and lstChecklist is left null.
     */
    private Product(Parcel source) {
        productId = source.readInt();
        isDefault = source.readByte() != 0;
        description = source.readString();
    }
}
