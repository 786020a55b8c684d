/*
 * Builds Frame3761 frames from a function, type and parameter, and parses sample replies into
 * address, data unit and shown text. The tests find fields by offset: start byte and the length
 * written twice, then control, address, AFN, SEQ, DA and DT, data, checksum and the end byte.
 * Reply parsing also cuts the event counter and time label off the end, and one object can parse a
 * second reply.
 */
package com.bradenia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradenia.TestSupport;
import com.bradenia.util.DataConvert;

import org.junit.Test;

public class Frame3761Test {

	private static String build(String function, String type, String parameter) {
		return new Frame3761(TestSupport.function("02", function, type, parameter)).getFrame3761();
	}

	@Test
	public void everyFunctionBuildsItsAfnDaAndDtWithLengthAndChecksum() {
		// Columns are function, type and parameter, then the expected AFN, DA and DT. Parameters
		// start with a point number; dated queries add yyMMdd or yyMM, and the n types end with a
		// point count.
		String[][] cases = {
				{ "确认", "确认否认", "", "00", "0000", "0100" },
				{ "直接校时", "控制", "2024-05-10 12:34:56", "05", "0000", "4003" },
				{ "查询终端时钟", "查询", "", "0C", "0000", "0200" },
				{ "终端日历时钟", "查询一类数据", "", "0C", "0000", "0200" },
				{ "终端集中抄表状态信息", "查询一类数据", "", "0C", "0000", "0401" },
				{ "查询主站IP地址和端口", "查询", "", "0A", "0000", "0400" },
				{ "终端电能表/交流采样装置配置参数", "查询", "0100", "0A", "0000", "0201" },
				{ "设置终端电能表/交流采样装置配置参数", "设置", "", "04", "0000", "0201" },
				{ "设置主站IP地址和端口", "设置", "", "04", "0000", "0400" },
				{ "查询终端抄表运行参数", "查询", "", "0A", "0000", "0104" },
				{ "设置终端抄表运行参数", "设置", "", "04", "0000", "0104" },
				{ "查询版本信息", "查询", "", "09", "0000", "0100" },
				{ "集中抄表电表抄读信息", "查询一类数据", "5", "0C", "1001", "0215" },
				{ "集中抄表电表抄读信息", "查询一类数据n", "5 2", "0C", "1001", "0215" },
				{ "正向有功电能示值", "查询二类数据", "1 240506", "0D", "0101", "0114" },
				{ "正向有功电能示值", "查询二类数据n", "1 240506 2", "0D", "0101", "0114" },
				{ "透传", "透传", "", "10", "0000", "0101" },
				{ "正向有功电能示值-月冻结", "查询二类数据", "1 2405", "0D", "0101", "0116" },
				{ "正向有功电能示值-月冻结", "查询二类数据n", "1 2405 2", "0D", "0101", "0116" },
				{ "正向有功电能示值-当前", "查询一类数据", "1", "0C", "0101", "0110" },
				{ "正向有功电能示值-当前", "查询一类数据n", "1 0 2", "0C", "0101", "0110" },
				{ "暂停抄表", "控制", "", "05", "0000", "0106" },
				{ "恢复抄表", "控制", "", "05", "0000", "0206" },
				{ "重新抄表", "控制", "", "05", "0000", "0406" },
				{ "初始化中继路由信息", "控制", "", "05", "0000", "0806" },
				{ "删除全部电表", "控制", "", "05", "0000", "1006" },
				{ "硬件初始化", "复位命令", "", "01", "0000", "0100" },
				{ "数据区初始化", "复位命令", "", "01", "0000", "0200" },
				{ "参数及全体数据区初始化（即恢复至出厂配置）", "复位命令", "", "01", "0000", "0400" },
				{ "参数（除与系统主站通信有关的）及全体数据区初始化", "复位命令", "", "01", "0000", "0800" } };
		for (String[] c : cases) {
			String frame = build(c[0], c[1], c[2]);
			String name = c[0] + "/" + c[1] + " " + frame;
			assertEquals(name, "68", frame.substring(0, 2));
			assertEquals(name, "0237010004", frame.substring(14, 24));
			// SEQ, at offsets 26 to 28, is left out here because it varies with the AFN: 70 for 05
			// and 60 for 0C.
			assertEquals(name, c[3] + c[4] + c[5], frame.substring(24, 26) + frame.substring(28, 36));
			int userBytes = (frame.length() - 16) / 2;
			// Worked through for the clock setting frame: 84 hex digits give (84 - 16) / 2 = 34
			// user bytes, and 34 * 4 + 2 = 138 = 008A, written byte-reversed as 8A00.
			String len = DataConvert.reverseString(DataConvert.int2HexString(userBytes * 4 + 2, 4));
			assertEquals(name, "68" + len + len + "68", frame.substring(0, 12));
			// The checksum is the byte sum mod 256 from the control byte to the end of the data,
			// and sits just before the end byte.
			assertEquals(name, DataConvert.sumHEXMod256(frame.substring(12, frame.length() - 4)),
					frame.substring(frame.length() - 4, frame.length() - 2));
		}
	}

