/*
 * Checks that main saves exactly 5000 operations, the first with its time stamp and type. The
 * singleton main filled can then be filtered by date, exported with its header row and emptied by
 * date.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;

import com.bradenia.fio.FileToRead;
import com.google.gson.Gson;

import org.junit.Test;

public class OperateLogListTest {

	@Test
	public void mainSavesTheFirstMaxLineOperations() {
		OperateLogList.main(new String[0]);
		OperateLog[] saved = new Gson().fromJson(FileToRead.readLocalFile1("arc\\OperateLogList.json"), OperateLog[].class);
		assertEquals(5000, saved.length);
		assertEquals("2014-05-22 10:18:21:0000-0", saved[0].getOp_datetime());
		assertEquals("1", saved[0].getOp_type());

		OperateLogList logs = OperateLogList.getInstance();
		assertEquals(5000, logs.getOperateLogsByDate("2014-05-22").size());
		assertEquals("操作时间", logs.getStringArray()[0][1]);
		logs.removeByDate("2014-05-22");
		assertEquals(0, logs.size());
	}
}
