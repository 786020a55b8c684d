/*
 * Builds and parses frames of a terminal protocol held as hex strings, two characters per byte,
 * laid out as 68, address, MSTA and sequence word, 68, control byte, two-byte length, user data,
 * checksum and 16. The TerminalFunction and AFN-code constructors fill fields for sending, while
 * the String constructor checks a received frame with checkValid and then splits it with
 * setFrameGD. The control byte doubles as the AFN and is mirrored into the owned FrameGDData,
 * which holds DA, DT, password, AUT and data unit. getFrameGD reassembles everything and appends
 * the checksum and end byte.
 */
package com.bradenia.protocol;

import com.bradenia.entity.SoftFinalVar;
import com.bradenia.entity.TerminalFunction;
import com.bradenia.util.DataConvert;
import com.bradenia.util.Encode;

/**
 * 国网协议帧（包括接口）
 * */
public class FrameGD {
//	字段	长度 (单位：字节)	说明
//	启动字符	1	固定为68H
//	终端或主站地址	4	GD协议帧根据需要设定
//	主站地址标识（MSTA）+ 帧内序号（ISEQ）+ 帧序号	2
//	启动字符	1	固定为68H
//	控制域	1
//	数据长度	2
//	帧数据	可变	具体通信帧内容
//	CS校验	1	帧起始到CS前各字节的算术和
//	结束字符	1	固定为16H

	private String Addr;	//终端或主站地址
	private String mastno; //主站地址
	private String ISEQ;	//帧内序号，默认 0
	private String seq;	//帧序号
	private String Control;	//控制域C
	private String DataLen;
	private String Data;
	private Boolean frameIsValid = true;  //帧校验正确性
	private String CS; //校验和
	private FrameGDData frameGDData;
	private String frameProtocol;

	public String getISEQ() {
		return this.ISEQ;
	}
	public Boolean isValid(){
		return frameIsValid;
	}

