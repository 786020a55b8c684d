/*
 * Holds the control byte of a 3761 frame as bit strings and converts between those and two hex
 * characters. frame2Control splits a byte into DIR, PRM, FCB or ACD, FCV and a 4-bit function
 * code, and getFrame3761Control packs them back. Frame3761 reads and writes the package-private
 * fields directly.
 */
package com.bradenia.protocol;

import com.bradenia.util.DataConvert;
import com.bradenia.util.Debug;

public class Frame3761Control {

	String DIR = "0";
	String PRM = "1";
	String FCB = "0";
	String ACD;

	String FCV = "0";

	String fun;	

	/**
	 * Defaults for a built frame: DIR 0, PRM 1 and function 1011.
	 */
	Frame3761Control(){
		FCV = "0";
		FCB = "0";
		ACD = "0";

		fun = "1011";
	}
	
	public String getFrame3761Control() {
		String str= "";
		// bit 2 carries FCB when FCV is set, otherwise ACD
		if(FCV.equals("1")){
			str = DIR+PRM+FCB+FCV+fun;
		}else{
			str = DIR+PRM+ACD+FCV+fun;
		}
		str = DataConvert.int2HexString(DataConvert.BinStrToInt(str), 2);
	
		return str;
	}
	
	/**
	 * For example, 4A is 01001010: DIR 0, PRM 1, FCV 0 so ACD 0, and function 1010. Packing these
	 * gives 4A again.
	 */
	public void frame2Control(String data) {
		String aTemp = "";
		aTemp = DataConvert.hexString2BinString(data,8);
		DIR = aTemp.substring(0, 1);
		PRM = aTemp.substring(1, 2);
		FCV = aTemp.substring(3, 4);
		if(FCV.equals("0")){
			FCB = "0";
			ACD = aTemp.substring(2, 3);
		}else{
			FCB = aTemp.substring(2, 3);
			ACD = "0";
		}
		fun = DataConvert.rightString(aTemp, 4);
	}
	
	public static void main(String[] args) {
		
		Frame3761Control frame3761Control = new Frame3761Control();
		
		frame3761Control.frame2Control("4A");
		
		Debug.print(frame3761Control.getFrame3761Control());
		
	}
	public String getDIR() {
		return DIR;
	}
	public String getPRM() {
		return PRM;
	}
	public String getFCB() {
		return FCB;
	}
	
	public String getACD() {
		return ACD;
	}
	
	public String getFCV() {
		return FCV;
	}
	
	public String getFun() {
		return fun;
	}
	
}
