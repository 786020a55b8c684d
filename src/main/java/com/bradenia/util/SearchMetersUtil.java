package com.bradenia.util;

import com.bradenia.protocol.Frame645;

public class SearchMetersUtil {
	
	/**
	 * 组织645报文
	 * @param addr
	 */
	public static String get645(String addr){
		String frame645="";
		Frame645 frame645new=new Frame645();
		frame645new.setAddr(addr);
		frame645new.setControl("11");
		frame645new.setData("04000102");
		// Control code 11 with data 04000102 is the same probe for every address.
		frame645=frame645new.get645Frame();
		return frame645;
	}
	
	/**
	 * sleep
	 * @param n
	 */
	public static void sleepa(int n){
		try {
			Thread.sleep(n);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析645回报获得电表地址
	 * @param data 645回报
	 * @return 电表地址
	 */
	public static String getMeter(String data){
		// The address is taken between the first "68" and the next one after its six bytes, which
		// may hold a 68 themselves, and reversed; without a second "68" the result is "".
		int pos1=data.indexOf("68");
		int pos2=data.indexOf("68",pos1+14);
		String ret="";
		if(pos2<=pos1){
			ret="";
		}else{
			ret=DataConvert.reverseString(data.substring(pos1+2, pos2));
		}
		// Anything other than twelve characters is not a meter address.
		if(ret.length()!=12){
			ret="";
		}
		return ret;
	}
	
	/**
	 * 向array表入元素val,若array中存在该元素则不添加
	 * @param array
	 * @param val
	 * @return
	 */
	public static String[] addElement(String[] array,String val){
		// Changes the array in place and returns it. Entries are kept packed, so the first null
		// ends the duplicate search.
		Boolean found=false;
		int minNullRow=0;
		for(int i=0;i<array.length;i++){
			if(array[i]==null){
				minNullRow=i;
				break;
			}else if(array[i].equals(val)){
				found=true;
				break;
			}
		}
		if(!found){
			array[minNullRow]=val;	
		}
		return array;
	}
	
	public static void main(String[] args) {
		String[] meters=new String[100];
		meters=addElement(meters, "000000000001");
		meters=addElement(meters, "050000000001");
		meters=addElement(meters, "122485070203");
		meters=addElement(meters, "050000000001");
		meters=addElement(meters, "000000000001");
		for(String meter:meters){
			if(meter!=null)
				System.out.println(meter);
		}
	}

}
