/*
 * Builds the app's folder tree on external storage: the SD root plus companyName and appName, with
 * cache, files, files/apk and files/.book folders under it. initAppCacheFolder stores the home
 * path in a static field that the path getters read. It must therefore run first, and it only sets
 * the path when storage is mounted.
 */
package com.valsalio.eescort.util;

import android.content.Context;
import android.os.Environment;

import com.valsalio.mrmoandroidlib.util.FileUtils;
import com.valsalio.mrmoandroidlib.util.MLogUtil;

public class GFileUtil extends FileUtils
{

	private static final String TAG            = GFileUtil.class.getSimpleName();
	public static String           companyName = "examplecorp";
	public static String           appName     = "EEscort";

	/**
	 * Stays empty until initAppCacheFolder runs with storage mounted; the getters append to it as
	 * is.
	 */
	private static String appSDHomePath = "";// 应用程序在SD中的主目录位置

	public static void init(Context context)
	{
		// The context is not used; init only builds the folders.
		initAppCacheFolder();
	}

	/**
	 * 初始化缓存文件夹
	 */
	public static void initAppCacheFolder()
	{

		if (isExistSD()) {

			appSDHomePath = getSDPath() + "/" + companyName + "/" + appName;

			String cachePath = appSDHomePath + "/cache/";
			String filesPath = appSDHomePath + "/files/";
			String eBookPath = filesPath + ".book/";
			String  apkPath = filesPath + "/apk/";

			makeFolders(cachePath);
			makeFolders(filesPath);
			makeFolders(apkPath);
			makeFolders(eBookPath);

		}
	}

	/**
	 * 判断sd卡是否可用
	 *
	 * @return
	 */
	public static boolean isExistSD()
	{
		boolean flag = true;
		//判断sd卡是否存在,Environment.getExternalStorageState()如果sd卡存在则返回mounted，如果不存在则返回removed
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			MLogUtil.w(TAG, "sd卡不存在");
			flag = false;
		}
		return flag;
	}

	public static String getSDPath()
	{
		String sdPath = "";
		if (isExistSD()) {
			//判断sd卡是否存在,Environment.getExternalStorageState()如果sd卡存在则返回mounted，如果不存在则返回removed
			sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
		}
		return sdPath;
	}

	public static String getAppSDHomePath()
	{
		return appSDHomePath;
	}

	/**
	 * 获取应用程序缓存文件夹路径
	 *
	 * @return
	 */
	public static String getAppSDCache()
	{
		String cachePath = "";
		if (getAppSDHomePath() != null) {
			cachePath = getAppSDHomePath() + "/cache";
		}
		return cachePath;
	}

	/**
	 * 获取应用程序文件文件夹路径
	 *
	 * @return
	 */
	public static String getAppSDFiles()
	{
		String filesPath = "";
		if (getAppSDHomePath() != null) {
			filesPath = getAppSDHomePath() + "/files";
		}
		return filesPath;
	}

	/**
	 * 获取apk存放全路径
	 *
	 * @return
	 */
	public static String getAPKPath()
	{
		// Full path of a fixed APK file name inside files/apk.
		return getAppSDFiles() + "/apk/huanhuan.apk";
	}

	/**
	 * 获取电子书文件夹路径
	 *
	 * @return
	 */
	public static String getBookFolderPath()
	{
		String eBookPath = getAppSDFiles() + "/.book/";
		// makeFolders runs on every call, not only during init.
		makeFolders(eBookPath);
		return eBookPath;
	}

	/**
	 * 检查图片文件大小是否有效
	 *
	 * @param filePath
	 * @param validSize
	 * @return
	 */
	public static boolean isValidImageSize(String filePath, long validSize)
	{
		boolean is = false;
		long fileSize = getFileSize(filePath);

		MLogUtil.w(TAG, "fileSize:" + fileSize + "b " + fileSize / 1024 + " K" + (fileSize / 1024) / 1024 + "M");

		// The limit is inclusive and counted in bytes, the same count the log line shows before
		// dividing it into K and M.
		if (fileSize <= validSize) {
			is = true;
		}

		return is;
	}
}