	@Test
	public void passwordAndConfirmBitFollowTheAfn() {
		// 05 asks for confirmation (SEQ 70) and carries the 16-byte password; the week/month byte of
		// Friday 2024-05-10 is A5
		assertEquals("688A008A00684A023701000405700000400356341210A524" + "00000000000000000000000000000000" + "B516",
				build("直接校时", "控制", "2024-05-10 12:34:56"));
		assertEquals("6832003200684B02370100040C6000000200F716", build("终端日历时钟", "查询一类数据", ""));
	}

	@Test
	public void multiPointQueriesRepeatTheReversedDate() {
		String daily = build("正向有功电能示值", "查询二类数据n", "1 240506 2");
		// After the first DA and DT comes the date reversed as 060524, then DA 0201 and DT 0114
		// for the second point, with the date again. A count of 2 adds one point.
		assertEquals("060524" + "0201" + "0114" + "060524", daily.substring(36, daily.length() - 4));
		String monthly = build("正向有功电能示值-月冻结", "查询二类数据n", "1 2405 2");
		assertEquals("0524" + "0201" + "0116" + "0524", monthly.substring(36, monthly.length() - 4));
		String points = build("集中抄表电表抄读信息", "查询一类数据n", "5 3");
		// Points 6 and 7 after point 5 step the first DA byte 10, 20, 40 while the second stays
		// 01.
		assertEquals("2001" + "0215" + "4001" + "0215", points.substring(36, points.length() - 4));
	}

	@Test
	public void mainRebuildsItsSampleExactly() {
		assertTrue(TestSupport.printed(() -> Frame3761.main(new String[0])).endsWith("正确"));
		// The address bytes 02 37 01 00 read back pairwise reversed as 3702 and 0001.
		Frame3761 frame = new Frame3761("687200720068C402370100000E6F000001002B002A2B030A351623061402000002019616");
		assertEquals("37020001", frame.getAddr());
		assertEquals("00", frame.getMastno());
		assertEquals("02", frame.getFrameProtocol());
		assertEquals("1", frame.getFrame3761Control().getDIR());
	}

	@Test
	public void clockReplyIsParsedWithItsFormat() {
		Frame3761 frame = new Frame3761("684A004A00688802370100040C600000020056341210A524A916");
		// Shown data puts the data unit in reverse byte order: 56341210A524 becomes 24A510123456.
		assertEquals("终端日历时钟[24A510123456]", frame.getShowData());
		assertEquals("56341210A524", frame.getDataUnit());
		// DADT data is DA 0000, then DT 0200, then the data unit.
		assertEquals("0000" + "0200" + "56341210A524", frame.getDADTData());
		// the same object parses the next reply from the start of its data
		frame.setFrame3761("684A004A00688802370100040C600000020057341210A524AA16");
		assertEquals("终端日历时钟[24A510123457]", frame.getShowData());
	}

	@Test
	public void eventCounterAndTimeLabelAreCutFromTheEnd() {
		// ACD set (control A8) and tpv set (SEQ E0): EC 0102 and TP 000102030400 follow the data
		Frame3761 frame = new Frame3761("686A006A0068A802370100040CE00000020056341210A52401020001020304005616");
		// Four hex digits of EC and twelve of TP are cut off, leaving the same clock as an
		// ordinary reply.
		assertEquals("56341210A524", frame.getDataUnit());
		assertEquals("终端日历时钟[24A510123456]", frame.getShowData());
	}

	@Test
	public void dailyFrozenEnergyIsParsedWithItsRateGroup() {
		Frame3761 frame = new Frame3761(
				"6892009200688802370100040D60010101140605243012060524020056341200000010000000562400001216");
		// Each value shown is the frame's bytes reversed: 060524 becomes 240506, and the total
		// 0056341200 becomes 0012345600.
		assertEquals("日冻结时标[240506]\n终端抄表时间[2405061230]\n费率数[2]\n正向有功总电能示值[0012345600]\n"
				+ "--1--费率正向有功电能示值[0000100000]\n--2--费率正向有功电能示值[0000245600]", frame.getShowData());
	}

	@Test
	public void emptyReplyAndConfirmFrameAreShownAsSuch() {
		// Both replies end right after DT; with AFN 02 that reads as 无数据, and with AFN 00 as 确认.
		assertEquals("无数据", new Frame3761("683200320068C902370100000270000001007616").getShowData());
		assertEquals("确认", new Frame3761("683200320068400237010004006000000100DF16").getShowData());
	}

	@Test
	public void daAndDtEncodingsRoundTrip() {
		Frame3761Data data = new Frame3761Data();
		// Point 10 encodes as 0202 and decodes back as 0010, four digits, while DA 0000 decodes to
		// 0 without padding.
		assertEquals("0202", data.getDA(10));
		assertEquals("0010", Frame3761Data.frame2DA("0202"));
		assertEquals("0", Frame3761Data.frame2DA("0000"));
		String out = TestSupport.printed(() -> Frame3761Data.main(new String[0]));
		int ok = 0;
		for (String line : out.split("\n"))
			if (line.startsWith("ok"))
				ok++;
		// Counts the ok lines main prints; 2040 are expected.
		assertEquals(2040, ok);
		assertEquals("4A", TestSupport.printed(() -> Frame3761Control.main(new String[0])).trim());
	}
}
