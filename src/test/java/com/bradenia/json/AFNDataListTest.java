/*
 * Checks lookups in the singleton AFNDataList: names by AFN and data-unit code, and flags and data
 * formats that depend on the direction. Each lookup has a fallback for a code that is not in the
 * tables.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;

import org.junit.Test;

public class AFNDataListTest {
	private final AFNDataList afn = AFNDataList.getInstance();

	@Test
	public void namesComeFromTheTableOrFallBackToTheCode() {
		assertEquals("设置参数", afn.getAFNName("02", "04"));
		// A one-digit AFN finds the same entry as its two-digit form.
		assertEquals("设置参数", afn.getAFNName("02", "4"));
		// Unknown codes come back as given rather than as null.
		assertEquals("7F", afn.getAFNName("02", "7F"));
		assertEquals("集中抄表电表抄读信息", afn.getDTName("02", "0C", "0170"));
		assertEquals("0999", afn.getDTName("02", "0C", "0999"));
	}

	@Test
	public void flagsFollowTheDirectionAndFallBackToTheDownlinkFrame() {
		assertEquals("1", afn.getECFlag("02", "0C", "1"));
		assertEquals("1", afn.getTPFlag("02", "0C", "1"));
		assertEquals("0", afn.getPWFlag("02", "0C", "1"));
		// DIR 0 of a parsed frame finds no frame of its own and reads the "2" frame
		assertEquals("1", afn.getPWFlag("02", "04", "0"));
		assertEquals("1", afn.getPWFlag("02", "10", "0"));
		assertEquals("0", afn.getPWFlag("02", "0C", "0"));
		assertEquals("0", afn.getECFlag("02", "0C", "0"));
		assertEquals("0", afn.getPWFlag("02", "7F", "0"));
	}

	@Test
	public void dataFormatsAreKeptForTheReplies() {
		assertEquals("终端日历时钟:DDDDDDDDDDDD", afn.getDataFormat("02", "0C", "1", "0002"));
		assertTrue(afn.getDataFormat("02", "0D", "1", "0161").startsWith("数据时标:日冻结,"));
		// A missing format for direction 0 gives null, while an unknown data unit under direction
		// 1 gives an empty string.
		assertNull(afn.getDataFormat("02", "0C", "0", "0002"));
		assertEquals("", afn.getDataFormat("02", "0C", "1", "0999"));
	}

	@Test
	public void mainRunsToTheTableName() {
		// Only the end of the printed output is checked.
		assertTrue(TestSupport.printed(() -> AFNDataList.main(new String[0])).endsWith("AFN=04 name=设置参数\n"));
	}
}