	//aAFN=A1 ->21, A2->22, A3->23
	public FrameGD(String aAFN,int f){
		this.Addr="00000000";
		this.mastno="02";
		frameGDData = new FrameGDData();
		this.ISEQ="0";
		this.seq="1";
		if(aAFN.equals("A1")){
			this.setAFN("21");

		}
		if(aAFN.equals("A2")){
			this.setAFN("22");
		}
		if(aAFN.equals("A3")){
			this.setAFN("23");
		}
	}
	/**
	 * Each if block tests one function/type pair and sets the AFN, DA, DT and data unit for it;
	 * for AFN 08, setAFN also loads the password and AUT. A pair matching no block leaves Control
	 * null and DA, DT and data empty.
	 */
	public FrameGD(TerminalFunction terminalFunction){
		this.Addr= terminalFunction.getTerminalCode();
		this.mastno="02";
		frameGDData = new FrameGDData();
		this.ISEQ="0";
		this.seq="1";
		this.setFrameProtocol(terminalFunction.getProtocol());

		//校时
		if( terminalFunction.getFunction().equals("直接校时")
				&&terminalFunction.getType().equals("控制")){
			this.setAFN("08");
			this.setDA("0");
			this.setDT("8030");
			this.setDATA(Encode.packDataGDDateTime(terminalFunction.getParameter()));
		}
		//查询终端时钟//查询一类数据:	查询终端日历时钟
		if((terminalFunction.getFunction().equals("查询终端时钟")
				&&terminalFunction.getType().equals("查询")
				)
				||(terminalFunction.getFunction().equals("终端日历时钟")
						&&terminalFunction.getType().equals("查询一类数据"))
		){
			this.setAFN("01");
			this.setDA("0");
			this.setDT("8030");
		}
		//查询版本信息
		if( terminalFunction.getFunction().equals("查询版本信息")
				&&terminalFunction.getType().equals("查询")
		){
			// Parameter 1 selects DT 8809 and 2 selects 880A; any other parameter sets no AFN.
			if(terminalFunction.getParameter().equals("1")){
				this.setAFN("01");
				this.setDA("0");
				this.setDT("8809");
			}
			if(terminalFunction.getParameter().equals("2")){
				this.setAFN("01");
				this.setDA("0");
				this.setDT("880A");
			}
		}
		//查询主站地址和端口
		if( terminalFunction.getFunction().equals("查询主站IP地址和端口")
				&&terminalFunction.getType().equals("查询")
		){
			if(terminalFunction.getParameter().equals("1")){
				this.setAFN("01");
				this.setDA("0");
				this.setDT("8010");
			}
			if(terminalFunction.getParameter().equals("2")){
				this.setAFN("01");
				this.setDA("0");
				this.setDT("8015");
			}
		}
		//设置主站地址和端口
		if( terminalFunction.getFunction().equals("设置主站IP地址和端口")
				&&terminalFunction.getType().equals("设置")
		){
			String sTemp=terminalFunction.getParameter();
			// The parameter is space-separated and its first token picks the mode. Mode 1 needs
			// three more tokens: the second goes through packDataIP, the third becomes 4 hex
			// digits, and AAAA follows the first. With fewer tokens this throws
			// ArrayIndexOutOfBoundsException.
			String[] ss=sTemp.split(" ");
			if(ss[0].equals("1")){
				this.setAFN("08");
				this.setDA("0");
				this.setDT("8010");

				sTemp= ss[1]+"AAAA"+Encode.packDataIP(ss[2])+DataConvert.String2HexString(ss[3], 4);
				sTemp=DataConvert.reverseString(sTemp);
				this.setDATA(sTemp);
			}
			if(ss[0].equals("2")){
				this.setAFN("08");
				this.setDA("0");
				this.setDT("8015");

				sTemp=DataConvert.string2ASCIIHexString(ss[1],16);
				sTemp=DataConvert.reverseString(sTemp);
				this.setDATA(sTemp);
			}

		}
		//查询电表总数
		if( terminalFunction.getFunction().equals("查询电表总数")
				&&terminalFunction.getType().equals("查询")
		){
			this.setAFN("01");
			this.setDA("0");
			this.setDT("8811");
		}
		//查询电表档案
		if( terminalFunction.getFunction().equals("查询电表档案")
				&&terminalFunction.getType().equals("查询")
		){
			// The parameter is sent unchanged as the data unit, and the blank DA and DT add
			// nothing to the user data.
			this.setAFN("15");
			this.setDA("");
			this.setDT("");
			String sTemp=terminalFunction.getParameter();
			this.setDATA(sTemp);
		}
		//电表档案维护
		if( terminalFunction.getFunction().equals("电表档案维护")
				&&terminalFunction.getType().equals("设置")
		){
			this.setAFN("08");
			this.setDA("0");
			this.setDT("894D");
			this.setDATA(terminalFunction.getParameter());
		}

		//查询冻结和当前读数
		if(terminalFunction.getFunction().equals("查询日冻结电能示值")
				||terminalFunction.getFunction().equals("查询月冻结电能示值")
				&& terminalFunction.getType().equals("查询") ){
			// Only the AFN and data are set here, so DA and DT keep their empty defaults.
			this.setAFN("12");
			String sTemp= terminalFunction.getParameter();
			this.setDATA(sTemp);
		}
		if( terminalFunction.getFunction().equals("查询当前电能示值")
				&&terminalFunction.getType().equals("查询")
				||terminalFunction.getFunction().equals("透传")
				&&terminalFunction.getType().equals("透传")
		){
			this.setAFN("11");
			this.setDA("");
			this.setDT("");
			String sTemp=terminalFunction.getParameter();
			this.setDATA(sTemp);
		}
		//连接终端
		if( terminalFunction.getFunction().equals("连接终端")
				&&terminalFunction.getType().equals("控制")
		){
			this.setAFN("31");
			this.setDA("");
			this.setDT("");
			this.setDATA(terminalFunction.getParameter());
		}

		//复位命令
		if(terminalFunction.getType().equals("复位命令")){
			//数据区初始化
			if(terminalFunction.getFunction().equals("数据区初始化")){
				this.setAFN("39");
				this.setDATA("00");
			}
			//硬件初始化
			if(terminalFunction.getFunction().equals("硬件初始化")){
				this.setAFN("39");
				this.setDATA("04");
			}
			//参数初始化
			if(terminalFunction.getFunction().equals("参数初始化")){
				this.setAFN("39");
				this.setDATA("05");
			}
			//GPRS模块初始化
			if(terminalFunction.getFunction().equals("GPRS模块初始化")){
				this.setAFN("39");
				this.setDATA("10");
			}
		}
		if(terminalFunction.getType().equals("控制")){
			if(terminalFunction.getFunction().equals("暂停集中器工作")){
				this.setAFN("39");
				this.setDATA("01");
			}
			if(terminalFunction.getFunction().equals("继续集中器工作")){
				this.setAFN("39");
				this.setDATA("02");
			}
			if(terminalFunction.getFunction().equals("重启集中器工作")){
				this.setAFN("39");
				this.setDATA("03");
			}
		}
	}

