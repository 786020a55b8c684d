/*
 * Holds the frames of one function code and either picks one by transfer direction or searches all
 * of them for an Fn name.
 */
package com.bradenia.json;

import java.util.ArrayList;
import java.util.List;

public class AFNFrameList {
	private List<AFNFrame>      aFNFrameList = new ArrayList<AFNFrame>();
	
	public void add(AFNFrame data) {
		aFNFrameList.add(data);
	}

	public List<AFNFrame> getAFNFrameList() {
		return aFNFrameList;
	}
	
	public void setAFNFrameList(List<AFNFrame> frameList) {
		this.aFNFrameList = frameList;
	}
	
	/**
	 * @param transDir: 1-上行、2-下行
	 * @return 与传输方向匹配的帧，没有时返回方向为"2"的帧，都没有返回null
	 */
	public AFNFrame getAFNFrameByTransdir(String transDir) {
		AFNFrame ret = null;
		AFNFrame ret_Reserve = null;
		for(AFNFrame temp : aFNFrameList)
		{
			if (temp == null) {
				continue;
			}
			if (temp.getTransDir().equals(transDir)) {
				ret = temp;
				break;
			}
			// Keeps the last "2" frame seen before any exact match as the fallback; for example,
			// frames ["2"] searched with "1" return that "2" frame.
			if (temp.getTransDir().equals("2")) {
				ret_Reserve = temp;
			}
		}
		if ((ret == null) && (ret_Reserve != null)) {
			ret = ret_Reserve;
		}
		return ret;
	}

	public String getDTName(String DTCode) {
		String ret = DTCode;
		// Frames are searched in list order, and the first one holding the Fn supplies its name.
		for(AFNFrame temp : aFNFrameList) {
			AFNPnFn d = temp.getAFNPnFnList().getAFNPnFnByDTCode(DTCode);
			if (d != null) {
				ret = d.getFnName();
				break;
			}
		}
		return ret;
	}
}
