/*
 * Checks how TerminalFunction.init splits a typed command line into protocol, type, function and
 * parameter, and how relay results are shown for each protocol.
 */
package com.bradenia.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TerminalFunctionTest {

	private static TerminalFunction typed(String line) {
		TerminalFunction tf = new TerminalFunction();
		tf.init(line);
		return tf;
	}

	private static void assertCommand(String line, String protocol, String type, String function, String parameter) {
		TerminalFunction tf = typed(line);
		assertEquals(line, protocol, tf.getProtocol());
		assertEquals(line, type, tf.getType());
		assertEquals(line, function, tf.getFunction());
		assertEquals(line, parameter, tf.getParameter());
	}

	@Test
	public void eachTypedCommandSetsProtocolTypeFunctionAndParameter() {
		assertCommand("查询一类数据：终端日历时钟 02", "02", "查询一类数据", "终端日历时钟", "");
		assertCommand("查询一类数据：集中抄表电表抄读信息 02 5", "02", "查询一类数据", "集中抄表电表抄读信息", "5");
		// A trailing n on the function name moves onto the type, and every value after the
		// protocol joins the parameter, separated by single spaces.
		assertCommand("查询一类数据：集中抄表电表抄读信息n 02 5 3", "02", "查询一类数据n", "集中抄表电表抄读信息", "5 3");
		assertCommand("查询二类数据：正向有功电能示值 02 1 240506", "02", "查询二类数据", "正向有功电能示值", "1 240506");
		assertCommand("查询二类数据：正向有功电能示值n 02 1 240506 2", "02", "查询二类数据n", "正向有功电能示值", "1 240506 2");
	}

	@Test
	public void relayCommandParameterFollowsTheProtocolAndDataItemLength() {
		// 376.1: port 1F, FF, meter address and data item low byte first, 00 for a 645-1997 item
		assertCommand("发送透传命令 02 123 9010", "02", "透传", "透传", "1FFF23010000000000" + "1090");
		// The typed address 123 comes back zero-filled to 12 characters with the low byte first.
		assertCommand("发送透传命令 02 123 04000101", "02", "透传", "透传", "1FFF230100000000" + "01" + "01010004");
		// Guangdong: address, measuring point, password and operator block, data item
		assertCommand("发送透传命令 10 123 04000101 5", "10", "透传", "透传",
				"230100000000" + "0500" + "FF" + "000000000000000000000000000000000000000000000000" + "01010004");
	}

	@Test
	public void relayResultIsShownPerProtocol() {
		TerminalFunction tf = typed("发送透传命令 02 1 04000101");
		tf.setResultData("1F" + "010000000000" + "05" + "04" + "01010004");
		// Status 05 reads as 转发接收数据, the AFN=10H_Result entry for 05. With no bytes after the data
		// item, the content shows 无.
		assertEquals("转发结果:转发接收数据 电表地址:000000000001 数据项:04000101 数据内容:无", tf.getShowResult("02"));
		tf.setResultData("010000000000" + "1090" + "563412");
		// Under protocol 10 the content bytes come out reversed, so 563412 shows as 123456.
		assertEquals("电表地址:000000000001 数据项:9010 数据内容:123456", tf.getShowResult("10"));
		tf.setFunction("终端日历时钟");
		// Once the function is no longer a relay, the result data is shown as stored.
		assertEquals("010000000000" + "1090" + "563412", tf.getShowResult("02"));
	}
}
