/*
 * Static helpers that convert between hex text, binary-digit text, decimal-digit text, ints, byte
 * arrays, ASCII text and dates for the frame code. Most work on two hex characters per byte and
 * fix widths by padding with zeros and keeping the rightmost characters, so values too wide for
 * the width lose their high digits instead of failing. Text that is not valid in the expected base
 * throws NumberFormatException from Integer or Long parsing.
 */
package com.bradenia.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//数据转换工具类
public class DataConvert {
	// 转换为16进统显示的字符串
	public static String bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xA5 gives "A5"
			// rather than eight digits.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex;
		}
		ret = ret.toUpperCase();
		return ret;
	}
	// 转换为16进统显示的字符串，显示stringNum个
	public static String bytes2HexString(byte[] b,int stringNum) {
		String ret = "";
		if(stringNum >= b.length)
			stringNum = b.length;
		for (int i = 0; i < stringNum; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	// 将16进制串转换为byte数组
	public static byte[] hexString2ByteArray(String param) {
		param = param.replaceAll(" ", "");
		byte[] result = new byte[param.length() / 2];
		int i = 0;
		// Each pair of characters becomes one byte; an odd-length string makes the last substring
		// run past the end and throw.
		for (int j = 0; j < param.length(); j = j + 2) {
			result[i] = (byte) Integer.parseInt(param.substring(j, j + 2), 16);
			i++;
		}
		return result;
	}
	//将数据转成 16进制串
	public static String int2HexString(int data,int charnum){
		String ret = "";
		String temp = "";
		temp = Integer.toHexString(data);
		for (int i = 1; i <= charnum; i++) {
			temp = '0' + temp;
		}		
		// Padding with charnum zeros and then keeping the right charnum digits truncates wider
		// values: 0x1234 with 2 gives "34", and -1 gives "FF" from "ffffffff".
		ret = temp.substring(temp.length()-charnum, temp.length());
		ret = ret.toUpperCase();
		return ret;
	}
	//将数据转成 BCD码
	public static String int2BCDString(int data,int charnum){
		String ret = "";
		String temp = "";
		// Writes plain decimal digits, not hex, under the same pad-and-truncate rule: 12345 with 4
		// gives "2345".
		temp = Integer.toString(data);
		for (int i = 1; i <= charnum; i++) {
			temp = '0' + temp;
		}		
		ret = temp.substring(temp.length()-charnum, temp.length());
		ret = ret.toUpperCase();
		return ret;
	}
	//将数据转成字符串
	public static String int2String(int data){
		String ret = "";
		ret = String.valueOf(data);
		return ret;
	}	
	//将16进制串转换为数据
	public static int hexString2Int(String data){
		int ret = 0;
		// Values above 7FFFFFFF, such as "FFFFFFFF", do not fit an int and throw
		// NumberFormatException.
		ret = Integer.valueOf(data, 16);
		return ret;
	}
	//将16进制串转换为bin串
	public static String hexString2BinString(String data,int aNum){
		String ret = "";
		// Keeps the low aNum bits of the 32-bit form: "04" with 8 gives "00000100".
		ret = IntToBinString(hexString2Int(data));		
		ret = rightString(ret,aNum);
		return ret;
	}
	
	public static String hexString2LongBinString(String data){
		String ret = "";
		// Each byte becomes 8 bits, so 24 hex characters give 96 bits; an odd trailing character
		// is ignored.
		for(int i =0;i<data.length()/2;i++)
		{
			String t = data.substring(i*2, i*2+2);
			t = IntToBinString(hexString2Int(t));		
			t = rightString(t,8);
			ret += t;
		}
		return ret;
	}
	
	//将16进制字符串反转
	public static String reverseString(String str){
		String sTemp = "";
		String aStr = "";
		// Reverses the byte order, not the characters: "123456" gives "563412"; an odd trailing
		// character is dropped.
		int num = str.length()/2;
		for(int i = 0;i<num;i++)
		{
			sTemp = str.substring(i*2, (i+1)*2);
			aStr = sTemp + aStr;
		}
		return aStr;
	}
	//16进制字符串求模256校验
	public static String sumHEXMod256(String str){
		str = str.replaceAll(" ", "");
		int num = str.length()/2;
		String sTemp = "";
		String aStr = "";
		String aRet = "";
		int aTemp = 0;
		for(int i = 0;i<num;i++)
		{
			sTemp = str.substring(i*2, (i+1)*2);
			aTemp += Integer.valueOf(sTemp, 16);
		}
		// Keeps the low byte of the sum: "FF 02" sums to 0x101 and gives "01".
		aStr = "0000"+Integer.toHexString(aTemp);
		aRet = DataConvert.rightString(aStr, 2);
		aRet = aRet.toUpperCase();
		return aRet;
	}
	//将字符串转换为数值
	public static int String2Int(String data){
		int ret = 0;
		// Null and empty both count as 0; leading zeros are accepted, so "0001" gives 1.
		if(data == null || data.equals(""))
			return 0;
		ret = Integer.parseInt(data);
		return ret;
	}
	//将字符串转换为数值long
	public static long String2Long(String data){
		long ret = 0;
		if(data == null || data.equals(""))
			return 0;
		ret = Long.parseLong(data);
		return ret;
	}
	//将字符串转换为16进制串
	public static String String2HexString(String data,int aNum){
		String ret = "";
		ret = int2HexString(String2Int(data),aNum);
		return ret;
	}
	
	//将int转换为32位2进制字符串
	public static final String IntToBinString(int value) {
		StringBuffer s = getStringBuffer("0", 32);

		for (int i = 0; i < 32; i++) {

			// Shifting left by i and then right by 31 isolates bit 31-i, so index 0 holds the sign
			// bit and 5 ends in 101.
			if ((((value << i) >>> 31) == 0))
				s.setCharAt(i, '0');
			else
				s.setCharAt(i, '1');
		}
		return s.toString();
	}
	//将int转换为指定长度的2进制字符串
	public static final String IntToBinString(int value,int aNum) {
		String str = "";
		str = IntToBinString(value);
		// Keeps only the low aNum bits: 5 with 2 gives "01".
		str = rightString(str,aNum);
		return str;
	}
	
	private final static StringBuffer getStringBuffer(String c, int len) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < len; i++) {
			s.append(c);
		}
		return s;
	}
	//取右边字符串
	public static String rightString(String data,int aNum)
	{
		String ret = "";
		// Input shorter than aNum comes back whole, without padding.
		if(data.length()<=aNum)
		{
			ret = data; 
		}
		else
		{
			ret = data.substring(data.length()-aNum, data.length());
		}
		return ret;
	}
	//取左边字符串
	public static String leftString(String data,int aNum)
	{
		String ret = "";
		if(data.length()<=aNum)
		{
			ret = data; 
		}
		else
		{
			ret = data.substring(0, aNum);
		}
		return ret;
	}

	//将bin字符串转换为int
	public static final int BinStrToInt(String BinStr) {
		// More than 32 digits throws here; a 32-digit string starting with 1 does not fit an int
		// and parseInt throws, as it does for an empty string.
		if (BinStr.length() > 0x20) {
			throw new RuntimeException(BinStr + " is not within the valid range of a 32 bit binary.");
		} else {
			return Integer.parseInt(BinStr, 2);
		}
	}

    // 将字符串转成日期类型
    public static Date string2Date(String dateStr, String formatStr)
    {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try
        {
            // An unparseable date prints its stack trace, and the method returns null.
            date = sdf.parse(dateStr);
        }
        catch (ParseException e)
        {
        	e.printStackTrace();
        }
        return date;
    }
    //解析ASCII 字符
    private static int[] string2ASCII(String s)
    {
       if (s == null || "".equals(s))
       {
           return null;
       }
       char[] chars = s.toCharArray();
       int[] asciiArray = new int[chars.length];
       for (int i = 0; i < chars.length; i++)
       {
           asciiArray[i] = char2ASCII(chars[i]);
       }
       return asciiArray;
    }
    public static String string2ASCIIHexString(String s,int aByteNum)
    {
       if (s == null || "".equals(s))
       {
           return null;
       }
       char[] chars = s.toCharArray();
       int[] asciiArray = new int[chars.length];
       String ret = "";
       for (int i = 0; i < chars.length; i++)
       {
           asciiArray[i] = char2ASCII(chars[i]);
           ret += int2HexString(asciiArray[i], 2);
       }
       // Pads on the left with "00" bytes and keeps the rightmost aByteNum bytes, so long text
       // loses its start; a 5-character string with 16 gives 11 zero bytes and then its 5
       // character bytes. Characters above 0xFF keep only their low byte.
       for(int i = 1;i<aByteNum;i++)
       {
    	   ret = "00" + ret;
       }
       ret = rightString(ret,aByteNum*2);
       return ret;
    }
    //字符串转ASCII 16进制串,右侧补00
    public static String string2ASCIIHexString_GW(String s,int aByteNum)
    {
       if (s == null || "".equals(s))
       {
           return null;
       }
       char[] chars = s.toCharArray();
       int[] asciiArray = new int[chars.length];
       String ret = "";
       for (int i = 0; i < chars.length; i++)
       {
           asciiArray[i] = char2ASCII(chars[i]);
           ret += int2HexString(asciiArray[i], 2);
       }
       // Same conversion, but it pads on the right and keeps the leftmost bytes, so long text
       // loses its end.
       for(int i = 1;i<aByteNum;i++)
       {
    	   ret = ret + "00";
       }
       ret = leftString(ret,aByteNum*2);
       return ret;
    }
    //将字符转成ASCII 码
    private static int char2ASCII(char c)
    {
        return (int) c;
    }
    //将16进制串转换为BCD串
  	public static String hexString2String(String data,int aNum){
  		String str = "";
  		// Hex to decimal digits: "81" with 3 gives "129".
  		str = int2BCDString(hexString2Int(data), aNum);
  		return str;
  	}
  	
	//解析字符串(ASCII两字节表示一位)
	public static String asciiHex2String(String ASCIIs){		
		int num = ASCIIs.length()/2;
		String sTemp = "";
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i < num;i++)
		{
			sTemp = ASCIIs.substring(i*2, (i+1)*2);
			// Zero bytes are skipped; every other byte goes through its decimal form back to an
			// int and then to a char, so "31" gives '1'.
			if(sTemp.equals("00"))
				continue;
			sTemp = DataConvert.hexString2String(sTemp, 3);
			sb.append(ascii2Char(Integer.parseInt(sTemp)));
		}
		return sb.toString();
	}
	//将ASCII 码转成字符
    private static char ascii2Char(int ASCII)
    {
        return (char) ASCII;
    }
	//前面填充0,以使其有aNum位
	public static String fillWith0(String addr,int aNum)
	{
		if(addr == null)
			addr = "";
		String str = "";
		// Null and empty give all zeros; %0Nd sets only a minimum width, so a value with more than
		// aNum digits is kept whole, and non-digits throw.
		str = String.format("%0" + String.valueOf(aNum)+ "d", String2Long(addr));
		return str;
	}
	
	public static String binStr2HexString(String data,int aNum)
	{
		String str = "";
		// Binary digits to hex: "00000100" with 2 gives "04".
		str = int2HexString(BinStrToInt(data), aNum);
		return str;
	}
	
	//将二进制字符串变为BCD码
	public static String BinStr2String(String data,int aNum)
	{
		String str = "";
		str = int2BCDString(BinStrToInt(data), aNum);
		return str;
	}
	
	
	//HexStr字符串减0x33处理
	public static String HexStrReduce33H(String data)
	{
		String str = "";
		String sTemp = "";
		int num = data.length()/2;
		int temp = 0;
		for(int i = 0;i<num;i++)
		{
			sTemp = data.substring(i*2, (i+1)*2);
			temp = Integer.valueOf(sTemp, 16);
			// A byte below 0x33 goes negative, and int2HexString keeps its low byte, so the result
			// wraps modulo 256: "10" gives "DD".
			temp -= 0x33;
			str += int2HexString(temp, 2); 
		}
		return str;
	}
	
	//解析返回的时间数据
	public static String gw_1_unpack(String str)
    {
		// Any "EE" anywhere in the text, even across a byte boundary, returns the input unchanged.
		if(str.indexOf("EE")>=0)
		{
			return str;
		}
		//第二字节: 高3位为星期, 第4位为月十位, 低4位为月个位
		String t = str.substring(2,4);
		
		t = DataConvert.hexString2BinString(t, 8);
        // Needs at least 12 characters: year, month byte, day, hour, minute and second; the result
        // is also printed to standard output. Month byte 71 is 01110001, which gives weekday 3, a
        // tens bit of 1 and units of 1, so month 11.
        t = "20" + str.substring(0, 2)+ "-"+DataConvert.BinStr2String(t.substring(3,4), 1) + DataConvert.BinStr2String(t.substring(4,8), 1)+ "-" +str.substring(4,6)+" " +
        		str.substring(6, 8) + ":"+ str.substring(8, 10) + ":" + str.substring(10, 12)
        		+ " 周"+ DataConvert.BinStr2String(t.substring(0,3),1);
        System.out.println("解析前:"+str +" 解析后:"+t);
        return t;
    }	
	
    public static void main(final String[] args)
    {
    	Debug.print(DataConvert.hexString2LongBinString("000000000000000000000400"));
    	Debug.print(DataConvert.rightString("12345678", 4));
    	Debug.print(DataConvert.leftString("12345678", 4));
    	Debug.print(DataConvert.String2Int("16"));
    	 
    	Debug.print(Integer.toHexString(16));
    	Debug.print(DataConvert.int2BCDString(15, 2));
    	
    	Debug.print(DataConvert.string2ASCIIHexString("CMNET", 16));
    	Debug.print(DataConvert.hexString2String("81", 3));
    }
    
}
