/*
 * Holds three ints and four strings, each with a plain getter and setter and no other logic. An
 * unset int reads as 0 and an unset string as null.
 */
package com.drameno.proinspector;

public class RefreshTables {
	private int checklistId;
	private int lookUpTypeId;
	private int recordCount;
	private String refreshValue;
	private String tableCode;
	private String tableName;
	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	private String updatedDate;

	public int getChecklistId() {
		return checklistId;
	}

	public int getLookUpTypeId() {
		return lookUpTypeId;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public String getRefreshValue() {
		return refreshValue;
	}

	public String getTableCode() {
		return tableCode;
	}

	public String getTableName() {
		return tableName;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setChecklistId(int checklistId) {
		this.checklistId = checklistId;
	}

	public void setLookUpTypeId(int lookUpTypeId) {
		this.lookUpTypeId = lookUpTypeId;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public void setRefreshValue(String refreshValue) {
		this.refreshValue = refreshValue;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	} 
}
