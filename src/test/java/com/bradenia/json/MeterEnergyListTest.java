/*
 * Checks the meter energy list, which turns frozen and current energy replies into readings per
 * meter and keeps them in files per terminal. Replies are parsed from hex text whose values are
 * byte-reversed with two decimals. Short or header-only replies give no readings. Lists can be
 * reloaded by terminal, date or meter, filtered by freeze type and date, and exported as a table.
 * add replaces a reading with the same date and otherwise numbers the new one after the largest
 * ID.
 */
package com.bradenia.json;

import static org.junit.Assert.assertEquals;

import com.bradenia.util.DateTimeFun;

import java.util.List;

import org.junit.Test;

public class MeterEnergyListTest {

	private static MeterEnergy energy(String meterCode, String date, String sum) {
		MeterEnergy me = new MeterEnergy();
		me.setMeterCode(meterCode);
		me.setDate(date);
		me.setDataSum(sum);
		return me;
	}

	@Test
	public void dailyFrozenReadingsAreParsedSavedAndLoadedByTerminalAndDate() {
		// A one-meter list for terminal 11 (meter code 1, measure number 7) is saved first. The
		// reading that main parses and saves is expected to carry both, padded.
		new MeterList("11", new String[][] { { "", "1", "7" } }).saveMeters("11");
		MeterEnergyList.main(new String[0]);

		MeterEnergyList loaded = new MeterEnergyList("11");
		assertEquals(1, loaded.size());
		MeterEnergy me = loaded.getList().get(0);
		assertEquals("000000000001", me.getMeterCode());
		assertEquals("0007", me.getMeasureNo());
		assertEquals("13-12-18", me.getDate());
		assertEquals("日冻结", me.getFreezeType());
		assertEquals("123456.79", me.getDataSum());
		assertEquals("000000.01", me.getData1());
		assertEquals("123456.78", me.getData3());
		assertEquals("000000.00", me.getData4());

		assertEquals(1, new MeterEnergyList("11", "13-12-18", 1).size());
		assertEquals(0, new MeterEnergyList("11", "13-12-19", 1).size());
		// Freeze type 2 matches the daily reading, and date ALL drops the date test; type 3
		// matches nothing.
		assertEquals(1, loaded.getFillterList("freezeType=2 date=ALL").size());
		assertEquals(0, loaded.getFillterList("freezeType=2 date=13-12-19").size());
		assertEquals(0, loaded.getFillterList("freezeType=3 date=ALL").size());
		String[][] table = loaded.getStringArray();
		assertEquals("终端地址", table[0][0]);
		// The total sits in column 5 of each data row, after the header row.
		assertEquals("123456.79", table[1][5]);
	}

	@Test
	public void monthlyAndCurrentReadingsAreParsed() {
		// The meter code 020000000000 comes back reversed as 000000000002, and 78563412 reads as
		// 123456.78.
		List<MeterEnergy> monthly = new MeterEnergyList("12",
				"01020001" + "8013120000" + "020000000000" + "06" + "2800" + "78563412" + "0200", "查询月冻结电能示值").getList();
		assertEquals(1, monthly.size());
		assertEquals("月冻结", monthly.get(0).getFreezeType());
		assertEquals("13-12", monthly.get(0).getDate());
		assertEquals("000000000002", monthly.get(0).getMeterCode());
		assertEquals("123456.78", monthly.get(0).getDataSum());

		MeterEnergyList currentList = new MeterEnergyList("12", "010000000000" + "1290" + "78563412", "查询当前电能示值");
		List<MeterEnergy> current = currentList.getList();
		assertEquals("实时召数据", current.get(0).getFreezeType());
		// A current reading takes today's date.
		assertEquals(DateTimeFun.getDate(), current.get(0).getDate());
		assertEquals("123456.78", current.get(0).getDataSum());
		assertEquals("12", current.get(0).getTerminalID());
		// Replies cut before the value, or inside the meter code, give no reading.
		assertEquals(0, new MeterEnergyList("12", "010000000000" + "1290", "查询当前电能示值").size());
		assertEquals(0, new MeterEnergyList("12", "0100", "查询当前电能示值").size());
		// a parsed record has no terminal reading time, and an ID that add goes on from
		assertEquals(false, currentList.isExist(DateTimeFun.getDate(), "123456.78"));
		currentList.add(energy("5", "13-12-18", "1.00"));
		assertEquals("3", currentList.getList().get(1).getID());
		assertEquals(0, new MeterEnergyList("12", "01020001", "查询日冻结电能示值").size());
	}

	@Test
	public void addReplacesTheSameReadingAndOtherwiseTakesTheNextId() {
		MeterEnergyList list = new MeterEnergyList("13", "000000000005");
		assertEquals(0, list.size());
		// On an empty list the first reading gets ID 2.
		list.add(energy("5", "13-12-18", "1.00"));
		list.add(energy("5", "13-12-19", "2.00"));
		list.add(energy("5", "13-12-18", "3.00"));
		assertEquals(2, list.size());
		// the replaced reading keeps its ID 2 and moves to the end
		assertEquals("3", list.getList().get(0).getID());
		assertEquals("2", list.getList().get(1).getID());
		assertEquals("3.00", list.getList().get(1).getDataSum());
		list.saveMeterEnergy();
		// The file saved for this terminal and meter reloads both readings.
		assertEquals(2, new MeterEnergyList("13", "000000000005").size());
		assertEquals(true, list.removeOneMeterEnergy("2"));
		assertEquals(1, list.size());
	}
}
