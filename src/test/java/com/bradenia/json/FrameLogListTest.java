/*
 * Checks the frame log singleton against a log file the test writes first. Entries load newest
 * first, are filtered and removed by date and exported as a table. Saving caps them at 5000.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.google.gson.Gson;

import org.junit.Test;

public class FrameLogListTest {

	@Test
	public void logIsLoadedNewestFirstFilteredTrimmedAndSaved() {
		FileToWrite.writeLocalFile1("arc\\FrameLogList.json",
				"[{\"log_dir\":\"1\",\"log_datetime\":\"2014-05-21 08:00:00\",\"log_data\":\"6816\",\"log_type\":\"1\"},"
						+ "{\"log_dir\":\"2\",\"log_datetime\":\"2014-05-23 09:00:00\",\"log_data\":\"6817\",\"log_type\":\"1\"}]");
		FrameLogList logs = FrameLogList.getInstance();
		// The 05-23 entry, written second, comes first.
		assertEquals("6817", logs.getFrameLogList().get(0).getLog_data());
		assertEquals(1, logs.getFrameLogsByDate("2014-05-21").size());
		String[][] table = logs.getStringArray();
		assertEquals("方向", table[0][0]);
		assertEquals("2", table[1][0]);
		logs.removeByDate("2014-05-21");
		logs.removeByDate("2014-05-23");
		// Once empty, the export is null rather than a header row.
		assertNull(logs.getStringArray());

		// adds MAX_LINE + 100 entries, keeps the first MAX_LINE and saves them
		FrameLogList.main(new String[0]);
		// main works on the same singleton, so logs sees the entries it added.
		assertEquals(5000, logs.size());
		assertEquals(5000, new Gson().fromJson(FileToRead.readLocalFile1("arc\\FrameLogList.json"), FrameLog[].class).length);
		assertEquals(false, logs.ReduceData());
	}
}
