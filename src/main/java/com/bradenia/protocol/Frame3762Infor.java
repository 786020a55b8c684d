/*
 * Builds and parses the information field of a 3762 frame, keeping each sub-field as a string of
 * binary digits and converting between bits and hex text through DataConvert. DIR picks the layout
 * in both directions: getFrame3762Info packs the fields into hex text, and frame3762Info splits
 * hex text back into them. Both methods share the same fields, so a caller either sets fields and
 * then builds, or parses and then reads them through the getters.
 */
package com.bradenia.protocol;

import com.bradenia.util.DataConvert;

/**********************************************
 *  主要功能：用于构造、解析3762规约帧，主要针对透传数据中的通讯信息
 *********************************************/
public class Frame3762Infor {

	// 3762相关字段
	// 请求
	private String RouteIden = "1";// 1B
	// 点播1:有中继，0:无中继
	// 广播	1:中继次数=0,表示从相线直接发送无中继传输 0: 中继次数=1..15,表示由节点中继传输
	private String RelayLevel = "0000";// 4B 0x00-0x0F有效 广播：规定为0000
	// 广播：0表示表网；1表示星型
	private String CommuModuleIden = "0";// 1B 广播：模块标识 默认：0表示表网；1表示星型 
	
	/**
	 * Its low four bits go into the second byte in both layouts.
	 */
	private String ChannelIden;// 4B 0x01-0x0F有效 广播：默认模块信道
	
	// 2B 广播：填充0000
	private String NodeIden ="0";// 1B 广播：填充0x00 0:表示无转发节点信息 1:表示有转发节点信息
	private String Conflictdetection = "0";// 1B 广播：表网地址与广播地址冲突检测标志位
	
	/**
	 * Its high four bits go into the second byte in the DIR "0" layout.
	 */
	private String ErrorCodeIden;// 4B 0x0000 广播：填充0000
	// 响应
	private String AnswerByte;// 8B 广播：填充01011111
	private String RateUnitIden;// 1B 广播：填充0
	private String CommuRate;// 15B 广播：填充全0

	// 	发送（此处发送类型不同，信息定义不同）
	private String zero;// 广播：填充0000
	/**
	 * MeterChannel, MeasPhaseIden, RespSignalQua and CommandSignalQua are null until a DIR "1"
	 * parse or their setters assign them, and zero has no setter at all.
	 */
	private String MeterChannel;// 4B
	private String RespSignalQua;// 4B
	private String CommandSignalQua;// 4B
	private String MeasPhaseIden;// 4B 广播：填充全0

	/**
	 * 生成报文串
	 * 
	 * @param DIR
	 *            控制域中的DIR
	 */
	public String getFrame3762Info(String DIR) {
		String m = "";
		if (DIR.equals("0")) {
			// The five parts must add up to eight binary digits, one byte; the defaults give
			// 00000001.
			String Infor = RelayLevel + Conflictdetection+CommuModuleIden+NodeIden + RouteIden;
			String Infor1 = ErrorCodeIden + ChannelIden;
			String Infor2 = AnswerByte;
			String Infor3 = RateUnitIden+CommuRate;
			m = DataConvert.binStr2HexString(Infor,2);
			m = m + DataConvert.binStr2HexString(Infor1,2);
			m = m + DataConvert.binStr2HexString(Infor2,2);
			// The width is 4 rather than 2 because Infor3 is 16 bits, one flag bit followed by the
			// 15-bit rate.
			m = m + DataConvert.binStr2HexString(Infor3,4);
			// This trailing byte is constant, so the DIR "0" result is always six bytes of hex
			// text.
			m = m + "00";
		} else {
			// 中继次数 表网络标识(0表网，1星型) 未知字段 路由标识
			String Infor = RelayLevel + "0" + CommuModuleIden + "0" + RouteIden;
			String Infor1 = zero + ChannelIden;
			String Infor2 = MeterChannel + MeasPhaseIden;
			String Infor3 = RespSignalQua + CommandSignalQua;
			m = DataConvert.binStr2HexString(Infor, 2);
			m = m + DataConvert.binStr2HexString(Infor1,2);
			m = m + DataConvert.binStr2HexString(Infor2,2);
			m = m + DataConvert.binStr2HexString(Infor3,2);
			// This layout ends with two constant bytes, so it is also six bytes long.
			m = m + "00" + "00";
		}
		return m;
	}


