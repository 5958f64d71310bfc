/*
 * Copies text to the system clipboard through the older android.text ClipboardManager, trimming
 * leading and trailing whitespace first, then shows a confirmation toast.
 */
package com.valsalio.eescort.util;

import android.content.Context;
import android.text.ClipboardManager;

import com.valsalio.mrmoandroidlib.util.MToastUtil;

public class CopyTextUtil
{

	public static void copy(Context context, String content)
	{
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		cm.setText(content.trim());
		MToastUtil.show(context, "已成功复制到剪贴板");
	}
}
