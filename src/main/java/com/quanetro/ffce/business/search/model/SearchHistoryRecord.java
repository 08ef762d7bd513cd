/*
 * Serializable holder for a list of saved search parameters; SearchRepository keeps one instance
 * of it in memory, puts new entries at the front of its list and stores the whole record after
 * each change.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistoryRecord implements Serializable
{
	public ArrayList<TempSearchParameter> records;

	public ArrayList<TempSearchParameter> getRecords()
	{
		return records;
	}

	public void setRecords(ArrayList<TempSearchParameter> records)
	{
		this.records = records;
	}
}
