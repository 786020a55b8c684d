/*
 * One Fn entry of a frame: its number as text, its name, and the format text that
 * AFNDataList.getDataFormat returns.
 */
package com.bradenia.json;

public class AFNPnFn {
	String fn;
	String fnName;
	String dataFormat;

	public String getFn() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getFnName() {
		return fnName;
	}

	public void setFnName(String fnName) {
		this.fnName = fnName;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}

}
