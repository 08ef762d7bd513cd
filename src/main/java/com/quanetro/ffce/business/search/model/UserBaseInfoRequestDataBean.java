/*
 * Request bean holding two image identifiers as strings, one for a business card image and one for
 * a head image; both stay null until set.
 */
package com.quanetro.ffce.business.search.model;

public class UserBaseInfoRequestDataBean
{
	private String businessCardImgId;
	private String headImgId;

	public String getBusinessCardImgId()
	{
		return businessCardImgId;
	}

	public void setBusinessCardImgId(String businessCardImgId)
	{
		this.businessCardImgId = businessCardImgId;
	}

	public String getHeadImgId()
	{
		return headImgId;
	}

	public void setHeadImgId(String headImgId)
	{
		this.headImgId = headImgId;
	}
}
