/*
 * Holds one numeric product id together with a string of object type ids; it only stores and
 * returns the two values and does no parsing.
 */
package com.drameno.proinspector.Enterprise.Object;

public class ObjectMapping {


    private long productId;
    private String ObjectTypeIds;

    public String getObjectTypeIds() {
        return ObjectTypeIds;
    }

    public void setObjectTypeIds(String Objectids) {
        this.ObjectTypeIds = Objectids;
    }

    public long getProductId() {
        return productId;
    }


    public void setProductId(long id) {
        this.productId = id;
    }

}
