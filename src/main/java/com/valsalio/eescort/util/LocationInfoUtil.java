package com.valsalio.eescort.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valsalio.eescort.model.params.LocationModel;
import com.valsalio.mlocationlib.MLocationModel;
import com.valsalio.mrmoandroidlib.util.MPreferencesUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class LocationInfoUtil
{

	private static final String KEY_LOCATION_INFO_MODEL = "key_location_info_model";
	public static void saveUserInfoModel(Context context, MLocationModel model)
	{

		if (!MStringUtil.isObjectNull(model)) {

			LocationModel locationModel = new LocationModel();
			locationModel.setLat(model.getLat());
			locationModel.setLng(model.getLng());
			locationModel.setCity(model.getCity());

			saveUserInfoModel(context,locationModel);
		}
	}

	public static void saveUserInfoModel(Context context, LocationModel model)
	{

		if (!MStringUtil.isObjectNull(model)) {
			String userInfoJson = new Gson().toJson(model);
			MPreferencesUtil.getInstance(context).setValue(KEY_LOCATION_INFO_MODEL, userInfoJson);
		}
	}

	public static LocationModel getLocationInfoModel(Context context)
	{
		LocationModel customer;
		String userInfoJson = MPreferencesUtil.getInstance(context).getValue(KEY_LOCATION_INFO_MODEL, "");
		Gson gson = new Gson();
		 customer = gson.fromJson(userInfoJson, LocationModel.class);
		if (MStringUtil.isObjectNull(customer)) {
			customer = new LocationModel();
		}
		return customer;
	}

	public static String getLng(Context context)
	{
		return "" + getLocationInfoModel(context).getLng();
	}

	public static String getLat(Context context)
	{
		return "" + getLocationInfoModel(context).getLat();
	}

	public static String getCity(Context context)
	{
		String city = getLocationInfoModel(context).getCity();
		if(MStringUtil.isEmpty(city)){
			city = "定位...";
		}
		return city;
	}
}
