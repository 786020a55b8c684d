/*
 * Builds a fixed frame as hex text: 5B, address, sequence, 5C, length, data, a checksum and 5D.
 */
package com.bradenia.protocol;

import com.bradenia.util.DataConvert;
import com.bradenia.util.Debug;

public class FrameEassoftGPRS {
	private String Addr = "000080400002";
	private String Seq = "00000001";
	private String DataLen = "0001";
	String Data = "4F";
	String CS;
	
	/**
	 * The constructor is private, so only main creates an instance.
	 */
	private FrameEassoftGPRS(){}
	
	/******
	 * 获取eassoft GPRS协议
	 */
	public String getFrameEassoftGPRS(){
		String ret="";
		ret = getFrameNoCS() + getCS() + "5D";
		return ret;
	}
	public String getFrameNoCS(){
		String ret="";
		ret = "5B"+Addr+Seq+"5C"+DataLen+Data;
		return ret;
	}
	public String getCS(){
		String ret="";
		// The sum covers the whole frame before the checksum, including the leading 5B.
		ret = DataConvert.sumHEXMod256(getFrameNoCS());
		CS = ret;
		return ret;
	}
	
	public static void main(String[] args) {
		FrameEassoftGPRS frameEassoftGPRS = new FrameEassoftGPRS();
		Debug.print(frameEassoftGPRS.getFrameEassoftGPRS());
	}

}
