/*
 * Holds the meter records of one terminal in memory and moves them between three forms: a Gson
 * JSON array stored as arc\<terminal>_<archiveType>_MeterList.json, a String[][] table whose
 * header row and columns come from three parallel name arrays, and the List<Meter> itself. Table
 * import and export call the Meter setters and getters by name through reflection, so column j
 * means the same field in both directions. Lookups scan the list in order by ID, measure number or
 * meter code. Deletion is either direct, or two-step: set flag "2", then call removeFlagedMeter.
 */
package com.bradenia.json;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.bradenia.util.DataConvert;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MeterList  {
	private List<Meter> meterList=new ArrayList<Meter>();//电表
	/**
	 * Archive type that becomes part of the file name in saveMeters and in the loading
	 * constructor.
	 */
	private String ArchiveType;
	private String TerminalCode;

	/**
	 * exportAttributes, exportFuns and importFuns are parallel: index j gives the header text, the
	 * getter and the setter for one column, 14 entries each.
	 */
	String[] exportAttributes = { "终端地址", "电表通信地址", "测量点号", "采集器地址", "电表协议",
			"南网协议-电表类型", "南网协议-用户表/总表", "国网协议-端口号", "国网协议-大类号", "国网协议-小类号",
			"国网协议-费率数" ,"电表所在位置" , "电表地理位置经纬度坐标","备注信息" };
	String[] exportFuns = { "getTerminalID", "getMeterCode", "getMeasureNo",
			"getCollectCode", "getProtocolType", "getMeterType","getUsrMeterType",
			"getPort", "getType1", "getType2", "getFee" ,"getAddr","getGisInfo","getNote"};
	String[] importFuns = { "setTerminalID", "setMeterCode", "setMeasureNo",
			"setCollectCode", "setProtocolType", "setMeterType","setUsrMeterType",
			"setPort", "setType1", "setType2", "setFee" ,"setAddr","setGisInfo","setNote"};
	
	public MeterList() {
	}
	
	public MeterList(String meters,int i) {// 根据JSON生成电表通讯地址列表
		this.meterList=converMeterFormString(meters);
		ArchiveType="1";//默认为1
	}
	
	public void add(Meter aMeter){
		this.meterList.add(aMeter);
		ArchiveType=aMeter.getArchiveType();
		if(ArchiveType==null||ArchiveType.equals("")) ArchiveType="1";
	}
	
	/**
	 * TerminalCode is set before the rows are converted because the conversion stamps it on every
	 * meter; the final sort requires Meter to be Comparable.
	 */
	public MeterList(String terminalCode,String[][] data){
		ArchiveType="1";
		this.TerminalCode=terminalCode;
		converMeterFormStringArray(data);
		Collections.sort(meterList);		// 排序
	}

	public MeterList(String TerminalCode,String ArchiveType) {// 根据终端编号从关联文件读入档案
		// With TerminalCode "T1" and ArchiveType "1" this reads arc\T1_1_MeterList.json, the same
		// name saveMeters writes, so a save and a later load round-trip.
		String filePath="arc\\"+TerminalCode+"_"+ArchiveType+"_MeterList.json";
		String MeterList1=FileToRead.readLocalFile1(filePath);//读入文件并转化为Meter
		this.meterList=converMeterFormString(MeterList1);
		this.ArchiveType=ArchiveType;
	}
	
	/**
	 * Compares each measure number with DataConvert.fillWith0(MeterNo, 4); the loop does not stop,
	 * so the last match wins, and "" is returned when nothing matches.
	 */
	public String findMeterCode(String MeterNo){
		String MeterCode="";
			for (Meter Meter0 : meterList) {
				if (Meter0.getMeasureNo().equals(DataConvert.fillWith0(MeterNo,4))){
					MeterCode=Meter0.getMeterCode();
				}
			}
		return MeterCode;
	}
	
	/**
	 * Same scan as findMeterCode but on meter codes, with width 12; the last match wins, and ""
	 * means no match.
	 */
	public String findMeasureNo(String MeterCode){
		String MeasureNo="";
			for (Meter Meter0 : meterList) {
				if (Meter0.getMeterCode().equals(DataConvert.fillWith0(MeterCode,12))){
					MeasureNo=Meter0.getMeasureNo();
				}
			}
		return MeasureNo;
	}

	public void saveMeters(String terminalID) {
		String MeterLists=converMeterListToString();
		String filePath="arc\\"+terminalID+"_"+this.ArchiveType+"_MeterList.json";
		FileToWrite.writeLocalFile1(filePath, MeterLists);
			
	}
	/**
	 * Null or "" input gives a new empty list instead of null; the TypeToken makes Gson build
	 * Meter elements rather than generic maps.
	 */
	public static List<Meter> converMeterFormString(String Meters){	// 根据电表列表JSON解析出列表结构
		List<Meter> meterList2 = null;	// 声明一个list，等待转化
		
		if(Meters!=null&&!Meters.equals(""))//读入为空，则生成空的列表
		{
			Gson gson = new Gson();  
			
			meterList2=gson.fromJson(Meters, new TypeToken<List<Meter>>(){}.getType());  
        }
		else {
			meterList2=new ArrayList<Meter>();
		}
		
		return meterList2;
	}
	/**
	 * Row width is taken from data[0], and cell data[i][j] goes to the setter importFuns[j], so no
	 * row may have more than 14 columns. A failed reflective call is printed and leaves that field
	 * unset. Each meter gets its ID from getUseableID before it is added, so IDs rise row by row.
	 */
	public void converMeterFormStringArray(String[][] data){// 根据电表字符串数组data创建列表

		if(data==null||data.length==0){
			return;
		}
		int aRow=data.length;
		int aCol=data[0].length;
		for(int i=0;i<aRow;i++){
			Meter TempMeter = new Meter();
			TempMeter.setID(getUseableID());
			for(int j=0;j<aCol;j++){
				String fun=getImportFuns()[j];
				try {
					TempMeter.getClass().getMethod(fun, String.class).invoke(TempMeter, data[i][j]);
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (SecurityException e) {
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
			// Overwrites whatever the first column put into the terminal ID with this list's
			// TerminalCode.
			TempMeter.setTerminalID(TerminalCode);
			this.meterList.add(TempMeter);
		}
	}
	
	
	/**
	 * An empty list returns null, not a header-only table. Otherwise row 0 holds the headers and
	 * row i+1 holds meter i; a getter that fails leaves its cell null.
	 */
	public String[][] getStringArray() {// 生成String数组形式的电表列表head+data
		String[][] data = null;
		Meter temp;
		int aRow = this.meterList.size();
		if (aRow == 0) {
			return data;
		}
		temp = this.meterList.get(0);
		int aCol = getExportAttributes().length;
		data = new String[aRow + 1][aCol];// 创建一张空表用于存储，行数等于list的size+1，用于存储标题行，col为相应个数防数组溢出
		for (int j = 0; j < aCol; j++) {
			data[0][j] = getExportAttributes()[j];
		}
		for (int i = 0; i < aRow; i++) {
			for (int j = 0; j < aCol; j++) {// 通过getter反射取出meter的各项信息
				String fun = getExportFuns()[j];
				temp = this.meterList.get(i);
				try {
					data[i + 1][j] = (String) temp.getClass()
							.getMethod(fun).invoke(temp);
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

	public String converMeterListToString(){
		Gson gson = new Gson();  
		String meterList_= gson.toJson(meterList);  
		return 	meterList_;
	}
	
	/**
	 * Returns the last meter whose ID matches, or a fresh empty Meter when none does, so callers
	 * never receive null.
	 */
	public Meter  getOneMeter(String ID){
		Meter Meter_=new Meter();
		for (Meter Meter1:meterList) {
			if((Meter1.getID()).equals(ID))
			{
				 Meter_=Meter1;
			}

		}
		return Meter_;
	}
	
	/**
	 * Like getOneMeter but matches the measure number exactly, with no zero padding.
	 */
	public Meter  getOneMeterByNo(String MeasureNO){
		Meter Meter_=new Meter();
		for (Meter Meter1:meterList) {
			if(Meter1.getMeasureNo().equals(MeasureNO))
			{
				 Meter_=Meter1;
			}

		}
		return Meter_;
	}
	
	/**
	 * Unlike getOneMeter, stops at the first match and returns null when none is found.
	 */
	public Meter getMeterByCode(String MeterCode){
		Meter Meter_=null;
		for(Meter Meter1:meterList){
			if(Meter1.getMeterCode().equals(MeterCode)){
				Meter_=Meter1;
				break;
			}
		}
		return Meter_;
	}
	public Meter getMeterByMeasureNo(String MeasureNo){
		Meter Meter_=null;
		for(Meter Meter1:meterList){
			if(Meter1.getMeasureNo().equals(MeasureNo)){
				Meter_=Meter1;
				break;
			}
		}
		return Meter_;
	}
	/**
	 * Returns right after removing, so the iterator is never advanced over the changed list.
	 */
	public Boolean removeOneMeter(String ID){
		for (Iterator<Meter>ititerator=meterList.iterator();ititerator.hasNext(); ) {
			Meter dev_tmp=ititerator.next();
			if((dev_tmp.getID()).equals(ID)){
				meterList.remove(dev_tmp);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Marks a meter for later deletion by removeFlagedMeter instead of removing it at once.
	 */
	public Boolean setRemoveFlag(String ID){
		for (Iterator<Meter>ititerator=meterList.iterator();ititerator.hasNext(); ) {
			Meter dev_tmp=ititerator.next();
			if((dev_tmp.getID()).equals(ID))
			{
				dev_tmp.setFlag("2");
				return true;
			}
		}
		return false;
	}
	
	public void setAllRemoveFlag(){   
		for (Iterator<Meter>ititerator=meterList.iterator();ititerator.hasNext(); ) {
			Meter dev_tmp=ititerator.next();
				dev_tmp.setFlag("2");
		}
	}
	
	public void removeFlagedMeter(){
		// Walks from the end so that a removal does not shift the meters not yet visited; meters
		// with a null flag are kept.
		for(int i=this.meterList.size();i>0;i--){//反向轮训
			Meter dev_tmp=this.meterList.get(i-1);
			if(dev_tmp.getFlag()==null){
				continue;
			}
			if(dev_tmp.getFlag().equals("2")){
				this.meterList.remove(dev_tmp);
			}
		}
	}
	
	public void removeAll(){
		for(int i=this.meterList.size();i>0;i--){//反向轮训
			Meter dev_tmp=this.meterList.get(i-1);
			this.meterList.remove(dev_tmp);

		}
	}
	
/**
 * Returns the highest numeric ID plus one, starting from 1: IDs "3" and "7" give "8", and an empty
 * list gives "2". An ID that is not an integer throws NumberFormatException.
 */
public String getUseableID(){// 获得一个list中可用的ID
		
		String tempID="1";
		for (Iterator<Meter>ititerator=meterList.iterator();ititerator.hasNext(); ) {
			Meter meter=ititerator.next();
			if(Integer.parseInt(tempID)<Integer.parseInt((meter.getID()))){
				tempID=meter.getID();
			}
		}
		tempID=String.valueOf(Integer.parseInt(tempID)+1);	// 将tmpID加1，形成一个新的ID
		return tempID;
	}

/**
 * Highest measure number plus one, without zero padding: "0001" and "0005" give "6", and an empty
 * list gives "1".
 */
public String getUsableMeasureNO(){
	String MeasureNO="0";
	for(Meter Meter1:meterList){
		String aTemp=Meter1.getMeasureNo();
		if(Integer.parseInt(aTemp)>Integer.parseInt(MeasureNO)){
			MeasureNO=aTemp;
		}
	}
	MeasureNO=String.valueOf(Integer.parseInt(MeasureNO)+1);
	return MeasureNO;
}
/**
 * The replacement is appended at the end, so the meter changes position in the list.
 */
public Boolean setElemment(String ID,Meter newMeter){
	for (Iterator<Meter>ititerator=meterList.iterator();ititerator.hasNext(); ) {
		Meter dev_tmp=ititerator.next();
		if((dev_tmp.getID()).equals(ID)){
			this.meterList.remove(dev_tmp);
			this.meterList.add(newMeter);
			return true;
		}
	}
	return false;
}
public int size(){
	int x;
	x=this.meterList.size();
	return x;
}

/**
 * Prints the JSON of a new, empty list, which Gson writes as [].
 */
public static void main(String[] args) {
	MeterList meters = new MeterList();
	System.out.println(meters.converMeterListToString());   
}

public String[] getExportAttributes() {
	return exportAttributes;
}

public String[] getExportFuns() {
	return exportFuns;
}

public String[] getImportFuns() {
	return importFuns;
}

/**
 * Returns the live list, so changes made by the caller change this object.
 */
public List<Meter> getMeterList() {
	return meterList;
}

public void setMeterList(List<Meter> meterList) {
	this.meterList = meterList;
}
/**
 * Result is {first PLC measure number, count}, where a PLC meter is one whose port equals
 * Meter.Port[0]. With no PLC meters it stays {"", "0"}; the count is rewritten on every pass, so
 * after the loop it is the final total.
 */
public String[] getPLC_FirstMeasureAndSize() {
	String[] ret = {"", "0"};
	int i = 0;
	for (Meter m: meterList) {
		if (m.getPort().equals(Meter.Port[0])) { // PLC表
			if (ret[0].equals("")) {
				ret[0] = m.getMeasureNo();
			}
			i++;
		}
		ret[1] = DataConvert.int2String(i);
	}

	return ret;
}
}