	/**
	 * 构造函数
	 * @param aFrame 完整协议帧
	 */
	public FrameGD(String aFrame){
		// checkValid reads the string as given, before spaces are stripped, so any spaces shift
		// the offsets it checks. On failure frameGDData stays null.
		if (!checkValid(aFrame)){
			frameIsValid =false;
			return;
		}
		else{
			frameIsValid =true;
		}
		frameGDData = new FrameGDData();
		//分解对象
		setFrameGD(aFrame);
	}

	/**
	 * 检查帧正确性
	 * aFrame 为放入的完整一帧协议
	 */
	private Boolean checkValid(String aFrame) {
		// Accepts only when all four checks pass: 68 at byte 0, 68 at byte 7, a total length of 11
		// header bytes plus the declared data length plus checksum and end byte, and 16 as the
		// last byte. For example, a declared length of 5 needs (11 + 5 + 2) * 2 = 36 characters. A
		// string shorter than 22 characters throws StringIndexOutOfBoundsException.
		Boolean ret = true;
		int aEquals = 0;
		//第一个字节必须为68H
		if(aFrame.substring(0, 2).equals("68")) {
			aEquals++;
		}
		//第8个字节必须为68H
		if(aFrame.substring(14, 16).equals("68")) {
			aEquals++;
		}
		//长度：11字节帧头 + 数据 + CS + 16H
		int aDataLen = DataConvert.hexString2Int(DataConvert.reverseString(aFrame.substring(18, 22)));
		int aFrameLen = aFrame.length();
		if(aFrameLen == (11 + aDataLen + 2) * 2) {
			aEquals++;
		}
		if(aFrame.substring(aFrameLen - 2, aFrameLen).equals("16")) {
			aEquals++;
		}
		if(aEquals != 4) {
			ret = false;
		}
		return ret;
	}

	public String getAnalyseData(){
		String ret = "";
		ret += "\t├─终端地址:" + Addr + "\n";
		ret += "\t├─控制字:" + Control + "\n";
		// Bit 7 gives the direction, bit 6 the confirm or deny flag, and the low six bits are
		// looked up in the GDFunNote table. For example, control 4A reads as master-sent, deny
		// frame, function bits 001010.
		String aBinTemp=DataConvert.hexString2BinString(Control, 8);
		if(aBinTemp.substring(0, 1).equals("0")){
			ret += "\t│   ├─传送方向:主站发出\n";
		}
		if(aBinTemp.substring(0, 1).equals("1")){
			ret += "\t│   ├─传送方向:终端发出\n";
		}
		if(aBinTemp.substring(1, 2).equals("0")){
			ret += "\t│   ├─异常标志:确认帧\n";
		}
		if(aBinTemp.substring(1, 2).equals("1")){
			ret += "\t│   ├─异常标志:否定帧\n";
		}
		ret += "\t│   └─功能码:" + SoftFinalVar.getCode("GDFunNote", aBinTemp.substring(2, 8)) + "\n";
		ret += "\t├─帧内序号:" + ISEQ + "\n";
		ret += "\t├─帧序号:" + seq + "\n";
		ret += "\t├─Pn:" + frameGDData.DA + "\n";
		ret += "\t├─Fn:" + frameGDData.DT + "\n";
		ret += "\t├─PW:" + frameGDData.PW + "\n";
		ret += "\t├─AUT:" + frameGDData.AUT + "\n";
		ret += "\t└─Data:" + frameGDData.dataUnit;


		return ret;
	}

