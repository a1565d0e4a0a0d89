/*
 * Wraps a list of ChangeUser records kept in the field GetUsersResult, which is null until set.
 */
package com.drameno.proinspector.ChangeUser.model;

import java.util.List;

public class GetChangeUser{

	private List<ChangeUser> GetUsersResult;

	public List<ChangeUser> getGetUsersResult(){
		return GetUsersResult;
	}

	public void setGetUsersResult(List<ChangeUser> GetUsersResult){
		this.GetUsersResult = GetUsersResult;
	}
}
