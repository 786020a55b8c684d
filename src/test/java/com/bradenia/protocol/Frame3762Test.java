package com.bradenia.protocol;

import static org.junit.Assert.assertEquals;

import com.bradenia.TestSupport;

import org.junit.Test;

public class Frame3762Test {

	private static Frame3762 build(String type, String function, String parameter) {
		return new Frame3762(TestSupport.function("88", function, type, parameter));
	}

	@Test
	public void queryFrameHasLengthInformationFieldAndChecksum() {
		// control 41, information field 00 00 5F 0000 00, AFN 03, DT F4 = 0800
		assertEquals("680F004100005F000000030800AB16", build("查询数据", "载波主节点地址", "").getFrame3762());
	}

	@Test
	public void forwardedFrameCarriesDestinationThenSourceAddress() {
		Frame3762 frame = build("数据转发", "转发命令", "1:2:681234");
		assertEquals("020000000000" + "010000000000", frame.getAddress());
		String sent = frame.getFrame3762();
		// module flag set in the information field, answer byte 04
		assertEquals("04", sent.substring(8, 10));
		assertEquals("020000000000010000000000" + "02" + "0100" + "681234", sent.substring(20, sent.length() - 4));
	}

	@Test
	public void routeReadContentKeepsAllNineParameterBytes() {
		// AFN 14 F1: first byte kept, the six address bytes reversed, the last two swapped
		assertEquals("6818004104005F000000140100010706050403020908E616",
				build("路由数据抄读", "路由请求抄读内容", "010203040506070809").getFrame3762());
	}

	@Test
	public void rateUnitIsTheTopBitOfTheRateField() {
		Frame3762Infor infor = new Frame3762Infor();
		infor.frame3762Info("0000000080", "0");
		assertEquals("0", infor.getRateUnitIden());
	}

	@Test
	public void extendedCommandsUseCommunicationMode7() {
		Frame3762 frame = build("控制命令", "设置路由运行模式", "01");
		assertEquals("47", frame.getFrame3762().substring(6, 8));
		assertEquals("控制命令（扩展） F7设置路由运行模式 000111", frame.getAFN());
	}

	@Test
	public void confirmAndDenyRepliesAreShown() {
		Frame3762 ack = new Frame3762("680F00810000000000000001008216");
		assertEquals("确认", ack.getShowData());
		assertEquals("00H-路由应答结果：确认∕否认 F1确认 000001", ack.getAFN());
		assertEquals("否认：长度错误", new Frame3762("68100081000000000000000200028516").getShowData());
		// the code is a hex byte: 0A has no name
		assertEquals("否认：", new Frame3762("681000810000000000000002000A8D16").getShowData());
	}

	@Test
	public void replyWithModuleFlagStartsWithTheAddressField() {
		// information byte 04 sets the module flag, so 12 address bytes precede AFN 10 F1
		Frame3762 frame = new Frame3762("681F0081040000000000" + "010000000000020000000000" + "100100" + "0500" + "0016");
		assertEquals("010000000000020000000000", frame.getAddress());
		assertEquals("0500", frame.getShowData());
		assertEquals("10H-路由查询 F1从节点数量 000001", frame.getAFN());
	}
}