	/**
	 *  解析3762信息
	 * 
	 * @param info
	 * @param DIR
	 */
	public void frame3762Info(String info, String DIR) {
		if (DIR.equals("0")) {
			// The first two hex characters, the first byte, become an 8-character bit string, and
			// each field takes one slice of it: 0-3 RelayLevel, 4 Conflictdetection, 5
			// CommuModuleIden, 6 NodeIden and 7 RouteIden. These are the same positions the
			// builder writes.
			CommuModuleIden = DataConvert.hexString2BinString(
					info.substring(0, 2), 8).substring(5, 6);
			// 0,1,2,3
			RelayLevel = DataConvert.hexString2BinString(info.substring(0, 2),
					8).substring(0, 4);

			RouteIden = DataConvert.hexString2BinString(info.substring(0, 2), 8)
					.substring(7, 8);
			
			NodeIden = DataConvert.hexString2BinString(info.substring(0, 2),
					8).substring(6, 7);
			Conflictdetection = DataConvert.hexString2BinString(
					info.substring(0, 2), 8).substring(4, 5);
			// The second byte splits into a high nibble, ErrorCodeIden, and a low nibble,
			// ChannelIden, mirroring Infor1. info must hold at least 10 characters here, or
			// substring throws.
			ErrorCodeIden = DataConvert.hexString2BinString(
					info.substring(2, 4), 8).substring(0, 4);
			ChannelIden = DataConvert.hexString2BinString(
					info.substring(2, 4), 8).substring(4, 8);
			 AnswerByte=DataConvert.hexString2BinString(info.substring(4,6),8);
			 // RateUnitIden is bit 15 and CommuRate the low 15 bits of the 16-bit field in characters
			 // 6 to 10.
			 RateUnitIden=DataConvert.hexString2BinString(info.substring(6,10),16).substring(0, 1);
			 CommuRate=DataConvert.hexString2BinString(info.substring(6,10),16).substring(1,16);
			
			
		} else if (DIR.equals("1")) {
			// Values of DIR other than "0" and "1" leave every field unchanged. This branch reads
			// the first byte but skips bits 4 and 6, so Conflictdetection and NodeIden keep their
			// previous values. It needs 8 characters of info.
			RelayLevel = DataConvert.hexString2BinString(info.substring(0, 2),
					8).substring(0, 4);
			CommuModuleIden = DataConvert.hexString2BinString(
					info.substring(0, 2), 8).substring(5, 6);
			RouteIden = DataConvert.hexString2BinString(info.substring(0, 2), 8)
					.substring(7, 8);

			zero = DataConvert
					.hexString2BinString(info.substring(2, 4), 8)
					.substring(0, 4);
			
			ChannelIden = DataConvert.hexString2BinString(
					info.substring(2, 4), 8).substring(4, 8);
			// 1B
			MeterChannel = DataConvert.hexString2BinString(
					info.substring(4, 6), 8).substring(0, 4);
			MeasPhaseIden = DataConvert.hexString2BinString(
					info.substring(4, 6), 8).substring(4, 8);
			// 1B
			RespSignalQua = DataConvert.hexString2BinString(
					info.substring(6, 8), 8).substring(0, 4);
			CommandSignalQua = DataConvert.hexString2BinString(
					info.substring(6, 8), 8).substring(4, 8);
			
			

		}
	}

	/* 初始化 */
	public Frame3762Infor() {
		// Together with the field initializers, these defaults give every field the DIR "0"
		// builder reads a non-null value, so a fresh instance can be built without any setters.
		NodeIden = "0";
		// 广播：默认信道代码
		ChannelIden = "0000";
		ErrorCodeIden = "0000";
		AnswerByte = "01011111";
		RateUnitIden = "0";
		// Fifteen zeros, so that with RateUnitIden the rate field fills exactly 16 bits.
		CommuRate = "000000000000000";

	}

	public String getRouteIden() {
		return RouteIden;
	}

	public void setRouteIden(String routeIden) {
		RouteIden = routeIden;
	}

	public String getNodeIden() {
		return NodeIden;
	}

	public void setNodeIden(String nodeIden) {
		NodeIden = nodeIden;
	}

	public String getCommuModuleIden() {
		return CommuModuleIden;
	}

	public void setCommuModuleIden(String commuModuleIden) {
		CommuModuleIden = commuModuleIden;
	}

	public String getConflictdetection() {
		return Conflictdetection;
	}

	public void setConflictdetection(String conflictdetection) {
		Conflictdetection = conflictdetection;
	}

	public String getRelayLevel() {
		return RelayLevel;
	}

	/**
	 * The value is not checked; it must be exactly four binary digits, or the first byte built
	 * from it stops being eight bits.
	 */
	public void setRelayLevel(String relayLevel) {
		RelayLevel = relayLevel;
	}

	public String getChannelIden() {
		return ChannelIden;
	}

	public void setChannelIden(String channelIden) {
		ChannelIden = channelIden;
	}

	public String getErrorCodeIden() {
		return ErrorCodeIden;
	}

	public void setErrorCodeIden(String errorCodeIden) {
		ErrorCodeIden = errorCodeIden;
	}

	public String getAnswerByte() {
		return AnswerByte;
	}

	public void setAnswerByte(String answerByte) {
		AnswerByte = answerByte;
	}

	public String getRateUnitIden() {
		return RateUnitIden;
	}

	public void setRateUnitIden(String rateUnitIden) {
		RateUnitIden = rateUnitIden;
	}

	public String getCommuRate() {
		return CommuRate;
	}

	public void setCommuRate(String commuRate) {
		CommuRate = commuRate;
	}

	public String getMeterChannel() {
		return MeterChannel;
	}

	public void setMeterChannel(String meterChannel) {
		MeterChannel = meterChannel;
	}

	public String getRespSignalQua() {
		return RespSignalQua;
	}

	public void setRespSignalQua(String respSignalQua) {
		RespSignalQua = respSignalQua;
	}

	public String getCommandSignalQua() {
		return CommandSignalQua;
	}

	public void setCommandSignalQua(String commandSignalQua) {
		CommandSignalQua = commandSignalQua;
	}

	public String getMeasPhaseIden() {
		return MeasPhaseIden;
	}

	public void setMeasPhaseIden(String measPhaseIden) {
		MeasPhaseIden = measPhaseIden;
	}

	
	
}
