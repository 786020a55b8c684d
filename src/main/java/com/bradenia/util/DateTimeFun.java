/*
 * Formats the current time as text. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.bradenia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateTimeFun {

	/**
	 * 当前日期
	 * @return yyyy-MM-dd
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 当前日期时间，精确到毫秒
	 * @return yyyy-MM-dd HH:mm:ss:SSS
	 */
	public static String getDateTimeSSS() {
		// The milliseconds follow a colon, not a dot.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
	}
}
