/*
 * Keeps a list of MeterEnergy records and builds it from a hex reply string, from JSON archive
 * files under arc\\, or from a given list. Parsed records go through add, which uses find to match
 * on date, meter code, measure number, freeze type, energy type and power type. A match is
 * replaced under its ID; otherwise the record is appended with the next ID from getUseableID. The
 * list can be filtered, saved as JSON by saveMeterEnergy to the same path the terminal-and-meter
 * constructor reads, and flattened by reflection into a table of a header row plus one row per
 * record.
 */
package com.bradenia.json;

import com.bradenia.entity.SoftFinalVar;
import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.bradenia.util.DataConvert;
import com.bradenia.util.DateTimeFun;
import com.bradenia.util.Debug;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class MeterEnergyList {
   /**
    * Only list whose contents are read, saved and exported; setList replaces it by reference
    * rather than copying.
    */
   private List<MeterEnergy> meterEnergyList = new ArrayList<MeterEnergy>();
   private String TerminalCode;
   private String MeterCode;
	
	/**
	 * setList stores the caller's list itself, so Collections.sort reorders that same object in
	 * place, and MeterEnergy must be Comparable.
	 */
	public MeterEnergyList(List<MeterEnergy> list) {
		setList(list);
		Collections.sort(list);
	}
	
	public MeterEnergyList() {
		
	}
	
	/**
	 * Keeps one record per key: a new key gets a fresh ID, while a duplicate key replaces the
	 * stored record and keeps its ID.
	 */
	public void add(MeterEnergy meterEnergy){
       String id = find(meterEnergy);
       if(id.equals("-1")){
    	   id = getUseableID();
    	   meterEnergy.setID(id);
		   meterEnergyList.add(meterEnergy);
       }else{
    	   setElemment(id, meterEnergy);
       }
	}
	
	/**
	 * Returns the stored ID of the first record equal on all six key fields, or "-1" when there is
	 * none.
	 */
	public String find(MeterEnergy meterEnergy) {
		String find = "-1";
		for (MeterEnergy energy : meterEnergyList) {
			if (energy.getDate().equals(meterEnergy.getDate())
					&& energy.getMeterCode().equals(meterEnergy.getMeterCode())
					&& energy.getMeasureNo().equals(meterEnergy.getMeasureNo())
					&& energy.getFreezeType().equals(meterEnergy.getFreezeType())
					&& energy.getEnergyType().equals(meterEnergy.getEnergyType())
					&& energy.getPowerType().equals(meterEnergy.getPowerType())) {
				find = energy.getID();
				break;
			}
		}
		return find;
	}
	
	/**
	 * For the two freeze query names the reply is cut into per-meter blocks. Any other function
	 * reads a single sum value and dates it with the current date.
	 */
	public MeterEnergyList(String terminalCode, String data, String function) {
		this.TerminalCode = terminalCode;
		if (function.equals("查询日冻结电能示值")
				|| function.equals("查询月冻结电能示值")) {
			// Strips an 8-character prefix, reads a 2-character freeze code, then cuts 10
			// characters before the meter blocks. For a code other than "80" or "40", the date
			// stays "" and the raw code is stored as the freeze type.
			if (data.length() > 8) {
				data = data.substring(8, data.length());
				String aFreezeType = data.substring(0, 2);
				String aDate = "";
				if (aFreezeType.equals("80")) {
					aFreezeType = SoftFinalVar.getCode("FreezeTypeNote", "3");
					aDate = data.substring(2, 4) + "-" + data.substring(4, 6);
				}
				if (aFreezeType.equals("40")) {
					aFreezeType = SoftFinalVar.getCode("FreezeTypeNote", "2");
					aDate = data.substring(4, 6) +"-"+ data.substring(6, 8) +"-"+ data.substring(8, 10);
				}
				data = data.substring(10, data.length());
				// A remainder of 4 characters or fewer ends the loop and is not parsed.
				while (data.length() > 4) {
					String aMeter = DataConvert.reverseString(data.substring(0, 12));
					int aLen = DataConvert.hexString2Int(data.substring(12, 14));
					@SuppressWarnings("unused")
					String aDI = data.substring(14, 18);
					// The length byte counts the 4-character DI as well, so the value has aLen*2-4
					// characters. For example, aLen 6 gives aPos 26, an 8-character sum, while
					// aLen 22 gives aPos 58, 40 characters for the sum and four rates.
					int aPos = 18 + aLen * 2 - 4;
					String aEnergy = data.substring(18, aPos);
					String aDataSum = "0";
					String aData1 = "0";
					String aData2 = "0";
					String aData3 = "0";
					String aData4 = "0";
					if(aLen==6){
						// Each 8-character field is reversed, then written as its first six
						// characters, a dot, and its last two.
						String aTemp = DataConvert.reverseString(aEnergy);
						aDataSum = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
					}else{
						String aTemp = aEnergy.substring(0, 8);
						aTemp = DataConvert.reverseString(aTemp);
						aDataSum = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
						
						aTemp = aEnergy.substring(8, 16);
						aTemp = DataConvert.reverseString(aTemp);
						aData1 = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
						
						aTemp = aEnergy.substring(16, 24);
						aTemp = DataConvert.reverseString(aTemp);
						aData2 = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
						
						aTemp = aEnergy.substring(24, 32);
						aTemp = DataConvert.reverseString(aTemp);
						aData3 = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
						
						aTemp = aEnergy.substring(32, 40);
						aTemp = DataConvert.reverseString(aTemp);
						aData4 = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
					}
					
					data = data.substring(aPos, data.length());
					
					MeterEnergy meterEnergy = new MeterEnergy();
					meterEnergy.setTerminalID(terminalCode);
					meterEnergy.setDate(aDate);
					meterEnergy.setMeterCode(aMeter);
					// The measure number is looked up in a new MeterList for every block.
					meterEnergy.setMeasureNo(new MeterList(TerminalCode,"1").findMeasureNo(aMeter));
					meterEnergy.setDataSum(aDataSum);
					meterEnergy.setData1(aData1);
					meterEnergy.setData2(aData2);
					meterEnergy.setData3(aData3);
					meterEnergy.setData4(aData4);
					meterEnergy.setFreezeType(aFreezeType);
					meterEnergy.setEnergyType("1");
					meterEnergy.setPowerType("1");
					
					//add
					add(meterEnergy);
					
				}
			}
		} else {
			// Needs 24 characters: the meter address at 0..12 and the 8-character sum at 16..24.
			if (data.length() < 24) {
				return;
			}
			String aMeter = DataConvert.reverseString(data.substring(0, 12));
			MeterEnergy meterEnergy = new MeterEnergy();
			meterEnergy.setTerminalID(terminalCode);
			String aDate = DateTimeFun.getDate();
			meterEnergy.setDate(aDate);
			meterEnergy.setMeterCode(aMeter);
			meterEnergy.setMeasureNo(new MeterList(TerminalCode,"1").findMeasureNo(aMeter));
			String aTemp = DataConvert.reverseString(data.substring(16, 24));
			String aDataSum = aTemp.substring(0, 6) + "." + aTemp.substring(6, 8);
			meterEnergy.setDataSum(aDataSum);
			meterEnergy.setData1("0");
			meterEnergy.setData2("0");
			meterEnergy.setData3("0");
			meterEnergy.setData4("0");
			meterEnergy.setFreezeType(SoftFinalVar.getCode("FreezeTypeNote", "1"));
			meterEnergy.setEnergyType("1");
			meterEnergy.setPowerType("1");
			add(meterEnergy);
		}
	}
	
	/**
	 * Keeps only records whose date equals the given date; the flag argument is not read.
	 */
	public MeterEnergyList(String terminalCode,String date,int flag){
		// Only archives whose file name starts with the terminal code and "_" are loaded.
		String[] data = Debug.getAllFiles("arc\\");
		for (String str : data) {
			if (new File(str).getName().startsWith(terminalCode + "_")
					&& str.indexOf(SoftParameter.getInstance().getARCHIVE_METERENERGY()) >= 0) {
				String s = FileToRead.readFileByLines(str,false);
				List<MeterEnergy> meList = converFormString(s);
				for(MeterEnergy me: meList){
					if(me.getDate().equals(date)){
						meterEnergyList.add(me);
					}
					
				}
			}
		}
	}
	
	public MeterEnergyList(String terminalCode){
		String[] data = Debug.getAllFiles("arc\\");
		for (String str : data) {
			// A file must also contain the configured archive name in its path, so other archive
			// kinds for the same terminal are skipped.
			if (new File(str).getName().startsWith(terminalCode + "_")
					&& str.indexOf(SoftParameter.getInstance().getARCHIVE_METERENERGY()) >= 0) {
				String s = FileToRead.readFileByLines(str,false);
				List<MeterEnergy> meList = converFormString(s);
				addListData(meList);
			}
		}
	}
	
	public MeterEnergyList(String terminalCode,String meterCode){
		TerminalCode = terminalCode;
		MeterCode = meterCode;
		// Reads the same file name that saveMeterEnergy writes, so a load and save round-trips one
		// terminal and meter pair.
		String s = FileToRead.readLocalFile1("arc\\"+terminalCode+"_"+meterCode+"_MeterEnergyList.json");
		meterEnergyList = converFormString(s);
	}
	
	private void addListData(List<MeterEnergy> data){
		for(MeterEnergy e:data){
			meterEnergyList.add(e);
		}
	}
	
	/**
	 * Matches the terminal reading time, not the data date, together with an exact text match on
	 * the sum.
	 */
	public Boolean isExist(String date,String data){
		Boolean ret = false;
		for(MeterEnergy e:meterEnergyList){
			if(date.equals(e.getTerminalDate()) && e.getDataSum().equals(data)){
				ret = true;
				break;
			}
		}	
		return ret;
		
	}
	
	/**
	 * Expects two space-separated key=value parts: the first is a freeze value that is mapped
	 * through SoftFinalVar, the second is a date. For example, "f=2 d=ALL" keeps every record of
	 * the mapped freeze type, whatever its date.
	 */
	public List<MeterEnergy> getFillterList(String fileterParam){
		String fr = fileterParam.split(" ")[0];
		String freezeType = fr.split("=")[1];
		freezeType = SoftFinalVar.getCode("FreezeTypeNote", freezeType);
		String dr = fileterParam.split(" ")[1];
		String date = dr.split("=")[1];
		List<MeterEnergy> listTarget = new ArrayList<MeterEnergy>();
		for (MeterEnergy meterEnergy : meterEnergyList) {
			if (meterEnergy.getFreezeType().equals(freezeType)) {
				if (date.equals("ALL")) {
					listTarget.add(meterEnergy);
				}else{
					if (meterEnergy.getDate().equals(date)) {
						listTarget.add(meterEnergy);
					}
				}
				
			}
		}
		return listTarget;
	}
	
	public void saveMeterEnergy(){
		String str = converListToString();
		FileToWrite.writeLocalFile1("arc\\"+TerminalCode+"_"+MeterCode+"_MeterEnergyList.json",str);
	}
	
	/**
	 * Null or empty text gives an empty list instead of null, so callers can iterate the result
	 * directly.
	 */
	public static List<MeterEnergy> converFormString(String meterEnergys) {
        List<MeterEnergy> meterEnergyList1 = null;
        if (meterEnergys != null && !meterEnergys.equals("")) {
            Gson gson = new Gson();
            meterEnergyList1 = gson.fromJson(meterEnergys, new TypeToken<List<MeterEnergy>>() {
            }.getType());
        }else{
        	meterEnergyList1 = new ArrayList<MeterEnergy>();
        }
        return meterEnergyList1;
    }
    	
	public String converListToString() {
        Gson gson = new Gson();
        return gson.toJson(meterEnergyList);
    }
	
	public Boolean removeOneMeterEnergy(String ID){
		// Returning straight after the remove ends the iteration before the list changes under it.
		for (MeterEnergy meterEnergy : meterEnergyList) {
			if(meterEnergy.getID().equals(ID)){
				meterEnergyList.remove(meterEnergy);
				return true;
			}
		}
		return false;
	}
	
	public void removeAll(){
		// Removes from the last index down, so each index removed is still in range.
		for (int i = meterEnergyList.size() - 1; i >= 0; i--) {
			meterEnergyList.remove(i);
		}
	}
		
	/**
	 * Returns one more than the largest numeric ID, starting from 1. For example, IDs "1" and "3"
	 * give "4", and an empty list gives "2". A non-numeric ID makes parseInt throw.
	 */
	public String getUseableID(){
		String tempID = "1";
		int nTempID = 1;
		for (MeterEnergy meterEnergy : meterEnergyList) {
			if(Integer.parseInt(meterEnergy.getID())>Integer.parseInt(tempID)){
				tempID = meterEnergy.getID();
			}
		}
		nTempID = Integer.parseInt(tempID);
		nTempID = nTempID + 1;
		tempID = String.valueOf(nTempID);
		return tempID;
 	}
	
	
	
	/**
	 * @param ID
	 * @param newmeterEnergy new instance of meterEnergy to replace the old one.
	 * @return boolean value
	 */
	public Boolean setElemment(String ID,MeterEnergy newmeterEnergy){
		// The new record takes the old ID but is added at the end, so a replacement changes its
		// position in the list.
		for (MeterEnergy meterEnergy : meterEnergyList) {
			if(meterEnergy.getID().equals(ID)){
				meterEnergyList.remove(meterEnergy);
				newmeterEnergy.setID(ID);
				meterEnergyList.add(newmeterEnergy);
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * get the size of the list
	 */
	public int size(){
		int i = meterEnergyList.size(); 
        return i; 
	}
	
	public List<MeterEnergy> getList() {
		return meterEnergyList;
	}

	public void setList(List<MeterEnergy> list) {
		this.meterEnergyList = list;
	}
	
	/**
	 * Column headers, matched by index to the getter names in exportFuns. importFuns lists the
	 * matching setters in the same order.
	 */
	String[] exportAttributes = { "终端地址","电表通信地址","测量点号","终端抄表时间","数据日期","总电量","费率1电量",
			"费率2电量","费率3电量","费率4电量","数据冻结类型","电量类型","功率类型"};
	String[] exportFuns = { "getTerminalID","getMeterCode","getMeasureNo","getTerminalDate","getDate","getDataSum","getData1",
			"getData2","getData3","getData4","getFreezeType","getEnergyType","getPowerType"};
	String[] importFuns = { "setTerminalID","setMeterCode","setMeasureNo","setTerminalDate","setDate","setDataSum","setData1",
			"setData2","setData3","setData4","setFreezeType","setEnergyType","setPowerType"};

	/**
	 * Returns null for an empty list. Otherwise, row 0 holds the headers and row i+1 holds record
	 * i. A getter that fails reflection leaves its cell null.
	 */
	public String[][] getStringArray() {
		String[][] data = null;
		int aRow = meterEnergyList.size();
		if (aRow == 0) {
			return data;
		}
		MeterEnergy meterEnergy = meterEnergyList.get(0);
		int aCol = getExportAttributes().length;
		data = new String[aRow + 1][aCol];
		for (int j = 0; j < aCol; j++) {
			data[0][j] = getExportAttributes()[j];
		}
		for (int i = 0; i < aRow; i++) {
			for (int j = 0; j < aCol; j++) {
				String fun = getExportFuns()[j];
				meterEnergy = meterEnergyList.get(i);
				try {
					data[i + 1][j] = (String) meterEnergy.getClass().getMethod(fun).invoke(meterEnergy);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	public String[] getExportAttributes() {
		return exportAttributes;
	}
	
	public String[] getExportFuns() {
		return exportFuns;
	}
	
	public static void main(String[] args) {
		// Parses a sample daily-freeze reply and saves the result as JSON.
		MeterEnergyList meterEnergys = new MeterEnergyList("11", "01020001400113121801000000000016280079563412010000000000000078563412000000000200", "查询日冻结电能示值");
		meterEnergys.saveMeterEnergy();
	}

}
