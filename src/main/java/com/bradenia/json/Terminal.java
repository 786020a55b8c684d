/*
 * Represents one terminal record as Gson stores it in the terminal list file, with each
 * package-private field saved under its own name as a JSON key. Every field is text, numeric ones
 * included, and all but protocolType start as null.
 */
package com.bradenia.json;

import com.bradenia.util.DataConvert;

public class Terminal implements Comparable<Terminal> {
	String ID;// 序号：
	String terminalCode0xH;// 十六进制地址：3702907B
	String terminalCode; // 十进制地址：370632865
	String distinct;// 所属区域：1
	String addr;// 安装地址：一楼大厅
	String plcType;// PLC发送类型：1
	String factoryType;// 设备制造商：1
	String useTime;// 投运时间：2013-10-16
	String gisInfo;// 经度,纬度：0,0
	String terminalType;// 终端认证标志：1
	String rtAddr;// 上行通信地址：0A23FF10
	String protocolType = "广东规约"; // 规约类型：广东规约 2005版
	String note;// 备注

	public String getTerminalCode0xH() {
		return terminalCode0xH;
	}

	public void setTerminalCode0xH(String terminalCode0xH) {
		this.terminalCode0xH = terminalCode0xH;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getDistinct() {
		return distinct;
	}

	public void setDistinct(String distinct) {
		this.distinct = distinct;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPlcType() {
		return plcType;
	}

	public void setPlcType(String plcType) {
		this.plcType = plcType;
	}

	public String getFactoryType() {
		return factoryType;
	}

	public void setFactoryType(String factoryType) {
		this.factoryType = factoryType;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getGisInfo() {
		return gisInfo;
	}

	public void setGisInfo(String gisInfo) {
		this.gisInfo = gisInfo;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getRtAddr() {
		return rtAddr;
	}

	public void setRtAddr(String rtAddr) {
		this.rtAddr = rtAddr;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	/**
	 * Orders by the integers DataConvert.String2Int returns for each decimal terminalCode, not by
	 * ID or terminalCode0xH. Sorting a list of terminals therefore arranges them by that number.
	 */
	@Override
	public int compareTo(Terminal o) {
		Integer i = DataConvert.String2Int(this.getTerminalCode());
		Integer j = DataConvert.String2Int(o.getTerminalCode());
		return i.compareTo(j);
	}

}
