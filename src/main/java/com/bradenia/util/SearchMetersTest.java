/*
 * Runs a recursive meter search. Each RunTask call runs one SearchMeters scan and merges the
 * single-meter addresses into the static meters_final without duplicates. For each position that
 * returned overlapping replies, it searches again with that position prepended to the tail and a
 * one-byte-shorter wildcard prefix. Recursion stops once pos exceeds 5.
 */
package com.bradenia.util;

import com.bradenia.comm.SingleChannel;
import com.bradenia.json.SoftParameter;

public class SearchMetersTest {
	static String[] meters_final=new String[100];
	
	static void RunTask(SearchMeters searcher,int pos,String tail){
		searcher.startTask(pos, tail);
		while(searcher.getFinish()){
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		for(int i=0;i<searcher.getMeterts().length;i++){
			String meter=searcher.getMeterts()[i];
			if(meter!=null){
				System.out.println("find single meter:"+meter);
				meters_final=SearchMetersUtil.addElement(meters_final, meter);
			}
		}
		printMeter();
		if(pos<=5){
			// The array is fetched before recursing because each nested startTask replaces the
			// searcher's arrays; this local reference keeps this level's entries.
			String[] muliMeter=searcher.getMuliMeter();
			for(int i=0;i<muliMeter.length;i++){
				String meter=muliMeter[i];
				if(meter!=null){
					System.out.println("find more meters:"+meter);
					// Example: position p found at pos 1 with tail "" leads to a search at pos 2
					// with tail p.
					RunTask(searcher, pos+1, meter+tail);
				}
			}
		}else{
			return;
		}
	}
	public static void main(String[] args) {
		SearchMeters searcher = new SearchMeters();
		SoftParameter.getInstance().connneTerminal("");
		SingleChannel.getInstance().addObserver(searcher); 
		RunTask(searcher,1,"");
		printMeter();
		SingleChannel.getInstance().close();
	}
	
	
	static void printMeter(){
		System.out.println("printMeter----");
		for(int i=0;i<meters_final.length;i++){
			String meter=meters_final[i];
			if(meter!=null){
				System.out.println("find single meter:"+meter);
			}
		}
	}

}
