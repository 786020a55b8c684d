package com.bradenia.protocol;

import com.bradenia.util.DataConvert;
import com.bradenia.util.Debug;

/**
 * 控制域C【国网】
 * */
public class FrameGDControl {

//	D7 D6 D5 D4 D3 D2 D1 D0
//	D7 -传送方向位: 0-主站发出; 1-终端发出;
//	D6 -异常状态标志位: 0-确认帧; 1-否定帧;
//	D5~D0-功能码
	String DIR="0";
	String Err ="0";
	String fun ="000001";

	/**
	 * 构造函数
	 */

	FrameGDControl(){

	}
	/**
	 * The three bits D7, D6 and D5-D0 are joined and written as 2 hex chars. The defaults give 01.
	 */
	public String getFrameGDControl(){
		String str = "";
		str = DIR + Err + fun;
		str = DataConvert.int2HexString(DataConvert.BinStrToInt(str), 2);
		return str;
	}

	/**
	 * For example, 4A is 01001010: direction 0, deny flag 1, function 001010. Rebuilding gives 4A
	 * again.
	 */
	public void frame2Control(String data) {
		String aTemp = "";
		//转换为8位二进制
		aTemp = DataConvert.hexString2BinString(data, 8);
		//获取方向标志
		DIR = aTemp.substring(0, 1);
		//异常标志
		Err = aTemp.substring(1, 2);
		//获取功能码
		fun = DataConvert.rightString(aTemp, 6);
	}

	public static void main(String[] args){
		FrameGDControl frameGDControl = new FrameGDControl();
		frameGDControl.frame2Control("4A");
		Debug.print(frameGDControl.getFrameGDControl());
	}
}
