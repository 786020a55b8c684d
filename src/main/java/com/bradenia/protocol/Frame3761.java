/*
 * Holds one 3761 frame as hex text and converts it both ways. The string constructor parses a
 * received frame into its length and protocol, control, address and data parts. The
 * TerminalFunction constructor fills the same parts from a requested function and type. Each
 * constructor creates a Frame3761Control for the control byte and a Frame3761Data for the data
 * area before anything writes to them. getFrame3761 rebuilds the wire string from the current
 * parts and recomputes the length word and checksum on every call, so setters used after
 * construction show up in the next build.
 */
package com.bradenia.protocol;

import com.bradenia.entity.TerminalFunction;
import com.bradenia.json.SoftParameter;
import com.bradenia.util.DataConvert;
import com.bradenia.util.Encode;

public class Frame3761 {

	private String frameProtocol;
	/**
	 * When parsed, holds the user-data byte count as five-digit text. After getFrame3761 it holds
	 * the encoded, byte-reversed length word instead, so its format depends on which path wrote it
	 * last.
	 */
	private String DataLen;
	private Frame3761Control frame3761Control;
	private String Control;
	/**
	 * Kept in wire order as four terminal-code bytes followed by the master station number byte;
	 * both constructors leave it as 10 hex characters.
	 */
	private String Addr;
	private String mastno;
	private Frame3761Data frame3761Data;
	private String Data;
	private String CS;

	private Boolean frameIsValid = true;

	public Boolean isValid(){
		return frameIsValid;
	}
	public String getAnalyseData(){
		String ret = "";
		return ret;
	}

	/**
	 * Round-trip check: parses a sample frame, rebuilds it and prints whether the rebuilt string
	 * equals the input.
	 */
	public static void main(String[] args) {
		String frame = "687200720068C402370100000E6F000001002B002A2B030A351623061402000002019616";
		Frame3761 frame3761 = new Frame3761(frame);
		String frame_new = frame3761.getFrame3761();
		if (frame.equals(frame_new)){
			System.out.print("正确");
		}else{
			System.out.print("错误");
		}
	}

	public int getFrameLen() {
		return frameLen;
	}

	/**
	 * Length of the parsed frame in hex characters; it stays 0 until setFrame3761 runs.
	 */
	int frameLen = 0;
	/**
	 * The steps must run in this order. The length word decides how much of the input is the
	 * frame, and the control byte must be parsed before the data area because its ACD and DIR bits
	 * are passed to Frame3761Data. Spaces are removed first so that offsets count hex characters
	 * only. Characters beyond frameLen are discarded, and input shorter than frameLen makes
	 * substring throw.
	 */
	public void setFrame3761(String aFrame) {
		aFrame = aFrame.replaceAll(" ", "");
		
		// Characters 2 to 6 are the first length word after the leading 68. In the sample they are
		// 72 00, the little-endian word 0x0072: its low 2 bits give protocol 2 and its upper 14
		// bits give 28 data bytes.
		frame2DataLen_protocol(DataConvert.reverseString(aFrame.substring(2, 6)));
		
		// two hex chars per byte plus the fixed header/trailer characters
		frameLen = DataConvert.String2Int(this.DataLen) * 2 + 16;
		
		// For the sample, 28 * 2 + 16 = 72, which is exactly the sample's length, so nothing is
		// cut.
		aFrame = aFrame.substring (0, frameLen);
		// Characters 12 to 14 are the control byte after the second 68, for example C4 in the
		// sample.
		frame2Control(DataConvert.reverseString(aFrame.substring(12, 14 )));
		
		// The next five bytes are the address. The data area runs from there up to the last four
		// characters, which are the checksum and the closing 16.
		frame2Addr( aFrame.substring(14, 24));
		frame2Data(aFrame.substring(24, aFrame.length()-4), frame3761Control.ACD, frame3761Control.DIR);
		this.CS = DataConvert.leftString(DataConvert.rightString(aFrame, 4), 2);
	}

