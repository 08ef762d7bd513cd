/*
 * Plain pair of BaseData values for a chosen province and city. Unlike the search history types it
 * is not Serializable, and both fields stay null until they are set.
 */
package com.quanetro.ffce.business.search.model;

import com.quanetro.ffce.common.BaseData;

public class SelectedRegionItem
{
	BaseData province;
	BaseData city;

	public BaseData getCity()
	{
		return city;
	}

	public void setCity(BaseData city)
	{
		this.city = city;
	}

	public BaseData getProvince()
	{

		return province;
	}

	public void setProvince(BaseData province)
	{
		this.province = province;
	}
}