	/**
	 * 设置对象 - 用户数据
	 * @param aFrame 完整协议帧
	 */
	public void setFrameGD(String aFrame){
		//去除空格
		aFrame = aFrame.replaceAll(" ", "");
		//获取终端地址
		this.frame2Addr(aFrame.substring(2, 6) + aFrame.substring(8, 10) + aFrame.substring(6, 8));
		//MSTA+序列号
		frame2Msta_seq(aFrame.substring(12, 14)+aFrame.substring(10, 12));
		//AFN
		frame2AFN(aFrame.substring(16, 18));
		//User DataLen
		frame2DataLen(aFrame.substring(20, 22)+aFrame.substring(18, 20));
		//Data 后面包含DT DA
		String aTemp = aFrame.substring(22, aFrame.length());
		// User data starts at character 22, and the last four characters (checksum and 16) are cut
		// off before FrameGDData splits it.
		frame2Data(DataConvert.leftString(aTemp, aTemp.length() - 4));
		//CS
		CS = DataConvert.leftString(DataConvert.rightString(aFrame, 4), 2);
	}

	/**
	 * 用户数据AFN-字段占1字节
	 * @param data AFN
	 */
	public void frame2AFN(String data){
		setAFN(data);
	}

	/**
	 * 主站地址MSTA + 帧内序号 + 帧序号 - 字段占2字节
	 * @param data 高字节在前的16进制字符串
	 */
	public void frame2Msta_seq(String data){
		// The input is 16 bits, high byte first. The top 3 bits are ISEQ, bits 3-9 are the frame
		// sequence, and MSTA is read from the lowest 6 bits, as getMsta_seq writes it.
		String str ="";
		//转换为16位二进制
		str = DataConvert.hexString2BinString(data, 16);

		//获取MSTA
		String aTemp = DataConvert.rightString(str, 6);
		//Bin to BCD
		aTemp = DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 2);
		// For example, word 0042 gives MSTA 2, sequence 1 and ISEQ 0.
		mastno = aTemp;
		//获取序列号
		aTemp = str.substring(3,10);
		//Bin to BCD
		aTemp = DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 2);
		this.seq = aTemp;
		//获取ISEQ
		aTemp = DataConvert.leftString(str, 3);
		//Bin to BCD
		aTemp = DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 2);
		ISEQ = aTemp;

	}

	/**
	 * 数据区长度 - 字段占2字节
	 * @param data 数据长度
	 */
	public void frame2DataLen(String data){
		// Kept via int2BCDString with width 3; getDataLen later overwrites it with the reversed
		// hex form when a frame is built.
		DataLen = DataConvert.int2BCDString(DataConvert.hexString2Int(data),3);

	}

	/**
	 * 终端地址 - 字段占4字节
	 * @param data 终端地址
	 */
	public void frame2Addr(String data){
		Addr = data;
	}

	/**
	 * 数据单元 - 可变
	 * @param data 数据单元
	 */
	public void frame2Data(String data){
		frameGDData.frame2Data(data);
	}


	/**********************frame 2 class public ************************/

	 /**********************class 2 frame ************************/
	/**
	 * 设置用户数据AFN
	 * @param AFN 控制码
	 */
	public void setAFN(String AFN){
		// Control is written as the control byte, and FrameGDData branches on the same code as its
		// AFN.
		this.Control = AFN;
		frameGDData.setAFN(AFN);
	}

	public String getAFN(){
		return this.Control;
	}

	public void setFrameProtocol(String data){
		this.frameProtocol= data;
		frameGDData.frameProtocol=data;
	}

	/**
	 * 用户数据 - DA
	 * @param DA
	 */
	public void setDA(String DA){
		frameGDData.DA = DA;
	}

	/**
	 * 用户数据 - DT
	 * @param DT
	 */
	public void setDT(String DT){
		frameGDData.DT = DT;
	}
	/**
	 * 设置帧序号
	 * @param SEQ 帧序号
	 */
	public void setSEQ(String SEQ){
		this.seq = SEQ;
	}
	public void setDATA(String DATA){
		frameGDData.dataUnit = DATA;
	}


	//******************************************下面用于生成协议帧*****************************************
	/**
	 * 获取完整协议帧
	 */
	public String getFrameGD(){
		// CS (数据开始到CS前的算术和)
		String str = "";
		// getFrameGDNoCS is built twice, once to sum and once to output, and each call recomputes
		// length and data. getCS also prints the summed string to standard output.
		CS = getCS(getFrameGDNoCS());
		String aCS = CS;
		String aData = getFrameGDNoCS();
		str = aData + aCS + "16";
		return str;
	}
	/**
	 * 获取不含校验码和结束符的协议帧
	 */
	public String getFrameGDNoCS(){
		String str = "";
		//A.获取地址
		String aAddr = getAddr();
		//B.获取主站地址标识
		String aMsta_seq = getMsta_seq();
		//C.获取操作码
		String aControl = getControl();
		//D.获取数据长度
		String aLen = getDataLen();
		//E.获取用户数据
		String aUsrData = getUsrData();

		str = "68" + aAddr + aMsta_seq  + "68" + Control + aLen + aUsrData;
		return str;
	}

	/**
	 * 主站地址标识（MSTA）+	帧内序号（ISEQ）+	帧序号 - 字段占2字节
	 */
	private String getMsta_seq(){
		String str = "";
		// Packs ISEQ into 3 bits, sequence into 7 and MSTA into 6, high to low. With the defaults
		// 0, 1 and 02 this gives 000 0000001 000010, which is 0042 before reversal.
		String aMSTA = DataConvert.IntToBinString(DataConvert.String2Int(this.mastno), 6);
		String aFSEQ = DataConvert.IntToBinString(DataConvert.String2Int(seq), 7);
		String aISEQ = DataConvert.IntToBinString(DataConvert.String2Int(ISEQ), 3);

		//合并上面三个字段
		str = aISEQ + aFSEQ + aMSTA;
		//str 为二进制，转换为正常的16进制
		str = DataConvert.int2HexString(DataConvert.BinStrToInt(str), 4);
		//反转存储
		str = DataConvert.reverseString(str);
		return str;
	}


	/**
	 * 获取协议中的数据长度 - 字段占2字节
	 */
	private String getDataLen(){
		String str = "";
		String usrData = getUsrData();
		// Counts user-data bytes, so 12 hex characters give 0006 before reversal; the result is
		// also stored in DataLen.
		str = DataConvert.int2HexString(usrData.length()/2 , 4);
		//反转存储
		str = DataConvert.reverseString(str);
		this.DataLen = str;
		return str;
	}
	/**
	 * 获取完整用户数据 - 可变
	 */
	private String getUsrData(){
		String str = "";
		//获取DATA
		String aData = getData();
		str = aData;
		return str;
	}
	/**
	 * 获取控制码 - 占1字节
	 */
	private String getControl(){
		return this.Control;
	}
	/**
	 * 获取地址 - 占4字节
	 */
	private String getAddr(){
		String str = "";
		//处理地址
		str = this.Addr.substring(0, 4) + this.Addr.substring(6, 8) + this.Addr.substring(4, 6);
		return str;
	}

	/**
	 * 获取数据 - 可变长度
	 */
	private String getData(){
		String str = "";
		str = frameGDData.getFrameGDData();
		Data = str;
		return str;
	}

	public String getShowData() {
		String str = frameGDData.showData;
		return str;
	}

	/**
	 * 获取校验码
	 */
	private static String getCS(String data){
		String str = "";
		System.out.println(data);
		//数据求和, 结果_256
		str = DataConvert.sumHEXMod256(data);
		return str;
	}

	/**
	 * 获取完整帧：重算长度并补上校验码和结束符
	 */
	public static String getCompleteFrame(String data){
		String str = "";
		int aTemp = 0;
		//去除空格
		data = data.replaceAll(" ", "");
		//获取长度
		aTemp = (data.length() - 22)/2;
		//长度转换为16进制,并反转
		String aLen = DataConvert.reverseString(DataConvert.int2HexString(aTemp, 4));
		//获得完整协议字符串
		str = DataConvert.leftString(data, 18) + aLen + data.substring(22, data.length());
		str += getCS(str) + "16";
		return str;
	}

	public static void main(String[] args){
	}

}
