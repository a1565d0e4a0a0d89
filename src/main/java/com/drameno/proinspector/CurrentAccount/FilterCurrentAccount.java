/*
 * Plain holder for the filter values, with one getter and one setter per field and no checks or
 * defaults; every field is null until it is set.
 */
package com.drameno.proinspector.CurrentAccount;

/**
 * Filter of the current account list: the transaction date range (yyyy-MM-dd), the balance value,
 * and the selected transaction type and service type ids ("0" or "" for all).
 */
public class FilterCurrentAccount {
    /**
     * Both dates are free text here; nothing checks their format or that the start is not after
     * the end.
     */
    private String TransactionFromDate;
    private String TransactionToDate;
    private String EmployeeBalanceValue;
    /**
     * The spelling TranactionTypeId is part of the accessor names, so callers must use
     * getTranactionTypeId and setTranactionTypeId.
     */
    private String TranactionTypeId;
    private String PIServiceTypeID;

    public String getTransactionFromDate() {
        return TransactionFromDate;
    }

    public void setTransactionFromDate(String transactionFromDate) {
        TransactionFromDate = transactionFromDate;
    }

    public String getTransactionToDate() {
        return TransactionToDate;
    }

    public void setTransactionToDate(String transactionToDate) {
        TransactionToDate = transactionToDate;
    }

    public String getEmployeeBalanceValue() {
        return EmployeeBalanceValue;
    }

    public void setEmployeeBalanceValue(String employeeBalanceValue) {
        EmployeeBalanceValue = employeeBalanceValue;
    }

    public String getTranactionTypeId() {
        return TranactionTypeId;
    }

    public void setTranactionTypeId(String tranactionTypeId) {
        TranactionTypeId = tranactionTypeId;
    }

    public String getPIServiceTypeID() {
        return PIServiceTypeID;
    }

    public void setPIServiceTypeID(String PIServiceTypeID) {
        this.PIServiceTypeID = PIServiceTypeID;
    }
}
