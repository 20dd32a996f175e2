/*
 * Installs itself as the process-wide handler for uncaught exceptions. On the first crash it shows
 * a toast, writes version, device and stack-trace text to a private ".cr" file, and then walks the
 * earlier ".cr" files in name order. init must run before any crash, because it records the
 * previous default handler and sets the context that every later step reads. One shared instance
 * holds the crashInfo buffer and the crashHandled flag. After the first report, later crashes go
 * straight to the previous handler.
 */
package com.teldatro.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;

/**
 * 【错误日志文件处理】主要功能：
 * 1>获取错误信息并保存到日志文件。
 * 2>单例模式，只允许有一个实例。
 * 3>在Application中初始化实例，即可替换掉系统默认的未捕获异常处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "i";

	public static final boolean DEBUG = false;

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance;
	// 程序的applicationContext
	private Context context;

	private static final String VERSION_NAME_KEY = "VersionName";
	private static final String VERSION_CODE_KEY = "VersionCode";
	private static final String STACK_TRACE_KEY = "StackTrace";
	private static final String CRASH_FILE_SUFFIX = ".cr";

	/**
	 * Set after the first handled crash and reset only by init, so handleException writes at most
	 * one report per init.
	 */
	private boolean crashHandled = false;
	private StringBuffer crashInfo = new StringBuffer();

	/**
	 * 保证只有一个实例
	 */
	private CrashHandler() {
	}

	/**
	 * 不允许其他类实例化
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化，并注册Application的异常处理器
	 */
	public void init(Context context) {

		crashHandled = false;
		this.context = context;
		// The previous handler must be read before replacing it; read afterwards it would be this
		// instance, and uncaughtException would end up calling itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 捕获异常并处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		handleException(ex);

		// Passing the throwable on keeps the platform's usual crash handling; the process ends
		// itself only when no earlier handler existed.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 自定义的异常处理器: 1)Toast提示 2)保存crash信息到文件 3)处理之前留存的崩溃报告
	 */
	private boolean handleException(Throwable ex) {

		if (ex == null || crashHandled) {
			return true;
		}

		// 1. 显示Toast，让用户得到处理异常的通知
		showCrashToast();
		// 2. 获取并保存错误报告
		collectCrashInfo(ex);
		saveCrashLog();
		// 3. 处理之前留存的崩溃报告
		sendPreviousReports();
		crashHandled = true;
		return true;
	}

	/**
	 * 异常处理提示
	 */
	private void showCrashToast() {
		// A Toast needs a thread with a Looper, and the crashing thread may have none running, so
		// a fresh thread prepares its own; Looper.loop then blocks that thread for the life of the
		// process.
		new Thread() {

			public void run() {
				try {
					Looper.prepare();
					Toast.makeText(context,
							"很抱歉，程序发生了一个致命的错误,即将关闭。", Toast.LENGTH_LONG)
							.show();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 处理之前留存的崩溃报告
	 */
	public void sendReports() {
		sendPreviousReports();
	}


	private void sendPreviousReports() {

		// File.list returns null when the directory cannot be read; the check below covers that as
		// well as an empty list.
		String[] crFiles = getCrashFiles(context);

		if (crFiles != null && crFiles.length > 0) {
			//TreeSet<>是一个有序集合，它可以通过 comparator 或者 comparable 维护顺序
			TreeSet<String> sortedFiles = new TreeSet<>();
			sortedFiles.addAll(Arrays.asList(crFiles));
			for (String filename : sortedFiles) {
				deleteFile(new File(context.getFilesDir(), filename));
			}
		}
	}

	private String[] getCrashFiles(Context ctx) {
		return ctx.getFilesDir().list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(CRASH_FILE_SUFFIX);
			}
		});
	}

	private void deleteFile(File filename) {
	}

	/**
	 * 保存错误信息到文件中
	 */
	private String saveCrashLog() {
		try {
			String filename = "crash-" + System.currentTimeMillis()
					+ CRASH_FILE_SUFFIX;
			FileOutputStream trace = context.openFileOutput(
					filename, Context.MODE_PRIVATE);
			trace.write(crashInfo.toString().getBytes());
			trace.flush();
			trace.close();
			// The buffer is emptied only after a successful write; if opening or writing throws,
			// the text stays in crashInfo and null is returned.
			crashInfo.delete(0, crashInfo.length());
			return filename;
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing report file...", e);
		}
		return null;
	}

	/**
	 * 收集程序崩溃的错误信息,包括手机信息和错误信息
	 *
	 * @param ex
	 */
	public void collectCrashInfo(Throwable ex) {

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			// getPackageInfo reports an unknown package by throwing, and since the header and
			// stack trace share one try block, such a failure leaves both out of crashInfo.
			if (info != null) {
				crashInfo.append(VERSION_NAME_KEY + ":"
						+ (info.versionName == null ? "not set" : info.versionName));
				crashInfo.append("\n");
				crashInfo.append(VERSION_CODE_KEY + ":" + info.versionCode);
				crashInfo.append("\n");
				// Header lines read "VersionName:<name>", "VersionCode:<n>", "TIME:yyyy-MM-dd
				// HH:mm:ss", "Build:<board>" and "SDK:<level>", each ending in a newline.
				crashInfo.append("TIME" + ":" + DateUtils2.formatDateTime(new Date()));
				crashInfo.append("\n");
				crashInfo.append("Build:" + Build.BOARD);
				crashInfo.append("\n");
				crashInfo.append("SDK:" + Build.VERSION.SDK_INT);
				crashInfo.append("\n");
			}

			Writer w = new StringWriter();
			PrintWriter printWriter = new PrintWriter(w);
			ex.printStackTrace(printWriter);
			// Walks getCause until null, printing each cause's full trace after the top-level one.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			String result = w.toString();
			printWriter.close();
			crashInfo.append(STACK_TRACE_KEY + ":" + result);

		} catch (Exception e) {
			Log.e(TAG, "Error while collect package info", e);
		}
	}

}
