/*
 * Parses a paged JSON response (page.result) into one instance per element. Scalar brand fields
 * are read with optInt, optLong and optDouble, and two nested lists are filled: regions from
 * brdReqExpandAreaList and pictures from requirementPic. Picture and Region are non-static inner
 * classes, so each one keeps a reference to the instance whose resolveJsonToList created it, not
 * to the bean it is added to.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我认购的品牌列表bean
 * 
 */
public class SubcriptionListBrankBean implements Serializable {
	public long brandId;
	public String brandName;
	public double investmentCapital;
	public int isNew;
	public int id;
	public int cooperationYears;
	public int type;
	public int expandCount;
	public int propertyAreaMin;
	public int propertyAreaMax;
	/**
	 * Each instance creates its own lists, so every parsed bean collects only its own regions and
	 * pictures.
	 */
	public List<Region> brdReqExpandAreaList = new ArrayList<SubcriptionListBrankBean.Region>();
	public List<Picture> pictures = new ArrayList<SubcriptionListBrankBean.Picture>();

	/**
	 * A missing page, result, brdReqExpandAreaList or requirementPic array throws inside the try.
	 * The exception is swallowed, and the list returned holds only the beans finished before that
	 * point.
	 */
	public List<SubcriptionListBrankBean> resolveJsonToList( String json ) {
		List<SubcriptionListBrankBean> result = new ArrayList<SubcriptionListBrankBean>();

		try {
			JSONObject object = new JSONObject( json );
			JSONObject pageObject = object.optJSONObject( "page" );
			JSONArray resultArray = pageObject.optJSONArray( "result" );

			for ( int i = 0; i < resultArray.length(); i++ ) {
				JSONObject subcriptionObj = resultArray.optJSONObject( i );
				SubcriptionListBrankBean bean = new SubcriptionListBrankBean();
				bean.brandId = subcriptionObj.optLong( "brandId" );
				bean.id = subcriptionObj.optInt( "id" );
				bean.brandName = subcriptionObj.optString( "brandName" );
				bean.isNew = subcriptionObj.optInt( "isNew" );
				bean.cooperationYears = subcriptionObj.optInt( "cooperationYears" );
				bean.type = subcriptionObj.optInt( "type" );
				// optDouble yields NaN, not 0, when investmentCapital is absent or not numeric.
				bean.investmentCapital = subcriptionObj.optDouble( "investmentCapital" );
				bean.expandCount = subcriptionObj.optInt( "expandCount" );
				bean.propertyAreaMin = subcriptionObj.optInt( "propertyAreaMin" );
				bean.propertyAreaMax = subcriptionObj.optInt( "propertyAreaMax" );
				JSONArray regArray = subcriptionObj.optJSONArray( "brdReqExpandAreaList" );
				for ( int j = 0; j < regArray.length(); j++ ) {
					JSONObject regObj = regArray.optJSONObject( j );
					Region region = new Region();
					region.countryName = regObj.optString( "countryName" );
					// optString turns a JSON null into the text "null", so that text is replaced
					// with "" for each of the three names.
					if ( region.countryName.equals( "null" ) ) {
						region.countryName = "";
					}
					region.provinceName = regObj.optString( "provinceName" );
					if ( region.provinceName.equals( "null" ) ) {
						region.provinceName = "";
					}
					region.cityName = regObj.optString( "cityName" );
					if ( region.cityName.equals( "null" ) ) {
						region.cityName = "";
					}
					bean.brdReqExpandAreaList.add( region );
				}
				JSONArray picArray = subcriptionObj.optJSONArray( "requirementPic" );
				for ( int j = 0; j < picArray.length(); j++ ) {
					JSONObject picObject = picArray.optJSONObject( j );
					Picture pic = new Picture();
					pic.id = picObject.optString( "id" );
					pic.belongsType = picObject.optString( "belongsType" );
					pic.picId = picObject.optString( "picId" );
					bean.pictures.add( pic );
				}
				result.add( bean );
			}
		} catch ( Exception e ) {
		}
		return result;
	}

	public class Picture implements Serializable {
		public String id;
		public String belongsType;
		public String picId;
	}

	public class Region implements Serializable {
		public String countryName;
		public String provinceName;
		public String cityName;
	}
}
