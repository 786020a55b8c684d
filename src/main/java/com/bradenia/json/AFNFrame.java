/*
 * Describes a function code's frame for one transfer direction: flag strings for encryption,
 * password and time label, plus the Fn entries it carries, which getPnFnByDT searches.
 */
package com.bradenia.json;

public class AFNFrame {
	/**
	 * Gson builds objects through the implicit no-argument constructor, so flags missing from the
	 * JSON keep "0".
	 */
	String transDir    = "0";      // 传输方向标识
	String ec          = "0";      // 下行数据加密标识
	String pw          = "0";      // 下行数据的密码字段标识
	String tp          = "0";      // 下行数据的时间标签标识
	AFNPnFnList aFNPnFnList = null;

	public String getTransDir() {
		return transDir;
	}

	public void setTransDir(String transDir) {
		this.transDir = transDir;
	}

	public String getEc() {
		return ec;
	}

	public void setEc(String ec) {
		this.ec = ec;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public AFNPnFnList getAFNPnFnList() {
		return aFNPnFnList;
	}
	
	public AFNPnFn getPnFnByDT(String DT) {
		AFNPnFn ret = aFNPnFnList.getAFNPnFnByDTCode(DT);
		return ret;
	}

	public void setAFNPnFnList(AFNPnFnList postionList) {
		this.aFNPnFnList = postionList;
	}

}
