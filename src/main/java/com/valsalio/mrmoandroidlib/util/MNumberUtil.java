/*
 * Parses strings into numbers without throwing, falling back to a default value, and formats
 * doubles as two-decimal and percentage strings; the String overloads of the formatters parse
 * first and then reuse the double versions.
 */
package com.valsalio.mrmoandroidlib.util;

import java.text.DecimalFormat;

public class MNumberUtil {
	/**
	 * 根据String得到int值，当String解析异常时返回0
	 * @param string
	 * @return
	 */
	public static int convertToint(String string){
		return convertToint(string, 0);
	}
	
	/**
	 * 根据String得到int值，并设置默认返回值
	 * @param string
	 * @return
	 */
	public static int convertToint(String string, int defValue){
		// The default is only replaced once parsing succeeds, so null, empty, non-numeric or
		// out-of-range input (such as "3000000000" for an int) returns defValue after the stack
		// trace is printed.
		int result = defValue;
		try {
			result = Integer.parseInt(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据String得到long值，当String解析异常时返回0
	 * @param string
	 * @return
	 */
	public static long convertTolong(String string){
		return convertTolong(string, 0);
	}
	
	/**
	 * 根据String得到long值，并设置默认返回值
	 * @param string
	 * @return
	 */
	public static long convertTolong(String string, long defValue){
		long result = defValue;
		try {
			// As in the int version, anything Long.parseLong rejects, including a decimal such as
			// "1.5", leaves defValue in place.
			result = Long.parseLong(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到float值，当String解析异常时返回0
	 * @param string
	 * @return
	 */
	public static float convertTofloat(String string){
		return convertTofloat(string, 0.0F);
	}
	
	/**
	 * 通过String得到float值，当String解析异常时返回默认值
	 * @param string
	 * @return
	 */
	public static float convertTofloat(String string, float defValue){
		float result = defValue ;
		try {
			result = Float.parseFloat(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到double值，当String解析异常时返回0.0
	 * @param string
	 * @return
	 */
	public static double convertTodouble(String string){
		return convertTodouble(string, 0.0);
	}
	
	
	/**
	 * 通过String得到double值
	 * @param dStr
	 * @param defValue
	 * @return
	 */
	public static double convertTodouble(String dStr, double defValue){
		double result = defValue ;
		try {
			result = Double.parseDouble(dStr);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到Integer值，当String解析异常时返回Integer(0)
	 * @param string
	 * @return
	 */
	public static Integer convertToInteger(String string){
		// Unlike the primitive versions, these boxed variants take no default and return zero of
		// their own type when parsing fails.
		Integer result = new Integer(0);
		try {
			result = Integer.parseInt(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到long值，当String解析异常时返回默认值（0L）
	 * @param string
	 * @return
	 */
	public static Long convertToLong(String string){
		Long result = new Long(0L);
		try {
			result = Long.parseLong(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到Float值，当String解析异常时返回默认值（0F）
	 * @param string
	 * @return
	 */
	public static Float convertToFloat(String string){
		Float result = new Float(0F);
		try {
			result = Float.parseFloat(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过String得到Double值，当String解析异常时返回默认值（0.0）
	 * @param string
	 * @return
	 */
	public static Double convertToDouble(String string){
		Double result = new Double(0.0);
		try {
			result = Double.parseDouble(string);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 保留两位小数
	 * @param d
	 * @return
	 */
	public static String format2Decimal(double d){
		// The pattern forces at least one integer digit and exactly two fraction digits, with no
		// grouping, e.g. 0.5 gives "0.50" and 1234.567 gives "1234.57".
		DecimalFormat df = new DecimalFormat("######0.00");  
		return df.format(d);
	}
	
	/**
	 * 保留两位小数
	 * @param str
	 * @return
	 */
	public static String format2Decimal(String str){
		// A string that fails to parse is formatted as "0.00".
		return format2Decimal(convertTodouble(str));
	}
	
	
	
	/**
	 * 计算百分比（保留两位小数）
	 * @param number1
	 * @param number2
	 * @return
	 */
	public static String getPercent(double number1, double number2){
		String percent = "";
		
		// A zero or negative divisor returns "0%" before any division runs.
		if(number2 <= 0){
			percent = "0%";
		}else{
			// For example, 1 and 3 give 33.333..., which is formatted as "33.33%".
			double result = (number1/number2)*100;
			// An exact zero ratio returns "0%" instead of "0.00%".
			if(result == 0){
				percent = "0%";
			}else{
				percent = format2Decimal(result) + "%";
			}
		}
		return percent;
	}
	
	/**
	 * 计算百分比（保留两位小数）
	 * @param number1
	 * @param number2
	 * @return
	 */
	public static String getPercent(String number1, String number2){
		// Unparseable inputs count as 0.0, so a bad divisor also yields "0%".
		return getPercent(convertTodouble(number1), convertTodouble(number2));
	}
	
}
