package cn.zenbedex.android.bugly.crash;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.common.util.ContextHolder;
import cn.zenbedex.android.bugly.appinfo.AppInfoHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃处理类:异常满足条件时,把异常堆栈保存到崩溃日志文件中.
 */
public class CrashHandler {

	/**
	 * 如果异常完全不是己方的,那么不需要处理
	 * @param ex 异常类
	 * @return 如果存在己方的异常包名返回true
	 */
	private boolean isOwnException(Throwable ex) {

		String packageName = AppInfoHelper.getPackageName();

		// The message is checked before the stack, so a message naming the package is enough.
		if (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains(packageName)) {
			return true;
		}

		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			// Null frames are skipped. The frame text includes the class name, so any frame in the
			// package qualifies.
			if (elements[i] != null && elements[i].toString().contains(packageName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 是否需要记录崩溃日志
	 * @param ex 异常类
	 * @return debug模式或者本app时,返回true
	 */
	private boolean shouldReport(Throwable ex) {

		return isDebugMode() || isOwnException(ex);
	}

	private void saveCrashLog(Throwable ex) {

		Context context = ContextHolder.getContext();
		CrashLogFiles.ensureCacheDir(context);

		try {
			writeStackTrace(ex, CrashLogFiles.createCacheFile(context, AppInfoHelper.getPackageName()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeStackTrace(Throwable ex, File file) throws IOException {
		// FileWriter truncates an existing file, so only the latest trace is kept in it.
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		PrintWriter pw = new PrintWriter(bw);
		ex.printStackTrace(pw);
		pw.flush();
		pw.close();
	}

	/**
	 * 是否为debug模式
	 * @return debug模式时返回true
	 */
	private boolean isDebugMode() {
		return AppInfoHelper.isDebug();
	}

	/**
	 * 异常处理
	 * @param ex 异常信息
	 */
	public void handle(Throwable ex) {
		// In debug mode every exception is recorded. Otherwise only those that mention the own
		// package are recorded.
		if (shouldReport(ex)) {
			saveCrashLog(ex);
		}
	}
}
