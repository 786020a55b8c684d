/*
 * Checks the 645 data item list. main's sample must print with the same JSON keys the class
 * writes. A list parsed from JSON text is searched by ID, counted by type, edited and renumbered.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;

import org.junit.Test;

public class DataItem645ListTest {

	@Test
	public void mainParsesItsSampleWithTheKeysTheClassWrites() {
		String printed = TestSupport.printed(() -> DataItem645List.main(new String[0]));
		assertTrue(printed, printed.contains("{\"ID\":\"5\",\"DataCode\":\"04000101\",\"DataNote\":\"日期及周次\",\"Type\":\"1\"}"));
	}

	@Test
	public void itemsAreFoundCountedReplacedAndNumbered() {
		DataItem645List items = new DataItem645List(
				"[{\"ID\":\"1\",\"DataCode\":\"9010\",\"Type\":\"2\"},{\"ID\":\"4\",\"DataCode\":\"00010000\",\"Type\":\"1\"},"
						+ "{\"ID\":\"2\",\"DataCode\":\"C010\",\"Type\":\"2\"}]");
		assertEquals("00010000", items.getOneDataItem645("4").getDataCode());
		// An unknown ID gives an empty item, not null.
		assertNull(items.getOneDataItem645("9").getDataCode());
		assertEquals(2, items.getSize("2"));
		// the largest ID plus one, wherever it stands
		assertEquals("5", items.getUseableID());
		DataItem645 time = new DataItem645();
		time.setID("4");
		time.setDataCode("04000102");
		time.setType("1");
		assertTrue(items.setElemment("4", time));
		assertEquals("5", items.getUseableID());
		// The replaced item is written last, although it stood second.
		assertTrue(items.converDataItem645ListToString().endsWith("{\"ID\":\"4\",\"DataCode\":\"04000102\",\"Type\":\"1\"}]"));
		// Built from an empty string, the list still offers 2 as the next ID.
		assertEquals("2", new DataItem645List("").getUseableID());
	}
}
