/*
 * Buffers timestamped log lines in a queue that a background LogWriterThread drains into one text
 * file per day under ants_log on external storage. The constructor prepares the directory, which
 * also prunes files older than three days, and starts the thread only when logging is enabled.
 * After that, write only formats a line and queues it, so callers never touch the disk.
 */
package com.dorderex.brica.cam.connect.log;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志系统<br>
 * 每天一个日志文件<br>
 * 默认存储3天日志<br>
 */
public class LogWriter {
	private final static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ "ants_log" + "/";

	private boolean enabled;
	LinkedBlockingQueue queue;
	static File currentLogFile;
	private LogWriterThread writerThread;
	private SimpleDateFormat timeFormat;

	/**
	 * When disabled, no directory, queue, format or thread is made, and write does nothing. The
	 * queue must exist before the thread starts, because run takes from it at once.
	 */
	public LogWriter(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			this.prepareDirectory();
			queue = new LinkedBlockingQueue();
			timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
			writerThread = new LogWriterThread(this);
			writerThread.start();
		}
	}

	private static int daysBetween(Date date1, Date date2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		long time1 = cal.getTimeInMillis();
		cal.setTime(date2);
		long time2 = cal.getTimeInMillis();
		// Counts whole days from date2 to date1 and truncates, so 3.9 days gives 3.
		long between_days = (time1 - time2) / (1000 * 3600 * 24);
		return (int) between_days;
	}

	public static void createLogFile() throws IOException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// The name is ants plus today's yyyyMMdd plus .txt, so a call after midnight switches to a
		// new file.
		currentLogFile = new File(logDir + "ants" + dateFormat.format(new Date()) + ".txt");
		if (!currentLogFile.exists()) {
			currentLogFile.createNewFile();
		}
	}

	/**
	 * 创建日志目录文件夹 并且删除3天前的日志
	 */
	public static void prepareDirectory() {
		File fileLogDir = new File(logDir);
		if (!fileLogDir.exists()) {
			fileLogDir.mkdir();
		}
		try {
			deleteOldLogs();
			createLogFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除三天前的日志
	 */
	private static void deleteOldLogs() {
		try {
			long allExpire = System.currentTimeMillis();
			Date dateAllExpire = new Date(allExpire);
			File logFile = new File(logDir);

			File[] files = logFile.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						long lastModeifyTime = files[i].lastModified();
						Date dateLastModify = new Date(lastModeifyTime);
						// Removes every regular file in the directory whose gap exceeds three
						// days. Because the count is truncated, only four whole days or more pass,
						// and a file 3.9 days old stays.
						if (daysBetween(dateAllExpire, dateLastModify) > 3) {
							files[i].delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void write(String tagName, String msg) {
		if (enabled) {
			StringBuilder b = new StringBuilder();
			b.append("[" + timeFormat.format(new Date()) + "]");
			// Tag and message are joined with no separator, and the line ends in CRLF.
			b.append(tagName).append(msg).append("\r\n");
			if (queue != null) {
				queue.add(b.toString());
			}
		}
	}
}
