package com.valsalio.mrmoandroidlib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MVerifyUtil {
	private static final String TAG = MVerifyUtil.class.getSimpleName();
	
	/**
	 * 判断邮箱是否合法  
	 * @param email 待验证的邮箱
	 * @return
	 */
	public static boolean isEmail(String email){
		// A local part of letters and digits, optionally joined by '-', '|' or '.', then '@', then
		// domain labels and a final label of at least two letters.
		String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return patternMatcher(strPattern, email);
	}
	
	/**
	 * 判断手机号是否合法
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobile(String mobiles){
		// Only checks for eleven digits starting with 1; the carrier prefix is not checked.
		String strPattern = "1[0-9]{10}";
		return patternMatcher(strPattern, mobiles);
	}
	
	/**
	 * 判断网址是否合法
	 * @param website
	 * @return
	 */
	public static boolean isWebsite(String website){
		// Because of the A-z range, the scheme can also contain '[', '\', ']', '^', '_' and '`'.
		String strPattern = "[a-zA-z]+://[^\\s]*";
		return patternMatcher(strPattern, website);
	}
	
	/**
	 * 正则表达式处理内容
	 * @param pattern 正则表达式规则
	 * @param content 内容
	 * @return
	 */
	public static boolean patternMatcher(String pattern, String content){
		// A regex error or a null content is caught and gives false.
		boolean bIsMatcher = false;
		try {
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(content);
			// matches() needs the whole content to fit the pattern, not just part of it.
			bIsMatcher = m.matches();
		} catch (Exception e) {
			MLogUtil.e(TAG, "正则表达式处理错误");
			e.printStackTrace();
		}
		return bIsMatcher;
	}
	
	/**
	 * 判断正整数
	 * @param positiveWholeNumber
	 * @return
	 */
	public static boolean isPositiveWholeNumber(String positiveWholeNumber){
		// Under matches() the alternation accepts a number with no leading zero, or the single
		// "0".
		String strPattern = "^[1-9]\\d*|0$";
		return patternMatcher(strPattern, positiveWholeNumber);
	}
	
	/**
	 * 判断邮政编码
	 * @param postcode
	 * @return
	 */
	public static boolean isPostcode(String postcode){
		// Six digits under matches(); the lookahead adds nothing after the end of the input.
		String strPattern = "[0-9]\\d{5}(?!\\d)";
		return patternMatcher(strPattern, postcode);
	}
	

    /**
     * 密码:6-20位数字或字母，或字母和数字的组合
     *
     * @param pwd
     * @return
     */
    public static boolean isPwd(String pwd) {
        return isPwd(pwd, 6, 20);
    }

    /**
     * 密码验证，只能是：数字或字母，或是字母与数字的组合
     *
     * @param pwd         输入字符
     * @param pwdMinCount 密码最小字符个数
     * @param pwdMaxCount 密码最大字符个数
     * @return
     */
    public static boolean isPwd(String pwd, int pwdMinCount, int pwdMaxCount) {
        // A non-positive bound falls back to the default of 6 or 20.
        pwdMinCount = pwdMinCount <= 0 ? 6 : pwdMinCount;
        pwdMaxCount = pwdMaxCount <= 0 ? 20 : pwdMaxCount;

        // If min is greater than max the pattern does not compile, and patternMatcher returns
        // false.
        String strPattern = "^[0-9a-zA-Z]{" + pwdMinCount + "," + pwdMaxCount + "}$";
        return patternMatcher(strPattern, pwd);
    }
}
