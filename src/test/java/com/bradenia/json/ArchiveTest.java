/*
 * Round-trips the terminal and meter archives through their JSON files under arc. Each test builds
 * a list in memory and checks its duplicate rules and next free IDs, then saves it and reads it
 * back with the loading constructor. Meter table rows come out sorted by measure number, padded to
 * fixed widths, with the terminal address in the first column. The tests share the arc directory,
 * so the loading constructor reads whatever the previous save wrote.
 */
package com.bradenia.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradenia.fio.FileToRead;

import org.junit.Test;

public class ArchiveTest {

	private static Terminal terminal(String id, String hexCode) {
		Terminal t = new Terminal();
		t.setID(id);
		t.setTerminalCode0xH(hexCode);
		// The decimal code is derived from the hex one, so 3702907B gives 922914939.
		t.setTerminalCode(String.valueOf(Long.parseLong(hexCode, 16)));
		return t;
	}

	@Test
	public void terminalArchiveIsSavedLoadedAndEdited() {
		TerminalList list = new TerminalList("", 0);
		list.add(terminal("9", "3702907B"));
		list.add(terminal("118", "3702907C"));
		list.add(terminal("10", "3702907B"));
		// The third terminal repeats the hex code of the first, so the list keeps two entries.
		assertEquals(2, list.size());
		// The next ID is the numeric largest plus one: 118 gives 119, even though "9" sorts after
		// "118" as text.
		assertEquals("119", list.getUseableID());
		list.saveTerminals();
		assertTrue(FileToRead.readLocalFile1("arc\\TerminalList.json").contains("\"terminalCode0xH\":\"3702907C\""));

		TerminalList loaded = new TerminalList("");
		assertEquals(2, loaded.size());
		assertEquals("3702907C", loaded.getOneTerminal("118").getTerminalCode0xH());
		// A missing ID yields an empty terminal whose ID is null, while a missing code yields null
		// itself.
		assertNull(loaded.getOneTerminal("7").getID());
		assertNull(loaded.getTerminalByCode("37029999"));
		assertTrue(loaded.setElemment("9", terminal("9", "3702907D")));
		assertEquals("3702907D", loaded.getTerminalList().get(1).getTerminalCode0xH());
		assertTrue(loaded.removeOneTerminal("118"));
		assertFalse(loaded.removeOneTerminal("118"));
		assertEquals(1, loaded.size());
	}

	private static final String[][] TABLE = {
			{ "x", "12", "3", "", "645-2007", "简易多功能表", "0", "31", "", "", "4", "一楼", "0,0", "" },
			{ "x", "11", "10", "", "645-1997", "简易多功能表", "1", "31", "", "", "4", "二楼", "0,0", "" },
			{ "x", "13", "1", "", "645-1997", "简易多功能表", "1", "2", "", "", "4", "三楼", "0,0", "" } };

	@Test
	public void meterTableIsImportedSortedSavedAndLoaded() {
		MeterList meters = new MeterList("37020001", TABLE);
		String[][] exported = meters.getStringArray();
		assertEquals("终端地址", exported[0][0]);
		assertArrayEquals(new String[] { "37020001", "000000000013", "0001", "", "645-1997", "简易多功能表", "1", "2", "", "",
				"4", "三楼", "0,0", "" }, exported[1]);
		// Export sorts rows by measure number, so the measure 10 row comes third, padded to four
		// digits.
		assertEquals("0010", exported[3][2]);
		// rows get IDs 2, 3 and 4 in table order
		assertEquals("5", meters.getUseableID());
		meters.saveMeters("37020001");

		MeterList loaded = new MeterList("37020001", "1");
		assertEquals(3, loaded.size());
		assertEquals("000000000012", loaded.findMeterCode("3"));
		assertEquals("0010", loaded.findMeasureNo("11"));
		assertEquals("", loaded.findMeasureNo("99"));
		// The largest measure number, 10, plus one.
		assertEquals("11", loaded.getUsableMeasureNO());
		assertArrayEquals(new String[] { "0003", "2" }, loaded.getPLC_FirstMeasureAndSize());
		assertNull(loaded.getMeterByCode("000000000099"));
	}

	@Test
	public void flaggedMetersAreRemoved() {
		MeterList meters = new MeterList("37020001", TABLE);
		// The flag is set by ID: ID 3 is the second table row, measure number 10, so that meter is
		// the one removed; ID 9 does not exist.
		assertTrue(meters.setRemoveFlag("3"));
		assertFalse(meters.setRemoveFlag("9"));
		meters.removeFlagedMeter();
		assertEquals(2, meters.size());
		assertEquals("", meters.findMeterCode("10"));
		meters.setAllRemoveFlag();
		meters.removeFlagedMeter();
		// With every meter removed, the export is null rather than a header row, and numbering
		// starts again at 1.
		assertNull(meters.getStringArray());
		assertEquals("1", meters.getUsableMeasureNO());
		// removeAll takes meters whatever their flag, none included
		meters = new MeterList("37020001", TABLE);
		meters.getMeterList().get(0).setFlag(null);
		meters.removeAll();
		assertEquals(0, meters.size());
	}
}
