/*
 * Holds the user-data field of a frame and converts it both ways. frame2Data splits a received
 * field by the AFN that setAFN stored, so setAFN must run first, as FrameGD.setFrameGD does.
 * getFrameGDData joins DA, AUT, PW, DT and the data unit for sending, and showData keeps a
 * readable form of parsed data.
 */
package com.bradenia.protocol;

import com.bradenia.entity.SoftFinalVar;
import com.bradenia.json.SoftParameter;
import com.bradenia.util.DataConvert;
import com.bradenia.util.Encode;

public class FrameGDData {
	private String AFN="";
	String DA="";
	String DT="";
	String dataUnit = "";
	String showData;
	String PW ="";
	String AUT = "";
	String Relay;
	String frameProtocol;
	//构造函数
	FrameGDData(){}

	/**
	 * 按AFN解析用户数据域，拆分为DA、AUT、PW、DT和数据单元
	 */

	public void frame2Data(String data){
		//初始化
		this.DA="";
		// All fields are cleared first, so a password loaded by setAFN is replaced by the frame's
		// own. An AFN without a branch keeps the whole field as data.
		this.AUT="";
		this.PW="";
		this.DT="";
		dataUnit=data;
		showData=data;
		//控制
		if(AFN.equals("08")){
			//DA
			this.DA= data.substring(2,4)+data.substring(0,2);
			//AUT
			this.AUT = data.substring(4, 6);
			//PW
			this.PW = data.substring(6, 12);
			//DT
			this.DT = data.substring(14, 16) +data.substring(12,14);
			//DATA
			dataUnit = data.substring(16, data.length());
		}

		//查询
		if(AFN.equals("01")){
			// For AFN 01 and 81, the first 8 bytes are DA and bytes 8-9 are DT.
			this.DA=DataConvert.reverseString(data.substring(0, 16));
			this.DT = DataConvert.reverseString(data.substring(16, 20));
			dataUnit = "";
		}
		//错误
		if(AFN.equals("88")){
			this.DA= data.substring(2,4)+data.substring(0,2);
			this.AUT = "";
			this.PW = "";
			// Byte 4 is the error code, shown through the ErrNote table.
			this.DT = data.substring(6, 8) + data.substring(4,6);
			dataUnit = data.substring(8, 10);
			showData=SoftFinalVar.getCode("ErrNote", dataUnit);
		}
		//查询应答
		if(AFN.equals("81")){
			this.DA=DataConvert.reverseString(data.substring(0, 16));
			this.AUT = "";
			this.PW = "";
			this.DT = data.substring(18, 20)+ data.substring(16, 18);
			dataUnit = DataConvert.reverseString(data.substring(20, data.length()));
			showData=dataUnit;

			// The date shows as 20YY-MM-DD hh:mm:ss and needs at least 12 data characters.
			if(this.DT.equals("8030")){
				showData = "20"+dataUnit.substring(0,2)+"-"+
						dataUnit.substring(2,4)+"-"+
						dataUnit.substring(4,6)+" "+
						dataUnit.substring(6,8)+":"+
						dataUnit.substring(8,10)+":"+
						dataUnit.substring(10,12);
			}
			if(this.DT.equals("8010")){
				showData = dataUnit.substring(0,2)+" "+
						Encode.unPackDataIP(dataUnit.substring(6,14)) +" "+
						DataConvert.hexString2String(dataUnit.substring(14,18),5);
			}
			if(this.DT.equals("8015")){
				showData = DataConvert.asciiHex2String(dataUnit);
			}
		}
		//错误
		if(AFN.equals("C8")){
			showData=SoftFinalVar.getCode("ErrNote", dataUnit);
		}
		//确认
		if(AFN.equals("B1")){
			showData="连接成功！";
		}
		//否认
		if(AFN.equals("F1")){
			showData="连接失败！终端网线没插好,或连接IP、端口有误";
		}

		//确认
		if(AFN.equals("B9")){
			showData="成功";
		}
		//否认
		if(AFN.equals("F9")){
			showData="失败";
		}
	}

	public String frame2DA(String data){
		String str = "";

		return str ;
	}

	public String frame2DT(String data){
		String str = "";

		return str ;
	}
	public String frame2DataUnit(String data){
		String str = "";

		return str ;
	}



	public String getFrameGDData(){
		String str = "";

		String aDA = getDA();
		String aDT = getDT();
		String aData = getData();
		str = aDA + AUT + PW+ aDT + aData;

		return str;
	}

	/**
	 * 设置AFN，AFN为08时附加密码PW和AUT
	 * @param afn
	 */
	public void setAFN(String afn){
		this.AFN=afn;
		// Only AFN 08 carries AUT 11 and the reversed SoftParameter password; any other AFN clears
		// both.
		if(this.AFN.equals("08")){
			//添加密码PW
			this.PW=DataConvert.reverseString(SoftParameter.getInstance().getPW_GD_HIGHTLEVEL());//PW
			this.AUT="11";
		}
		else{
			this.PW="";
			this.AUT="";
		}
	}

	private String getDA(){
		String str = "";
		if(DA.equals("")||DA==null){
			return str;
		}
		// AFN 01 writes DA plus one as 16 hex digits, and others use 4. For example, DA 0 gives
		// 0000000000000001 or 0000 before reversal.
		if(this.AFN.equals("01")){
			str = DataConvert.int2HexString(DataConvert.String2Int(DA)+1, 16);
			str = DataConvert.reverseString(str);
		}
		else{
			str = DataConvert.int2HexString(DataConvert.String2Int(DA), 4);
			str = DataConvert.reverseString(str);
		}


		return str;
	}

	private String getDT(){
		String str = "";
		str = DataConvert.reverseString(DT);
		return str;
	}

	private String getData(){
		String str = "";

		str = dataUnit;
		return str;
	}

	public static void main(String[] args){
		Frame3761Data aFrameData = new Frame3761Data();
	}
}
