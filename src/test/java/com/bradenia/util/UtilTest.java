/*
 * Checks utility code that the frames and the UI rest on. Covers log routing through log4j and
 * table export to an xls workbook. Also covers packing of times, IP addresses and bit positions,
 * hex conversions, and the exact output of demo mains.
 */
package com.bradenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;
import com.bradenia.comm.TerminalFunModule;
import com.bradenia.comm.UDPClient;

import java.io.File;
import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import jxl.Workbook;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class UtilTest {

	@Test
	public void logLinesFromInfoUpGoToTheConsoleAppender() {
		Logger root = Logger.getRootLogger();
		// The root logger must already hold a console appender by that name.
		assertTrue(root.getAppender("console") instanceof ConsoleAppender);
		StringWriter lines = new StringWriter();
		// A writer appender captures the same lines as level, category and message.
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %c %m%n"), lines);
		root.addAppender(appender);
		try {
			DebugSwing.log("a.B", "调试", "debug");
			DebugSwing.log("a.B", "信息", "info");
			DebugSwing.log("a.B", "警告", "warn");
			DebugSwing.log("a.B", "错误", "error");
			DebugSwing.log("a.B", "致命", "fatal");
			// Only the four lowercase names from info up print; debug and the uppercase INFO give
			// nothing.
			DebugSwing.log("a.B", "其它", "INFO");
		} finally {
			// Removed in finally so later tests do not log into this writer.
			root.removeAppender(appender);
		}
		// Carriage returns are dropped because %n follows the platform line separator.
		assertEquals("INFO a.B 信息\nWARN a.B 警告\nERROR a.B 错误\nFATAL a.B 致命\n", lines.toString().replace("\r", ""));
	}

	@Test
	public void tableIsWrittenAsXlsWithItsHeaderRow() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "1", "000000000001" }, { "2", null } },
				new Object[] { "a", "b" });
		// An empty string means success; the header row goes in row 0, and the model rows follow
		// it.
		assertEquals("", DebugSwing.table2Excel(new String[] { "测量点号", "电表通信地址" }, model, "table.xls"));
		Workbook book = Workbook.getWorkbook(new File("table.xls"));
		assertEquals("测量点号", book.getSheet(0).getCell(0, 0).getContents());
		// jxl's getCell takes column then row, so (1, 1) is the first data row's address.
		assertEquals("000000000001", book.getSheet(0).getCell(1, 1).getContents());
		assertEquals("2", book.getSheet(0).getCell(0, 2).getContents());
		// Closes the workbook to release the file.
		book.close();
		// A directory that does not exist makes the call return a non-empty message rather than
		// throw.
		assertFalse(DebugSwing.table2Excel(new String[] { "a" }, model, "no-such-dir/table.xls").equals(""));
	}

	@Test
	public void timeAndAddressFieldsArePacked() {
		// Friday: weekday 5 and month tens 0 make the digit A
		assertEquals("56341210A524", Encode.packDataType1("2024-05-10 12:34:56"));
		// Thursday in October: weekday 4 and month tens 1 make 9
		assertEquals("563412039024", Encode.packDataType1("2024-10-03 12:34:56"));
		// The GD form keeps a plain month byte: ss mm HH dd MM yy.
		assertEquals("563412100524", Encode.packDataGDDateTime("2024-05-10 12:34:56"));
		assertEquals("7F000001", Encode.packDataIP("127.0.0.1"));
		// Each octet comes back padded to three digits.
		assertEquals("127.000.000.001", Encode.unPackDataIP("7F000001"));
		// 04 has only bit 2 set, reported one-based as 3; 06 sets two bits and gives an empty
		// string.
		assertEquals("3", Encode.getBitPos("04"));
		assertEquals("", Encode.getBitPos("06"));
		// gw_1_unpack reverses the type 1 packing and appends the weekday.
		assertEquals("2024-05-10 12:34:56 周5", DataConvert.gw_1_unpack("24A510123456"));
	}

	@Test
	public void conversionsTheFramesRestOn() {
		// Widths pad on the left and keep the low digits: 255 in 4 gives 00FF, and 0x1234 in 2
		// gives 34.
		assertEquals("00FF", DataConvert.int2HexString(255, 4));
		assertEquals("34", DataConvert.int2HexString(0x1234, 2));
		// Reversal is by byte pairs, not characters.
		assertEquals("EFCDAB", DataConvert.reverseString("ABCDEF"));
		// FF + 02 = 0x101, and mod 256 leaves 01.
		assertEquals("01", DataConvert.sumHEXMod256("FF02"));
		assertEquals("000000000123", DataConvert.fillWith0("123", 12));
		// Subtracting 33H wraps: 0x00 - 0x33 is 0xCD.
		assertEquals("CD", DataConvert.HexStrReduce33H("00"));
		// Zero bytes are dropped, leaving 41 42 as AB.
		assertEquals("AB", DataConvert.asciiHex2String("00414200"));
		// Bytes are signed, so FF is -1.
		assertEquals(-1, DataConvert.hexString2ByteArray("FF")[0]);
		String printed = TestSupport.printed(() -> DataConvert.main(new String[0]));
		assertTrue(printed, printed.endsWith("5678\n1234\n16\n10\n15\n0000000000000000000000434D4E4554\n129\n"));
	}

	@Test
	public void demoMainsPrintTheirResults() {
		assertEquals("NO\r\n\n", TestSupport.printed(() -> UDPClient.main(new String[0])));
		assertEquals("123123123123123\n", TestSupport.printed(() -> TerminalFunModule.main(new String[0])));
	}
}
