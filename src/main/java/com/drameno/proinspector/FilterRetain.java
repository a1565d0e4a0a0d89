/*
 * Holds one saved filter entry: a product id, the screen and filter name it belongs to, and the
 * filter value as a single string, set and read through plain accessors with no validation.
 */
package com.drameno.proinspector;

public class FilterRetain {

    /**
     * Boxed, so an unset id reads back as null.
     */
    private Long productId;
    private String screenName;
    private String filterName;
    private String filterValue;

    public String getFilterName() {
        return filterName;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public Long getProductId() {
        return productId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
