/*
 * Keeps named lookup tables that are filled once in the static block and afterwards only read
 * through getCode. getCode turns a code into its note, or, for the meter-type tables, a type name
 * into a code.
 */
package com.bradenia.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码表：按表名和代码查找对应的说明或编码
 */
public class SoftFinalVar {

	private static final Map<String, Map<String, String>> codeTables = new HashMap<String, Map<String, String>>();

	static {
		// 376.1 AFN=10H F9 转发结果标识
		addCodes("AFN=10H_Result", "00", "不能执行转发", "01", "转发接收超时", "02", "转发接收错误",
				"03", "转发接收确认", "04", "转发接收否认", "05", "转发接收数据");
		// 电能量数据冻结类型
		addCodes("FreezeTypeNote", "1", "实时召数据", "2", "日冻结", "3", "月冻结");
		// 广东规约控制码D5~D0功能码
		addCodes("GDFunNote", "000001", "读当前数据", "001000", "写对象参数", "010001", "读电表当前数据",
				"010010", "读电表冻结数据", "010101", "读电表档案", "100001", "登录", "100010", "登录退出",
				"100011", "心跳", "110001", "连接终端", "111001", "复位及控制");
		// 广东规约错误编码
		addCodes("ErrNote", "00", "正确，无错误", "01", "中继命令没有返回", "02", "设置内容非法",
				"03", "密码权限不足", "04", "无此项数据", "05", "命令时间失效", "06", "目标地址不存在",
				"07", "校验失败");
		// 电表类型名称 -> 电表档案中的电表类型编码
		addCodes("MeterTypeCode", "简易多功能表", "1");
		// The code found in Meter97_MeterType or Meter07_MeterType is the key that
		// MeterProtocolNote reads: 01 gives 645-1997 and 02 gives 645-2007.
		addCodes("Meter97_MeterType", "简易多功能表", "01");
		addCodes("Meter07_MeterType", "简易多功能表", "02");
		// 电表档案中的电表类型编码 -> 电表类型名称、电表规约
		addCodes("MeterTypeNote", "01", "简易多功能表", "02", "简易多功能表");
		addCodes("MeterProtocolNote", "01", "645-1997", "02", "645-2007");
	}

	/**
	 * Arguments come in code and note pairs, so their count must be even or codeAndNote[i + 1]
	 * throws. A repeated code keeps the later note, and a repeated table name replaces the whole
	 * earlier table.
	 */
	private static void addCodes(String table, String... codeAndNote) {
		Map<String, String> codes = new HashMap<String, String>();
		for (int i = 0; i < codeAndNote.length; i += 2) {
			codes.put(codeAndNote[i], codeAndNote[i + 1]);
		}
		codeTables.put(table, codes);
	}

	/**
	 * 查找代码
	 * @param table 代码表名
	 * @param key 代码
	 * @return 查到的值，没查到返回key本身
	 */
	public static String getCode(String table, String key) {
		// getCode("ErrNote", "07") returns 校验失败. A code such as "08", or any unknown table,
		// returns the key unchanged, so a null key comes back as null.
		Map<String, String> codes = codeTables.get(table);
		if (codes == null || !codes.containsKey(key)) {
			return key;
		}
		return codes.get(key);
	}
}
