/*
 * Encodes and decodes fields of a protocol frame as hex strings: a single-bit mask becomes its bit
 * position, a date-time becomes a field sequence in second-to-year order, and a dotted IPv4
 * address is converted to and from four fields. Every method is static and delegates the number
 * and string conversions to DataConvert.
 */
package com.bradenia.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 协议的一些encode/decode includeTime
 */
public class Encode {
	/**
	 * 返回pos表示数据在16进制中的位
	 * return 1~8
	 * @param aData
	 * @return
	 */
	public static String getBitPos(String aData){
		String bitPos="";
		// Only a value equal to exactly one mask from 0x01 to 0x80 yields a position, e.g. 0x01
		// gives "1" and 0x80 gives "8". Zero, multi-bit values and values above 0x80 return "".
		switch(DataConvert.hexString2Int(aData)){
		case 0x001:						//00000001
			bitPos="1";break;
		case 0x002: 					//00000010
			bitPos="2";break;
		case 0x004: 					//00000100
			bitPos="3";break;
		case 0x008: 					//00001000
			bitPos="4";break;  
		case 0x010: 					//00010000
			bitPos="5";break;  
		case 0x020: 					//00100000
			bitPos="6";break;  
		case 0x040: 					//01000000
			bitPos="7";break;  
		case 0x080: 					//10000000
			bitPos="8";break;  
		default:break;
		}
		return bitPos;
	}
	
	/**
	 * 打包为HexString 格式：yyyy-MM-dd HH:mm:ss
	 * 返回组装好的南网时间格式 ss-mm-HH-dd-mm-yy
	 */
	public static String packDataType1(String aDateTime){
		String result="";
		// The input must match yyyy-MM-dd HH:mm:ss.
		Date value=DataConvert.string2Date(aDateTime, "yyyy-MM-dd HH:mm:ss");
		java.util.Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		result=DataConvert.int2BCDString(cal.get(Calendar.SECOND),2);
		result+=DataConvert.int2BCDString(cal.get(Calendar.MINUTE),2);
		result+=DataConvert.int2BCDString(cal.get(Calendar.HOUR_OF_DAY),2);
		result+=DataConvert.int2BCDString(cal.get(Calendar.DAY_OF_MONTH),2);
		// Calendar numbers months 0 to 11, hence the +1.
		String aMonth=DataConvert.int2BCDString(cal.get(Calendar.MONTH)+1,2);
		// Calendar numbers Sunday as 1, so subtracting 1 gives 0 to 6. The weekday is joined with
		// the month's leading character and converted into one hex character that replaces it; the
		// month's last character is kept.
		String aTemp=DataConvert.IntToBinString(cal.get(Calendar.DAY_OF_WEEK)-1, 8)+DataConvert.leftString(aMonth, 1);		//周+月份
		aTemp=DataConvert.int2HexString(DataConvert.BinStrToInt(aTemp),1);
		aMonth=aTemp+DataConvert.rightString(aMonth,1);
		result+=aMonth;
		// Only the right two characters of the four-character year are kept.
		result+=DataConvert.rightString(DataConvert.int2BCDString(cal.get(Calendar.YEAR),4),2);
		return result;
	}
	
	/**
	 * 广电秒分时日月年格式
	 * 格式：yyyy-MM-dd HH:mm:ss
	 */
	public static String packDataGDDateTime(String aDateTime){
		String result="";
		// Fixed offsets into yyyy-MM-dd HH:mm:ss, each prepended, reverse the order. The year
		// digits at 2..4 end up last and the seconds at 17..19 first, giving 12 characters ordered
		// ss mm HH dd MM yy.
		result=aDateTime.substring(2,4);
		result=aDateTime.substring(5,7)+result;
		result=aDateTime.substring(8,10)+result;
		result=aDateTime.substring(11,13)+result;
		result=aDateTime.substring(14,16)+result;
		result=aDateTime.substring(17,19)+result;
		return result;
	}
	
	/**
	 * 以字符串的形式传入IP地址，返回字节顺序的地址字串
	 * @param IP
	 * @return
	 */
	public static String packDataIP(String IP){
		String result="";
		// The address needs at least four dot-separated parts, or indexing throws
		// ArrayIndexOutOfBoundsException. Each octet becomes a two-character field, in written
		// order.
		String[] aTemp=IP.split("\\.");
		result=DataConvert.String2HexString(aTemp[0],2)
			  +DataConvert.String2HexString(aTemp[1],2)
			  +DataConvert.String2HexString(aTemp[2],2)
			  +DataConvert.String2HexString(aTemp[3],2);
		return result;
	}
	
	/**
	 * 返回ip字符串形式
	 * @param data
	 * @return
	 */
	public static String unPackDataIP(String data){
		String result="";
		// Reads four two-character fields from characters 0 to 8. Data shorter than 8 characters
		// throws StringIndexOutOfBoundsException.
		result=DataConvert.hexString2String(data.substring(0, 2),3)+"."
			  +DataConvert.hexString2String(data.substring(2, 4),3)+"."
			  +DataConvert.hexString2String(data.substring(4, 6),3)+"."
			  +DataConvert.hexString2String(data.substring(6, 8),3);
		return result;
	}
	
	public static void main(String[] args) {
	}

}
