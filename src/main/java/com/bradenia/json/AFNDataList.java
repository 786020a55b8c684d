/*
 * Holds the process-wide table of function codes, loaded once from JSON. Its lookups go from
 * protocol and code to an AFNData, then through its AFNFrameList to the frame for a transfer
 * direction, then to one Fn entry. When any step finds nothing, each lookup returns a default
 * ("0", "" or the code passed in) instead of null. Whichever getInstance overload runs first
 * creates the instance; later calls reuse it whatever data they pass.
 */
package com.bradenia.json;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.bradenia.util.DataConvert;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AFNDataList {
	private List<AFNData>       aFNList = new ArrayList<AFNData>();

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static AFNDataList uniqueInstance;

	public static AFNDataList getInstance() {
		if (uniqueInstance == null) {
			synchronized (AFNDataList.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new AFNDataList();
				}
			}
		}
		return uniqueInstance;
	}
	
	/**
	 * Builds the singleton from the given JSON text only if none exists yet; if getInstance()
	 * already loaded the file, data is ignored.
	 */
	public static AFNDataList getInstance(String data) {
		if (uniqueInstance == null) {
			synchronized (AFNDataList.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new AFNDataList(data,1);
				}
			}
		}
		return uniqueInstance;
	}
	
	public String converToString() {
		return new Gson().toJson(aFNList);
	}
	
	

	public static List<AFNData> converFromString(String data) {
		Gson gson = new Gson();
		List<AFNData> retList = gson.fromJson(data,
				new TypeToken<List<AFNData>>() {
				}.getType());
		return retList;
	}
	
	/**
	 * 查找功能码信息
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @return: 查到的功能码信息，如果没查到返回null
	 */
	public AFNData getAFNDataByCode(String protocol, String AFNCode) {
		AFNData ret = null;
		// Codes are compared as numbers after hex conversion, so "4" and "04" find the same entry;
		// the first entry matching both code and protocol wins.
		int d = DataConvert.hexString2Int(AFNCode);
		for(AFNData temp : aFNList) {
			int t = DataConvert.hexString2Int(temp.getCode());
			String p = temp.getPrococol();
			if  (( t==d) && (p.equals(protocol))) {
				ret = temp;
				break;
			}
		}
		return ret;
	}

	/**
	 * 查找AFN功能码名称
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @return: 查到的功能码名称，如果没查到返回AFNCode
	 */
	public String getAFNName(String protocol, String AFNCode) {
		String ret = AFNCode;
		AFNData temp = getAFNDataByCode(protocol,AFNCode);
		if (temp != null) {
			ret = temp.getName();
		}
		return ret;
	}

	/**
	 * 查找数据项号名称
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @param DTCode   数据项号码
	 * @return: 数据项号名称，如果没查到返回DTCode
	 */
	public String getDTName(String protocol, String AFNCode, String DTCode) {
		String ret = DTCode;
		AFNData temp = getAFNDataByCode(protocol,AFNCode);

		if (temp != null) {
			AFNFrameList afnFrameList = temp.getAfnFrameList();
			if (afnFrameList != null) {
				// Once the function code is found, the frame list's search returns DTCode itself
				// when no frame holds that Fn.
				ret = afnFrameList.getDTName(DTCode);
			}
		}

		return ret;
	}

	/**
	 * 获取下行数据加密标识
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @param transDir 传输方向
	 * @return 下行数据加密标识，没查到返回"0"
	 */
	public String getECFlag(String protocol, String AFNCode, String transDir) {
		String ret = "0";
		AFNData temp = getAFNDataByCode(protocol, AFNCode);

		if (temp != null) {
			AFNFrameList afnFrameList = temp.getAfnFrameList();
			if (afnFrameList != null) {
				// The direction lookup falls back to a "2" frame; for example, a code with only a
				// "2" frame queried with transDir "1" returns that frame's ec.
				AFNFrame t = afnFrameList.getAFNFrameByTransdir(transDir);
				if (t != null) {
					ret = t.getEc();
				}
			}
		}

		return ret;
	}

	/**
	 * 获取下行数据时间标签标识
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @param transDir 传输方向
	 * @return 下行数据的时间标签，0：没有，1：有
	 */
	public String getTPFlag(String protocol, String AFNCode, String transDir) {
		String ret = "0";
		AFNData temp = getAFNDataByCode(protocol, AFNCode);

		if (temp != null) {
			AFNFrameList afnFrameList = temp.getAfnFrameList();
			if (afnFrameList != null) {
				AFNFrame t = afnFrameList.getAFNFrameByTransdir(transDir);
				if (t != null) {
					ret = t.getTp();
				}
			}
		}

		return ret;
	}

	/**
	 * 获取下行数据密码字段标识
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @param transDir 传输方向
	 * @return 下行数据的密码字段标识，没查到返回"0"
	 */
	public String getPWFlag(String protocol, String AFNCode, String transDir) {
		String ret = "0";
		AFNData temp = getAFNDataByCode(protocol, AFNCode);

		if (temp != null) {
			AFNFrameList afnFrameList = temp.getAfnFrameList();
			if (afnFrameList != null) {
				AFNFrame t = afnFrameList.getAFNFrameByTransdir(transDir);
				if (t != null) {
					ret = t.getPw();
				}
			}
		}

		return ret;
	}

	/**
	 * 获取下行数据Fn的解释格式
	 * @param protocol 所属协议
	 * @param AFNCode  功能码代码
	 * @param transDir 传输方向
	 * @param DT       Fn的数据单元标识
	 * @return Fn的解释格式，没查到返回""
	 */
	public String getDataFormat(String protocol, String AFNCode, String transDir, String DT) {
		String ret = "";
		AFNData temp = getAFNDataByCode(protocol, AFNCode);

		if (temp != null) {
			AFNFrameList afnFrameList = temp.getAfnFrameList();
			if (afnFrameList != null) {
				AFNFrame t = afnFrameList.getAFNFrameByTransdir(transDir);
				if (t != null) {
					// DT is matched against each Fn number of the chosen frame by integer value;
					// no match leaves the "" default.
					AFNPnFn pnfn = t.getPnFnByDT(DT);
					if (pnfn != null) {
						ret = pnfn.getDataFormat();
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Default source for getInstance(): reads the table from a relative path resolved against the
	 * working directory.
	 */
	private AFNDataList() {
		/**
		 * 读取本地JSON文件
		 */
		String s = FileToRead.readLocalFile1("arc\\AFNDataList.json");
		aFNList = converFromString(s);
	}
	
	/**
	 * Used by getInstance(String) to build the table from supplied JSON text rather than from the
	 * file.
	 */
	private AFNDataList(String data,int flag) {
		aFNList = converFromString(data);
	}
	
	/**
	 * Builds a one-entry sample table in code: protocol "02", code "00", and one frame for
	 * direction "2" with ec and tp set to "1" and Fn entries 1 to 3. main serializes it to produce
	 * JSON in the format the other constructors read.
	 */
	private AFNDataList(String local) {
		String code = "";
		String name = "";
		AFNFrame afnFrame = null;
		AFNData afn = null;
		AFNFrameList aFNFrameList = null;
		AFNPnFnList aFNPnFnList = null;
		AFNPnFn aFNPnFn = null;
		String fn = "";
		String fnName = "";

		//第1条 确认/否认命令
		afn = new AFNData();
		code = "00";
		name = "确认∕否认";
		aFNFrameList = new AFNFrameList();
		afnFrame = new AFNFrame();
		afnFrame.setTransDir("2");
		afnFrame.setEc("1");
		afnFrame.setTp("1");
		aFNPnFnList = new AFNPnFnList();
		aFNPnFn = new AFNPnFn();
		fn = "1";
		aFNPnFn.setFn(fn);
		fnName = "全部确认";
		aFNPnFn.setFnName(fnName);
		aFNPnFnList.add(aFNPnFn);
		aFNPnFn = new AFNPnFn();
		fn = "2";
		aFNPnFn.setFn(fn);
		fnName = "全部否认";
		aFNPnFn.setFnName(fnName);
		aFNPnFnList.add(aFNPnFn);
		aFNPnFn = new AFNPnFn();
		fn = "3";
		aFNPnFn.setFn(fn);
		fnName = "部分确认否认";
		aFNPnFn.setFnName(fnName);
		aFNPnFnList.add(aFNPnFn);
		afnFrame.setAFNPnFnList(aFNPnFnList);
		aFNFrameList.add(afnFrame);
		afn.setCode(code);
		afn.setName(name);
		afn.setPrococol("02");
		afn.setAfnFrameList(aFNFrameList);
		aFNList.add(afn);
	}

	/**
	 * Returns the live list, so changes made through it affect every user of the singleton.
	 */
	public List<AFNData> getAfnList() {
		return aFNList;
	}

	public void setAfnList(List<AFNData> afnList) {
		this.aFNList = afnList;
	}

	public static void main(String[] args) {
		String str = "";
		AFNDataList afnL = new AFNDataList("locatTest");
		str = afnL.converToString();
		System.out.println("1-"+ str);
		// The second print matches the first only if Gson round-trips every field of the classes.
		afnL.setAfnList(converFromString(str));
		str = afnL.converToString();
		System.out.println("2-"+ str);
		FileToWrite.writeLocalFile1("arc\\AFNDataList2.json", str);
		
		String s = FileToRead.readLocalFile1("arc\\AFNDataList1.json");
		afnL.setAfnList(converFromString(s));
		str = afnL.converToString();
		System.out.println("3-"+ str);
		
		// This construction reads arc\AFNDataList.json directly and bypasses the singleton, so
		// getInstance is unaffected.
		afnL = new AFNDataList();
		System.out.println("AFN=04"+ " name=" +afnL.getAFNDataByCode("02", "04").getName());
	}
}
