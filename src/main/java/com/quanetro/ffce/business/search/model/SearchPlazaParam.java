/*
 * Serializable bundle that carries a plaza search request together with two string lists,
 * businessName and indcator. The getters return the stored references themselves, so changing a
 * returned list also changes this object.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPlazaParam implements Serializable
{
	private SearchPlazaParamDataBean param;
	private List<String> businessName;
	private ArrayList<String> indcator;

	public SearchPlazaParamDataBean getParam()
	{
		return param;
	}

	public void setParam(SearchPlazaParamDataBean param)
	{
		this.param = param;
	}

	public List<String> getBusinessName()
	{
		return businessName;
	}

	public void setBusinessName(List<String> businessName)
	{
		this.businessName = businessName;
	}

	public ArrayList<String> getIndcator()
	{
		return indcator;
	}

	public void setIndcator(ArrayList<String> indcator)
	{
		this.indcator = indcator;
	}

}
