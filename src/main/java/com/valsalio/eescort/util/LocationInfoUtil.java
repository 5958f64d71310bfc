/*
 * Persists the last known location as Gson JSON in shared preferences. Library location results
 * are copied into the app's LocationModel (latitude, longitude and city) and then stored by the
 * second overload. A missing saved location is read back as an empty model rather than null.
 */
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
	public static void saveLocationInfoModel(Context context, MLocationModel model)
	{

		// A null result saves nothing and keeps the previously stored location.
		if (!MStringUtil.isObjectNull(model)) {

			LocationModel locationModel = new LocationModel();
			locationModel.setLat(model.getLat());
			locationModel.setLng(model.getLng());
			locationModel.setCity(model.getCity());

			saveLocationInfoModel(context,locationModel);
		}
	}

	public static void saveLocationInfoModel(Context context, LocationModel model)
	{

		if (!MStringUtil.isObjectNull(model)) {
			String locationJson = new Gson().toJson(model);
			MPreferencesUtil.getInstance(context).setValue(KEY_LOCATION_INFO_MODEL, locationJson);
		}
	}

	public static LocationModel getLocationInfoModel(Context context)
	{
		LocationModel locationModel;
		String locationJson = MPreferencesUtil.getInstance(context).getValue(KEY_LOCATION_INFO_MODEL, "");
		Gson gson = new Gson();
		 // Gson gives null for the empty default; a fresh model replaces it so the getters below
		 // never receive null.
		 locationModel = gson.fromJson(locationJson, LocationModel.class);
		if (MStringUtil.isObjectNull(locationModel)) {
			locationModel = new LocationModel();
		}
		return locationModel;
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
		// An empty or missing city is shown as the locating placeholder text.
		if(MStringUtil.isEmpty(city)){
			city = "定位...";
		}
		return city;
	}
}
