/*
 * Builds the hex text of a DL/T 645 frame from an address, a control code and a data item,
 * following the layout given in the class comment.
 */
package com.bradenia.protocol;

import com.bradenia.util.DataConvert;

/**
 * DL/T 645帧：68H、地址6字节、68H、控制码、长度、数据、校验和、16H
 */
public class Frame645 {
	private String Addr = "000000000000";	//电表地址，12位
	private String Control = "11";		//控制码
	private String Data = "";			//数据标识

	public Frame645() {
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public void setControl(String control) {
		Control = control;
	}

	public void setData(String data) {
		Data = data;
	}

	/**
	 * 地址和数据均低字节在前，数据各字节加33H；校验和为68H到数据末尾各字节之和模256
	 */
	public String get645Frame() {
		String aData = "";
		String aTemp = DataConvert.reverseString(Data);
		for (int i = 0; i < aTemp.length() / 2; i++) {
			// Each two-character byte is offset by 33H; for example, data byte 01 goes out as 34.
			aData += DataConvert.int2HexString(DataConvert.hexString2Int(aTemp.substring(i * 2, i * 2 + 2)) + 0x33, 2);
		}
		String str = "68" + DataConvert.reverseString(Addr) + "68" + Control
				+ DataConvert.int2HexString(aData.length() / 2, 2) + aData;
		// The checksum covers str, which runs from the first 68H through the offset data, and 16H
		// closes the frame.
		return str + DataConvert.sumHEXMod256(str) + "16";
	}
}
