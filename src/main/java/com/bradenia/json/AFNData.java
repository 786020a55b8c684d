/*
 * Describes one function code of a protocol: its code, its name, its protocol and the frames it
 * defines per transfer direction, which AFNDataList reads from JSON through Gson.
 */
package com.bradenia.json;

public class AFNData {
	/**
	 * Gson matches JSON keys to these field names, not the getter names, so renaming a field
	 * changes the expected JSON.
	 */
	String aFNPrococol;                // 协议名 ("02","645")
	String aFNCode;                    // 功能码
	String aFNName;                    // 功能码名称
	AFNFrameList aFNFrameList;         // 下行数据列表

	public String getCode() {
		return aFNCode;
	}

	public void setCode(String code) {
		this.aFNCode = code;
	}

	public String getName() {
		return aFNName;
	}

	public void setName(String name) {
		this.aFNName = name;
	}

	public AFNFrameList getAfnFrameList() {
		return aFNFrameList;
	}

	public void setAfnFrameList(AFNFrameList afnFrameList) {
		this.aFNFrameList = afnFrameList;
	}

	public String getPrococol() {
		return aFNPrococol;
	}

	public void setPrococol(String prococol) {
		this.aFNPrococol = prococol;
	}
}
