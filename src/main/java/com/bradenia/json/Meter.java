/*
 * Describes one meter's archive record as strings. The setters zero-fill the meter address to 12
 * characters and the measuring-point number to 4, and the ordering by measuring-point number makes
 * sorted lists follow the points.
 */
package com.bradenia.json;

import com.bradenia.util.DataConvert;

/**
 * 电表档案，按测量点号排序。Gson以字段名为JSON键
 */
public class Meter implements Comparable<Meter> {
	/**
	 * 国网协议端口号，Port[0]为载波(PLC)端口
	 */
	public static String[] Port = { "31" };

	/**
	 * Every field starts non-null, mostly as "", so getters return null only if a setter or Gson
	 * stores one.
	 */
	private String ID = "";
	private String terminalID = "";		// 终端地址
	private String meterCode = "";		// 电表通信地址，12位
	private String measureNo = "0000";	// 测量点号，4位
	private String collectCode = "";	// 采集器地址
	private String protocolType = "";	// 电表协议
	private String meterType = "";		// 电表类型
	private String usrMeterType = "";	// 用户表/总表
	private String port = "";			// 端口号
	private String type1 = "";			// 大类号
	private String type2 = "";			// 小类号
	private String fee = "";			// 费率数
	private String addr = "";			// 电表所在位置
	private String gisInfo = "";		// 经度,纬度
	private String note = "";			// 备注
	private String flag = "0";			// 0：新增；2：删除
	private String archiveType = "";	// 档案类型

	/**
	 * Gson fills the fields directly without calling the setters, so a measureNo read from JSON
	 * may have any length. Padding both sides to 12 characters brings them to one length before
	 * the string comparison. Two meters with the same point compare as 0 even when the other
	 * fields differ, so a sorted set would keep only one of them.
	 */
	public int compareTo(Meter o) {
		return DataConvert.fillWith0(this.getMeasureNo(), 12).compareTo(DataConvert.fillWith0(o.getMeasureNo(), 12));
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTerminalID() {
		return terminalID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public String getMeterCode() {
		return meterCode;
	}

	public void setMeterCode(String meterCode) {
		// Stored zero-filled to 12 characters, the address length that Frame645 works with.
		this.meterCode = DataConvert.fillWith0(meterCode, 12);
	}

	public String getMeasureNo() {
		return measureNo;
	}

	public void setMeasureNo(String measureNo) {
		// Zero-filled to 4 characters, the same length as the "0000" default.
		this.measureNo = DataConvert.fillWith0(measureNo, 4);
	}

	public String getCollectCode() {
		return collectCode;
	}

	public void setCollectCode(String collectCode) {
		this.collectCode = collectCode;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public String getMeterType() {
		return meterType;
	}

	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public String getUsrMeterType() {
		return usrMeterType;
	}

	public void setUsrMeterType(String usrMeterType) {
		this.usrMeterType = usrMeterType;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getGisInfo() {
		return gisInfo;
	}

	public void setGisInfo(String gisInfo) {
		this.gisInfo = gisInfo;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getArchiveType() {
		return archiveType;
	}

	public void setArchiveType(String archiveType) {
		this.archiveType = archiveType;
	}
}