	/**
	 * data is the 16-bit length word as four hex characters. The 2-bit conversion yields the
	 * protocol id as two-digit text, such as 02, and it is stored without loading a password. The
	 * leftmost 14 of the 16 bits become the byte count, matching getDataLen, which packs the
	 * length above a 2-bit protocol.
	 */
	public void frame2DataLen_protocol(String data) {
		String aTemp = DataConvert.hexString2BinString(data,2);
		aTemp = DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 2);
		
		setFrameProtocol(aTemp, 1);
		 
		aTemp = DataConvert.leftString(DataConvert.hexString2BinString(data, 16)	,14);
		aTemp = DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 5);
		this.DataLen = aTemp;
	}
	
	public void frame2Control(String data) {
		frame3761Control.frame2Control (data);
	}
	
	public void frame2Addr(String data) {
		// kept in wire order with the master station number, as the building constructor keeps it
		this.Addr = data;
		// The last byte is the master station number, for example 00 in the sample and 04 for
		// built frames.
		this.mastno = DataConvert.rightString(data, 2);		
	}

	public void frame2Data(String data, String ACD,String DIR) {
		this.frame3761Data.frame2Data(data, ACD, DIR);
	}
	
	/**
	 * Besides storing AFN in the data part, maps four AFN values to the control function code. Any
	 * other AFN, such as 0A, 0C, 0D, 09 or 04, leaves fun as it was, which for a new frame is the
	 * 1011 default from Frame3761Control.
	 */
	public void setAFN(String AFN) {
		frame3761Data.setAFN(AFN);	
		if(AFN.equals("01")){
			frame3761Control.fun = "0001";
		}
		if(AFN.equals("05")){
			frame3761Control.fun = "1010";
		}
		if(AFN.equals("10")){
			frame3761Control.fun = "1011";
		}
		if(AFN.equals("00")){
			frame3761Control.fun = "0000";
		}
	}

	/**
	 * Building path: records the protocol in this frame and its data part, and loads the matching
	 * password from SoftParameter for 02 or 01. Any other value leaves PW untouched by this
	 * method.
	 */
	public void setFrameProtocol (String data) {
		frameProtocol = data;
		frame3761Data.frameProtocol = data;
		
		if (frameProtocol.equals("02")) {
			frame3761Data.PW= SoftParameter.getInstance().getPW_3761();
		}
		if (frameProtocol.equals("01")) {
			frame3761Data.PW= SoftParameter.getInstance().getPW_2005();
		}
		
	}
	/**
	 * Parsing variant: records the protocol without touching the password; flag is not read.
	 */
	public void setFrameProtocol (String data, int flag) {
		frameProtocol = data;
		frame3761Data.frameProtocol = data;
	}

	public void setDA(String DA) {
		frame3761Data.DA = DA;
	}
	
	public void setDT(String DT) {
		frame3761Data.DT = DT;
	}
	
	public void setSEQ (String SEQ) {
		frame3761Data.seq = SEQ;
	}
	
	public void setDATA(String DATA) {
		frame3761Data.dataUnit = DATA;
	}
	
	/**
	 * Layout: 68, the length word twice, 68, user data, checksum, 16. Each of the three helper
	 * calls rebuilds the user data separately, so they agree only as long as nothing changes
	 * between them.
	 */
	public String getFrame3761() {
		String str = "";
		String aLen = getDataLen();
		String aUsrData = getUsrData();
		String aCS = getCS();
		
		str = "68" +
				aLen + 
				aLen +
				"68" + 
				aUsrData + 
				aCS +
				"16";

		return str;
	}
	
	/**
	 * Puts the user-data byte count in the upper 14 bits and the protocol id in the low 2. It then
	 * writes the 16-bit word as four hex characters and reverses them into wire order. For
	 * example, 28 bytes with protocol 02 give 0x0072, sent as 7200 as in the sample.
	 */
	private String getDataLen() {
		String str = "",aTemp = "";
		
		String aFrame = getUsrData(); 

		str = DataConvert.IntToBinString(DataConvert.String2Int(frameProtocol), 2);
		
		// 14 bits of user data length followed by 2 bits of protocol id
		aTemp = DataConvert.IntToBinString(aFrame.length() / 2, 14);
		str = aTemp + str; 
		
		str = DataConvert.int2HexString(DataConvert.BinStrToInt(str),4);
		
		str = DataConvert.reverseString(str);

		this.DataLen = str;
		return str;
	}
	
	/**
	 * User data is the control byte, address and data area. The helpers it calls also refresh the
	 * Control and Data fields.
	 */
	private String getUsrData() {
		String str = "";
		String aCon = getControl();
		String aAddr = Addr;
		String aData = getData();
		str = aCon + aAddr + aData;
		return str;
	}
	
	private String getControl() {
		String str = "";
		str = frame3761Control.getFrame3761Control();
		this.Control = str;
		return str;
	}

	/**
	 * For example, a stored address 0237010004 returns 37020001, the terminal code the building
	 * constructor started from.
	 */
	public String getAddr() {
		String str = "";

		// swap the bytes of each two-byte address half and drop the master station number
		str = Addr.substring(2, 4) + Addr.substring(0, 2)+ Addr.substring(6, 8) + Addr.substring(4, 6);
		
		return str;
	}
	
	private String getData() {
		String str = "";

		str = frame3761Data.getFrame3761Data();

		this.Data = str;
		return str;
	}
	
	/**
	 * The checksum covers only the control, address and data characters; the 68 markers and the
	 * length words are left out.
	 */
	private String getCS() {
		String str = "";
		String aTemp = getUsrData();
		
		str = DataConvert.sumHEXMod256(aTemp);
		this.CS = str;
		
		return str;
	}
	
	public Frame3761Control getFrame3761Control() {
		return frame3761Control;
	}
	public String getFrameProtocol() {
		return frameProtocol;
	}
	public String getMastno() {
		return mastno;
	}
	public Frame3761Data getFrame3761Data() {
		return frame3761Data; 
	}
	
	public Boolean getFrameIsValid() {
		return frameIsValid;
	}

	/**
	 * Parsing constructor: both parts must exist before setFrame3761, which writes into them.
	 */
	public Frame3761(String aFrame) {
		this.frame3761Data = new Frame3761Data();
		this.frame3761Control = new Frame3761Control();
		setFrame3761(aFrame);
	}

	public String getDADTData() {
		String str = frame3761Data.getDA() + frame3761Data.getDT() + frame3761Data.dataUnit;
		return str;
	}

	public String getShowData() {
		String str = frame3761Data.showData;
		return str;
	}

	public String getDataUnit() {
		String str = frame3761Data.dataUnit;
		return str;
	}
	
	/**
	 * Each if compares the function and type strings and, on a match, sets AFN, DA, DT and
	 * sometimes the data unit. The checks are independent, so when nothing matches only the
	 * address and protocol are set. The terminal code needs at least eight characters; its byte
	 * pairs are swapped into wire order and 04 is appended, so 37020001 becomes 0237010004.
	 */
	public Frame3761(TerminalFunction terminalFunction) {

		this.Addr = terminalFunction.getTerminalCode();
		this.mastno = "04";
		Addr = Addr.substring(2, 4) + Addr.substring(0, 2) + Addr.substring(6, 8) + Addr.substring(4, 6) + this.mastno;

		this.frame3761Data = new Frame3761Data();
		this.frame3761Control = new Frame3761Control();

		// Must come after frame3761Data is created, because it writes the protocol and password
		// into it.
		setFrameProtocol(terminalFunction.getProtocol());
		
		if (terminalFunction.getFunction().equals("确认") && terminalFunction.getType().equals("确认否认")) {
			
			setAFN("00");
			
			setDA("0");

			setDT("1");
		}
		
		if (terminalFunction.getFunction().equals("直接校时")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
		
			setDT("31");
			
			// The time parameter is packed by Encode.packDataType1 instead of being passed through
			// as hex.
			setDATA(Encode.packDataType1(terminalFunction.getParameter()));
		}
		
			if (
					(terminalFunction.getFunction().equals("查询终端时钟")
				&& terminalFunction.getType().equals("查询")) ||
					(terminalFunction.getFunction().equals("终端日历时钟")
				&& terminalFunction.getType().equals("查询一类数据"))
				) {
			setAFN("0C");
			setDA("0");
	
			setDT("2");
		}
		
		if (terminalFunction.getFunction().equals("终端集中抄表状态信息")
				&& terminalFunction.getType().equals("查询一类数据")) {
			setAFN("0C");
			setDA("0");
	
			setDT("11");
		}
		if (terminalFunction.getFunction().equals("查询主站IP地址和端口")
				&& terminalFunction.getType().equals("查询")) {
			setAFN("0A");
			setDA("0");
	
			setDT("3");
		}
		if (terminalFunction.getFunction().equals("终端电能表/交流采样装置配置参数")
				&& terminalFunction.getType().equals("查询")) {
			setAFN("0A");
			setDA("0");
	
			setDT("10");
			
			setDATA(terminalFunction.getParameter());
		}
		
		if (terminalFunction.getFunction().equals("设置终端电能表/交流采样装置配置参数")
				&& terminalFunction.getType().equals("设置")) {
			setAFN("04");
			setDA("0");
	
			setDT("10");
			
			setDATA(terminalFunction.getParameter());
		}
		if (terminalFunction.getFunction().equals("设置主站IP地址和端口")
				&& terminalFunction.getType().equals("设置")) {
			setAFN("04");
			setDA("0");
	
			setDT("3");
		
			setDATA(terminalFunction.getParameter());
			
		}
		if (terminalFunction.getFunction().equals("查询终端抄表运行参数")
				&& terminalFunction.getType().equals("查询")) {
			setAFN("0A");
			setDA("0");
	
			setDT("33");
		
			setDATA(terminalFunction.getParameter());
			
		}
		if (terminalFunction.getFunction().equals("设置终端抄表运行参数")
				&& terminalFunction.getType().equals("设置")) {
			setAFN("04");
			setDA("0");
	
			setDT("33");
		
			setDATA(terminalFunction.getParameter());
			
		}
		if (terminalFunction.getFunction().equals("查询版本信息")
				&& terminalFunction.getType().equals("查询")) {
			setAFN("09");
			setDA("0");
	
			setDT("1");
		}
		if (terminalFunction.getFunction().equals("集中抄表电表抄读信息")
				&& terminalFunction.getType().equals("查询一类数据")) {
			setAFN("0C");
			setDA(terminalFunction.getParameter());
	
			setDT("170");
		
		}
		
		// The n variants take a space-separated parameter whose first token is the first DA and
		// whose second is a count; missing tokens throw ArrayIndexOutOfBoundsException.
		// getMultNextDA is called only after setDA has stored the first DA in the same data part.
		if (terminalFunction.getFunction().equals("集中抄表电表抄读信息")
				&& terminalFunction.getType().equals("查询一类数据n")) {
			setAFN("0C");
			
			setDT("170");
			String param = terminalFunction.getParameter();
			String firstDA = param.split(" ")[0];
			String number = param.split(" ")[1];
			setDA(firstDA);
			
			String othersDA = frame3761Data.getMultNextDA(DataConvert.String2Int(number));
			setDATA(othersDA);
		}		

		// The parameter is a DA followed by a date; the date is reversed into wire order and sent
		// as the data unit.
		if (terminalFunction.getFunction().equals("正向有功电能示值")
				&& terminalFunction.getType().equals("查询二类数据")) {
			setAFN("0D"); 
			String param = terminalFunction.getParameter();
			setDA(param.split(" ")[0]);
			
			setDT("161");
		
			setDATA(DataConvert.reverseString(param.split(" ")[1]));
		}	
		// The parameter is the first DA, a date and a count. The reversed date is passed to
		// getMultNextUnit and also placed ahead of its result in the data unit.
		if (terminalFunction.getFunction().equals("正向有功电能示值")
				&& terminalFunction.getType().equals("查询二类数据n")) {
			setAFN("0D");
			setDT("161");
			
			String param = terminalFunction.getParameter();
			String firstDA = param.split(" ")[0];
			String date = DataConvert.reverseString(param.split(" ")[1]);
			
			String number = param.split(" ")[2];
			setDA(firstDA);
			
			String othersDA = frame3761Data.getMultNextUnit(DataConvert.String2Int(number),date);

			setDATA(date + othersDA);
		}	
		
		if (terminalFunction.getFunction().equals("透传")
				&& terminalFunction.getType().equals("透传")) {
			setAFN("10");
			setDA("0");
	
			setDT("9");
		
			setDATA(terminalFunction.getParameter());
			
		}
		
		if (terminalFunction.getFunction().equals("正向有功电能示值-月冻结")
				&& terminalFunction.getType().equals("查询二类数据")) {
			setAFN("0D");
			String param = terminalFunction.getParameter();
			setDA(param.split(" ")[0]);
			
			setDT("177");
		
			setDATA(DataConvert.reverseString(param.split(" ")[1]));
		}	
		if (terminalFunction.getFunction().equals("正向有功电能示值-月冻结")
				&& terminalFunction.getType().equals("查询二类数据n")) {
			setAFN("0D");
			setDT("177");
			
			String param = terminalFunction.getParameter();
			String firstDA = param.split(" ")[0];
			String date = DataConvert.reverseString(param.split(" ")[1]);
			
			String number = param.split(" ")[2];
			setDA(firstDA);
			
			String othersDA = frame3761Data.getMultNextUnit(DataConvert.String2Int(number),date);

			setDATA(date + othersDA);
		}	
		
		if (terminalFunction.getFunction().equals("正向有功电能示值-当前")
				&& terminalFunction.getType().equals("查询一类数据")) {
			setAFN("0C");

			String param = terminalFunction.getParameter();

			setDA(param.split(" ")[0]);
			
			setDT("129");
		
		}
			
		// The date stays empty here, but the parameter still needs three tokens because the count
		// is read from the third; the second token is ignored.
		if (terminalFunction.getFunction().equals("正向有功电能示值-当前")
				&& terminalFunction.getType().equals("查询一类数据n")) {
			setAFN("0C");
			
			setDT("129");
			String param = terminalFunction.getParameter();
			String firstDA = param.split(" ")[0];
			String date = ""; 

			String number = param.split(" ")[2];
			setDA(firstDA);
			
			String othersDA = frame3761Data.getMultNextUnit(DataConvert.String2Int(number),date);

			setDATA(date + othersDA);
		}	
		
		if (terminalFunction.getFunction().equals("暂停抄表")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
	
			setDT("49");

			setDATA(terminalFunction.getParameter());
		}
		if (terminalFunction.getFunction().equals("恢复抄表")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
	
			setDT("50");

			setDATA(terminalFunction.getParameter());
		}	
		if (terminalFunction.getFunction().equals("重新抄表")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
	
			setDT("51");

			setDATA(terminalFunction.getParameter());
		}	
		if (terminalFunction.getFunction().equals("初始化中继路由信息")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
	
			setDT("52");

			setDATA(terminalFunction.getParameter());
		}
		if (terminalFunction.getFunction().equals("删除全部电表")
				&& terminalFunction.getType().equals("控制")) {
			setAFN("05");
			setDA("0");
	
			setDT("53");

			setDATA(terminalFunction.getParameter());
		}
		
		// The reset commands use AFN 01, which setAFN maps to control function 0001; DT 1 to 4
		// select which initialisation is requested.
		if (terminalFunction.getFunction().equals("硬件初始化")
				&& terminalFunction.getType().equals("复位命令")) {
			setAFN("01");
			setDA("0");
	
			setDT("1");
		}			
		if (terminalFunction.getFunction().equals("数据区初始化")
				&& terminalFunction.getType().equals("复位命令")) {
			setAFN("01");
			setDA("0");
	
			setDT("2");
		}	
		if (terminalFunction.getFunction().equals("参数及全体数据区初始化（即恢复至出厂配置）")
				&& terminalFunction.getType().equals("复位命令")) {
			setAFN("01");
			setDA("0");
	
			setDT("3");
		}	
		if (terminalFunction.getFunction().equals("参数（除与系统主站通信有关的）及全体数据区初始化")
				&& terminalFunction.getType().equals("复位命令")) {
			setAFN("01");
			setDA("0");
	
			setDT("4");
		}	
	}
	
}
