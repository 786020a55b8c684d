/*
 * Writes a String over a UTF-8 text file, creating its folders first. Failures are only printed
 * and never reported to the caller.
 */
package com.bradenia.fio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 写入本地UTF-8文本文件，路径相对于工作目录，"\"为文件夹分隔符（如"arc\\SoftParameter.json"）
 */
public class FileToWrite {

	/**
	 * 以text覆盖文件内容，文件夹不存在时创建
	 * @param path 文件路径
	 * @param text 文件内容
	 */
	public static void writeLocalFile1(String path, String text) {
		File file = new File(path.replace('\\', '/'));
		// Taking the absolute form first means a bare name such as "a.json" gets the working
		// directory as its parent instead of null.
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		Writer writer = null;
		try {
			// FileOutputStream without append truncates any existing content.
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
