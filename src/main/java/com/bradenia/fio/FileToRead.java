/*
 * Reads a whole UTF-8 text file into a String and returns "" instead of throwing when the file is
 * missing or cannot be read.
 */
package com.bradenia.fio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取本地UTF-8文本文件，路径相对于工作目录，"\"为文件夹分隔符（如"arc\\SoftParameter.json"）
 */
public class FileToRead {

	/**
	 * 读取整个文件
	 * @param path 文件路径
	 * @return 文件内容，文件不存在或读取失败时返回""
	 */
	public static String readLocalFile1(String path) {
		return readFileByLines(path, true);
	}

	/**
	 * 按行读取文件
	 * @param path 文件路径
	 * @param lineBreak 是否保留行尾的换行
	 * @return 文件内容，文件不存在或读取失败时返回""
	 */
	public static String readFileByLines(String path, boolean lineBreak) {
		// Backslashes become slashes, so "arc\\SoftParameter.json" also opens on systems that only
		// take "/" as a separator.
		File file = new File(path.replace('\\', '/'));
		if (!file.isFile()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			// readLine drops each line's terminator. With lineBreak set, every line ends in \n,
			// CRLF lines included, and the last line gains one even when the file had none;
			// without it, the lines run together.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				if (lineBreak) {
					sb.append("\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any text read before the failure is thrown away.
			return "";
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
