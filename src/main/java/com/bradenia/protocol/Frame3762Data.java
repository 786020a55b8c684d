/*
 * Holds a frame's application data: an optional 24-hex-character address, AFN, DT and data unit.
 * frame2Data picks the layout from Frame3762Infor's module and relay-level fields, fills the
 * fields and builds showData. getFrame3762Data joins them back in the same order, encoding DT with
 * getDT.
 */
package com.bradenia.protocol;

import com.bradenia.util.DataConvert;
import com.bradenia.util.Encode;

/**
 * 3762数据帧应用数据格式
 */

public class Frame3762Data {

	private String Address;//如果有数据域为地址域，则为地址域的数据
	private String AFN;
	private String DT;
	private String DataUnit;
	private String showData;
	
	public Frame3762Data(){
		AFN ="00";
		DT = "0100";
		DataUnit="";
		Address="";
		showData="";
	}

	/**
	 * Data为包含实际数据的字段
	 * @param data
	 * @param DIR
	 * @param frame3762Infor
	 */
	public void frame2Data(String data,String DIR,Frame3762Infor frame3762Infor){
		// A non-"0" module flag with relay level 0000 means a 12-byte address comes first and AFN
		// follows at offset 24; a non-"0" flag with any other level only prints 未知 and leaves
		// every field unchanged.
		if (!frame3762Infor.getCommuModuleIden().equals("0")&&frame3762Infor.getRelayLevel().equals("0000")) 
		{
			this.Address=data.substring(0,24);
			System.out.println("地址域="+Address);
			AFN = data.substring(24,26);
			// The DT bytes are swapped so the group byte comes first for frame2DT.
			DT = frame2DT(data.substring(28,30)+data.substring(26,28));
			DataUnit = data.substring(30);
		}else if (!frame3762Infor.getCommuModuleIden().equals("0")&&!frame3762Infor.getRelayLevel().equals("0000")) 
		{
			System.out.println("未知");
		}else
		{
			AFN= data.substring(0,2);
			DT = frame2DT(data.substring(4,6)+data.substring(2,4));
			System.out.println("DT解析="+DT);
			DataUnit = data.substring(6);
		}
		if(AFN.equals("00")){
			if(DT.equals("0001"))showData = "确认";
			if(DT.equals("0002")){
				showData = "否认：";
				// The code is a hex byte; codes 0-8 are named, any other code leaves only "否认：".
				switch (DataConvert.hexString2Int(DataUnit)) {
				case 0:
					showData +="通信超时";
					break;
				case 1:
					showData +="无效数据单元";
					break;
				case 2:
					showData +="长度错误";
					break;
				case 3:
					showData +="校验错误";
					break;
				case 4:
					showData +="信息类不存在";
					break;
				case 5:
					showData +="格式错误";
					break;
				case 6:
					showData +="表号重复";
					break;
				case 7:
					showData +="表号不存在";
					break;
				case 8:
					showData +="电表应用层无应答";
					break;
				default:
					break;
				}	
			}			
		}else{
			// Any AFN other than 00 shows the raw data-unit hex.
			showData = DataUnit;
		}
	}
	
	/**
	 * 帧数据的数据单元标识解析
	 * @param data
	 * @return
	 */
	public String frame2DT(String data){
		String str ="";
		if(DataConvert.hexString2Int(data)==0){
			str="0";
		}else{
			String aDT1 = DataConvert.rightString(data, 2);
			String aDT2 = DataConvert.leftString(data, 2);
			aDT1 = Encode.getBitPos(aDT1);
			// DT is the group byte times 8 plus the bit position from Encode.getBitPos; an
			// all-zero pair gives "0".
			str = DataConvert.int2BCDString(DataConvert.hexString2Int(aDT2)*8+DataConvert.String2Int(aDT1),4);
		}
		return str;
	}
	
	//获得完整的数据帧
	public String getFrame3762Data(){
		String str = getAdress() + getAFN()+getDT()+getDataUnit();
		return str;
	}
	
	public String getAdress() {
		// Null or empty gives "", so getFrame3762Data adds nothing instead of the text null.
		if(this.Address==null || "".equals(this.Address))
			return "";
		return Address;
	}
	public void setAdress(String address) {
		this.Address = address;
	}
	public String getAFN() {
		return AFN;
	}
	public void setAFN(String aFN) {
		AFN = aFN;
	}
	public String getDT() {
		String str ="";
		// Zero yields the single character "0"; otherwise the mask byte comes first, then the
		// group (n-1)/8, so 10 gives "0201".
		if(DataConvert.String2Int(DT)==0){
			str="0";
		}else{
			int aDT = DataConvert.String2Int(DT);
			int aDT2 = (aDT-1)/8;
			int aDT1 = (aDT-1)%8;
			aDT1 = 1<<aDT1;
			str = DataConvert.int2HexString(aDT1, 2)+DataConvert.int2HexString(aDT2, 2);
		}
		System.out.println(str);
		return str;
	}
	public void setDT(String dT) {
		DT = dT;
	}
	public String getDataUnit() {
		return DataUnit;
	}
	public String getShowData() {
		return showData;
	}
	public void setDataUnit(String dataUnit) {
		DataUnit = dataUnit;
	}
}
