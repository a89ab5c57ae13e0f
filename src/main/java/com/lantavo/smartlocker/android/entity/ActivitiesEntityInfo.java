/*
 * Holds a list of ActivitiesEntity results alongside whatever StatusInfo carries; the accessors
 * read and replace that list as given.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class ActivitiesEntityInfo extends StatusInfo {

	private List<ActivitiesEntity> results;

	public List<ActivitiesEntity> getResults() {
		return results;
	}

	public void setResults(List<ActivitiesEntity> results) {
		this.results = results;
	}
	
}
