/*
 * Holds a frame's Fn entries and finds one by converting both the wanted code and each fn through
 * DataConvert.String2Int; the first equal value wins.
 */
package com.bradenia.json;

import com.bradenia.util.DataConvert;

import java.util.ArrayList;
import java.util.List;

public class AFNPnFnList {
	private List<AFNPnFn> aFNPnFnList = new ArrayList<AFNPnFn>();

	public void add(AFNPnFn data) {
		aFNPnFnList.add(data);
	}
	
	public AFNPnFn getAFNPnFnByDTCode(String DTCode) {
		AFNPnFn ret = null;
		int d = DataConvert.String2Int(DTCode);
		for(AFNPnFn temp : aFNPnFnList) {
			if (DataConvert.String2Int(temp.getFn()) == d) {
				ret = temp;
				break;
			}
		}
		return ret;
	}
}
