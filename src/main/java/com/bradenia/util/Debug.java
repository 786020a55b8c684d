package com.bradenia.util;

import java.io.File;

/**
 * 调试工具类<br>
 * print&sleep&getAllFiles
 */
public class Debug {

	/**
	 * 调试信息输出到控制台
	 * @param obj
	 */
	public static void print(Object obj) {
		System.out.println(obj);
	}

	/**
	 * 线程休眠
	 * @param ms 毫秒
	 */
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取文件夹下的全部文件
	 * @param dir 文件夹，"\"为分隔符，如"arc\\"
	 * @return 各文件的路径，文件夹不存在时为空数组
	 */
	public static String[] getAllFiles(String dir) {
		File[] files = new File(dir.replace('\\', '/')).listFiles();
		if (files == null) {
			return new String[0];
		}
		String[] ret = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			ret[i] = files[i].getPath();
		}
		return ret;
	}
}
