/*
 * Builds and parses FrameGD frames. Built frames carry the header, a length, fields that depend on
 * the AFN, and a checksum. Replies are validated and shown as text. Meter archive entries convert
 * between Meter objects and hex, and a meter list is split into frames of ten entries with
 * deletions first.
 */
package com.bradenia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;
import com.bradenia.json.Meter;
import com.bradenia.json.MeterList;

import org.junit.Test;

public class FrameGDTest {
	/**
	 * One 33-byte meter entry of 66 hex digits; measure number 0100 and address 230100000000 are
	 * byte-reversed forms of measure 1 and meter 000000000123.
	 */
	private static final String ENTRY_123 = "0100" + "230100000000" + "04" + "FFFFFFFFFFFFFFFF" + "0100" + "0A"
			+ "00000000000000" + "FFFFFFFFFFFF";

	private static String build(String function, String type, String parameter) {
		return new FrameGD(TestSupport.function("10", function, type, parameter)).getFrameGD();
	}

	@Test
	public void framesCarryAddressSequenceLengthAndChecksum() {
		// AFN 01: 8-byte DA 1, DT 8030
		assertEquals("6837020100420068010A00010000000000000030800816", build("终端日历时钟", "查询一类数据", ""));
		// AFN 08: 2-byte DA, AUT 11, high level password, DT, time as ss mm HH dd MM yy
		assertEquals("6837020100420068080E000000" + "11" + "020000" + "3080" + "563412100524" + "FA16",
				build("直接校时", "控制", "2024-05-10 12:34:56"));
		assertEquals("6837020100420068390100038916", build("重启集中器工作", "控制", ""));
		String header = "6837020100420068" + "01" + "FFFF" + "0100000000000000" + "3080";
		// getCompleteFrame swaps the FFFF placeholder for the length, here 0A00 for an 8-byte DA
		// plus a 2-byte DT. It then appends checksum and end byte, matching the built frame.
		assertEquals(build("终端日历时钟", "查询一类数据", ""), FrameGD.getCompleteFrame(header));
	}

	@Test
	public void answersAreShown() {
		FrameGD clock = new FrameGD("6837020100420068811000010000000000000030805634121005246316");
		assertTrue(clock.isValid());
		// The data 563412100524, in ss mm HH dd MM yy order, is shown as a date and time.
		assertEquals("2024-05-10 12:34:56", clock.getShowData());
		assertEquals("00", clock.getISEQ());
		String analysed = clock.getAnalyseData();
		assertTrue(analysed, analysed.contains("传送方向:终端发出"));
		assertTrue(analysed, analysed.contains("功能码:读当前数据"));
		assertEquals("密码权限不足", new FrameGD("683702010042006888050000003080038C16").getShowData());
		assertEquals("连接成功！", new FrameGD("6837020100420068B10000FD16").getShowData());
		// This frame differs from the one above only in its length field, 01 instead of 00, and is
		// rejected.
		assertFalse(new FrameGD("6837020100420068B10100FD16").isValid());
	}

	@Test
	public void meterEntryParsesBackToAMeterAndEncodesAgain() {
		String printed = TestSupport.printed(() -> FrameGD_894D.main(new String[0]));
		assertTrue(printed, printed.endsWith(ENTRY_123 + "\n"));
		// The entry is parsed with one byte in front of it.
		Meter meter = new FrameGD_894D("00" + ENTRY_123).getMeter();
		assertEquals("000000000123", meter.getMeterCode());
		assertEquals("0001", meter.getMeasureNo());
		assertEquals("简易多功能表", meter.getMeterType());
		assertEquals("645-1997", meter.getProtocolType());
		assertEquals("分", meter.getUsrMeterType());
		meter.setMeterType("简易多功能表");
		// Re-encoding in the old format gives back the exact entry.
		assertEquals(ENTRY_123, new FrameGD_894D(meter, false).getFrameGD_894E(false));
		meter.setProtocolType("645-2007");
		meter.setUsrMeterType("0");
		// new format: total meter flag, 645-2007 type code 02, trailing 00
		assertEquals(ENTRY_123.replace("0A00000000", "9200000000") + "00", new FrameGD_894D(meter, true).getFrameGD_894E(true));
	}

	@Test
	public void archiveFramesPutDeletionsFirstAndTenMetersAFrame() {
		MeterList meters = new MeterList();
		// Fourteen meters: 1 to 3 are flagged 2 for deletion and the rest 0.
		for (int i = 1; i <= 14; i++) {
			Meter meter = new Meter();
			meter.setMeasureNo(String.valueOf(i));
			meter.setMeterCode(String.valueOf(100 + i));
			meter.setFlag(i <= 3 ? "2" : "0");
			meters.add(meter);
		}
		FrameGD_894DList list = new FrameGD_894DList(meters, false);
		// The three deletions take one frame, and the eleven others take two more, of ten and one.
		assertEquals(3, list.getFrameNum());
		assertTrue(list.getFrame(0).startsWith("02" + "0100" + "010100000000"));
		assertTrue(list.getFrame(1).startsWith("00" + "0400" + "040100000000"));
		assertTrue(list.getFrame(2).startsWith("00" + "0E00" + "140100000000"));
		// One prefix byte, then ten 66-digit entries; the deletion frame is padded to ten, its
		// last entry having measure number FFFF and a zero address.
		assertEquals(2 + 10 * 66, list.getFrame(0).length());
		assertTrue(list.getFrame(0).endsWith("FFFF00000000000004FFFFFFFFFFFFFFFF01000A00000000000000FFFFFFFFFFFF"));
		// An index past the last frame gives an empty string.
		assertEquals("", list.getFrame(3));
	}

	@Test
	public void smallFramesAndControlCheck() {
		assertEquals("5B000080400002000000015C00014FCA5D\n", TestSupport.printed(() -> FrameEassoftGPRS.main(new String[0])));
		assertEquals("4A\n", TestSupport.printed(() -> FrameGDControl.main(new String[0])));
	}
}
