/*
 * Builds a fresh Intent holding copies of another Intent's extras, carrying over only String,
 * Float, Double, Integer, Long and Boolean values and logging every key it visits.
 */
package com.valsalio.mrmoandroidlib.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

public class MIntentUtil {
	private final static String TAG = MIntentUtil.class.getSimpleName();

	/**
	 * 拷贝Intent中的参数到另一个Intent中
	 * 
	 * @param intentParams
	 * @return
	 */
	public static Intent copyIntentParamToIntent(Intent intentParams) {
		Intent intent = new Intent();
		// A null source Intent, or one with no extras, yields an empty Intent rather than null.
		if (MStringUtil.isObjectNull(intentParams)
				|| MStringUtil.isObjectNull(intentParams.getExtras())) {
			return intent;
		}
		try {
			Bundle bundle = intentParams.getExtras();
			Set<String> set = bundle.keySet();
			Object v = null;
			Iterator<String> iterator = set.iterator();

			while (iterator.hasNext()) {
				String key = iterator.next();
				v = bundle.get(key);

				if (v instanceof String) {
					intent.putExtra(key, (String) v);
				} else if (v instanceof Float) {
					// Each numeric or boolean value goes through its text form and is parsed back,
					// so the copy keeps its type, e.g. a Float 1.5 becomes "1.5" and then 1.5f.
					intent.putExtra(key, Float.parseFloat(String.valueOf(v)));
				} else if (v instanceof Double) {
					intent.putExtra(key, Double.parseDouble(String.valueOf(v)));
				} else if (v instanceof Integer) {
					intent.putExtra(key, Integer.parseInt(String.valueOf(v)));
				} else if (v instanceof Long) {
					intent.putExtra(key, Long.parseLong(String.valueOf(v)));
				} else if (v instanceof Boolean) {
					intent.putExtra(key, Boolean.parseBoolean(String.valueOf(v)));
				} else {
					// Values of any other type, including null, are logged and left out of the new
					// Intent.
					MLogUtil.e(TAG, "这个数据类型还没有实现，请自行增加. key:" + key
							+ " value:" + v);
				}
				MLogUtil.i(TAG, "key:" + key + " value:" + v);

			}
		} catch (Exception e) {
			// An exception stops the loop, and keys copied before it stay in the returned Intent.
			e.printStackTrace();
		}
		return intent;
	}

}
