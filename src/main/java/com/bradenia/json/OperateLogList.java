/*
 * Keeps one process-wide list of operation logs, created either from a JSON string or from
 * arc\OperateLogList.json, sorted newest first and written back to that file by save. Whichever
 * getInstance overload runs first decides the content, and later calls return the same object and
 * ignore their argument. Callers add entries, trim the list to MAX_LINE with ReduceData, and query
 * or delete entries by the first ten characters of their date-time. getStringArray exports the
 * list as a header plus data table through reflective getters.
 */
package com.bradenia.json;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * size and add(OperateLog) work on the inner operateLogList rather than on the inherited ArrayList
 * storage.
 */
public class OperateLogList extends ArrayList{
	final int MAX_LINE = 5000; //最多几行
	private List<OperateLog> operateLogList=new ArrayList<OperateLog>();
	String[] exportAttributes = {"操作人", "操作时间", "操作类型", "操作内容", "操作设备", "操作位置",
			"操作备注"};
	/**
	 * Must have the same length as exportAttributes: getStringArray indexes it with the header
	 * count, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	String[] exportFuns = { "getOp_id", "getOp_datetime", "getOp_type",
			"getOp_data", "getOp_devmac", "getOp_pos", "getOp_note"};
	private static volatile OperateLogList uniqueInstance = null;  
	/**
	 * Double-checked locking: the volatile field is only read outside the lock. The list is fully
	 * parsed and sorted before it is published, so no thread can see a partly loaded instance. An
	 * empty or null string gives an empty list and does not read the file.
	 */
	public static OperateLogList getInstance(String Logs){
		if (uniqueInstance==null) {//	Double Check
			synchronized (OperateLogList.class) {
				if(uniqueInstance==null){
					OperateLogList list=new OperateLogList();
					if (Logs != null && !Logs.equals("")) {
						Gson gson = new Gson();
						list.operateLogList = gson.fromJson(Logs,
								new TypeToken<List<OperateLog>>() {
								}.getType());
						Collections.sort(list.operateLogList);
					} else {
						// 读入为空，则生成空的列表
						list.operateLogList = new ArrayList<OperateLog>();
					}
					// shared only once loaded
					uniqueInstance=list;
				}
			}			
		}
		return uniqueInstance;
	}
	/**
	 * Same locking as the other overload, but loads its content from arc\OperateLogList.json.
	 */
	public static OperateLogList getInstance(){
		if (uniqueInstance == null) {
			synchronized (OperateLogList.class) {
				if (uniqueInstance == null) {
					OperateLogList list = new OperateLogList();
					String Logs;
					Logs = FileToRead
							.readLocalFile1("arc\\OperateLogList.json");
					if (Logs != null && !Logs.equals("")) {
						Gson gson = new Gson();
						list.operateLogList = gson.fromJson(Logs,
								new TypeToken<List<OperateLog>>() {
								}.getType());
						Collections.sort(list.operateLogList);
					} else {
						// 读入为空，则生成空的列表
						list.operateLogList = new ArrayList<OperateLog>();
					}
					// shared only once loaded
					uniqueInstance = list;
				}
			}
		}

		return uniqueInstance;
	}
	public List<OperateLog> getOperateLogList() {
		return operateLogList;
	}
	public void save(){
		String logs = "";
		logs = converToString();
		FileToWrite.writeLocalFile1("arc\\OperateLogList.json", logs);
	}
	public String converToString() {
		Gson gson = new Gson();
		return gson.toJson(operateLogList);
	}
	/**
	 * Matches on the first ten characters of the date-time, the "yyyy-MM-dd" part. A date-time
	 * shorter than ten characters throws StringIndexOutOfBoundsException.
	 */
	public List<OperateLog> getOperateLogsByDate(String date){
		List<OperateLog> l_ret=new ArrayList<OperateLog>();
		for(OperateLog operateLog:operateLogList){
			if(operateLog.getOp_datetime().substring(0,10).equals(date))
				l_ret.add(operateLog);
		}
		return l_ret;
	}
	/**
	 * Appends at the end without re-sorting.
	 */
	public void add(OperateLog operateLog){
		operateLogList.add(operateLog);
	}
	public int size(){
		return operateLogList.size();
	}
	public void removeByDate(String date){
		// Counts down by index so that a removal does not shift the entries still to be checked.
		for(int i=operateLogList.size()-1;i>=0;i--){
			OperateLog operateLog=operateLogList.get(i);//新的在前
			if(operateLog.getOp_datetime().substring(0,10).equals(date))
				operateLogList.remove(i);
		}
	}
	/**
	 * Keeps indices 0 to MAX_LINE-1 and removes everything after them from the end. With 5100
	 * entries it removes indices 5099 down to 5000 and returns true; at 5000 or fewer it changes
	 * nothing and returns false.
	 */
	public Boolean ReduceData(){//如果超出了MAX_LINE，则需要清理旧记录
		if(operateLogList.size()<=MAX_LINE){
			return false;
		}
		for(int i=operateLogList.size()-1;i>=MAX_LINE;i--){
				operateLogList.remove(i);
		}
		return true;
	}
	public static void main(String[] args) {
		// The empty argument gives an empty list without reading the file; MAX_LINE+100 = 5100
		// entries are then added, trimmed to 5000, and saved.
		OperateLogList f = OperateLogList.getInstance("");
		for (int i = 0; i < f.MAX_LINE + 100; i++) {
			OperateLog operateLog=new OperateLog();
			operateLog.setOp_type("1");
			operateLog.setOp_data("68E20DE20D688823055581040C6001010215010000000113292221651400000000000000020102151F0000FF012506002165"
					+ "14EEEEEEEEEEEE00040102151F0000FF011005002165"
					+ "14EEEEEEEEEEEE00080102151F0200FF014705002165"
					+ "14EEEEEEEEEEEE00100102151F0200FF012305002165"
					+ "14EEEEEEEEEEEE00200102151F0100FF013408002165"
					+ "14EEEEEEEEEEEE00400102151F0200FF010910002165"
					+ "14EEEEEEEEEEEE00800102151F0100FF014507002165"
					+ "14EEEEEEEEEEEE00010202151F0200FF013013002165"
					+ "14EEEEEEEEEEEE00020202151F0200FF011708002165"
					+ "14EEEEEEEEEEEE00040202151F0200FF013313002165"
					+ "14EEEEEEEEEEEE00080202151F0100FF010206002165"
					+ "14EEEEEEEEEEEE00100202151F0100FF010409002165"
					+ "14EEEEEEEEEEEE00200202151F0200FF013413002165"
					+ "14EEEEEEEEEEEE00400202151F0100FF010611002165"
					+ "14EEEEEEEEEEEE00800202151F0200FF014109002165"
					+ "14EEEEEEEEEEEE00010302151F0100FF012405002165"
					+ "14EEEEEEEEEEEE00020302151F0100FF014407002165"
					+ "14EEEEEEEEEEEE00040302151F0200FF011906002165"
					+ "14EEEEEEEEEEEE00080302151F0200FF014611002165"
					+ "14EEEEEEEEEEEE00100302151F0100FF013410002165"
					+ "14EEEEEEEEEEEE00200302151F0100FF015209002165"
					+ "14EEEEEEEEEEEE00400302151F0100FF012508002165"
					+ "14EEEEEEEEEEEE00800302151F0200FF014311002165"
					+ "14EEEEEEEEEEEE00010402151F0200FF011611002165"
					+ "14EEEEEEEEEEEE00020402151F0200FF014509002165"
					+ "14EEEEEEEEEEEE00040402151F0100FF011608002165"
					+ "14EEEEEEEEEEEE00080402151F0200FF010011002165"
					+ "14EEEEEEEEEEEE00100402151F0300FF015812002165"
					+ "14EEEEEEEEEEEE00200402151F0200FF015810002165"
					+ "14EEEEEEEEEEEE00400402151F0200FF010912002165"
					+ "14EEEEEEEEEEEE00800402151F0100FF013010002165"
					+ "14EEEEEEEEEEEE00010502151F0300FF012411002165"
					+ "14EEEEEEEEEEEE00020502151F0200FF014713002165"
					+ "14EEEEEEEEEEEE00040502151F0200FF010613002165"
					+ "14EEEEEEEEEEEE00080502151F0200FF011912002165"
					+ "14EEEEEEEEEEEE00100502151F0100FF010608002165"
					+ "14EEEEEEEEEEEE00200502151F0200FF011706002165"
					+ "14EEEEEEEEEEEE00400502151F0200FF015905002165"
					+ "14EEEEEEEEEEEE00800502151F0100FF010308002165"
					+ "14EEEEEEEEEEEE00F016");
			// A suffix of ":0000-" plus the loop index makes each date-time string different.
			operateLog.setOp_datetime("2014-05-22 10:18:21" + ":0000-" + i);
			f.add(operateLog);
		}
		f.ReduceData();
		f.save();
	}
	/**
	 * Same layout as the meter table: it returns null when empty, row 0 holds the headers, and row
	 * i+1 holds log i read through exportFuns[j].
	 */
	public String[][] getStringArray() {// 将operateLogList与表头转化为字符串
		String[][] data = null;
		OperateLog temp;
		int aRow = this.operateLogList.size();
		if (aRow == 0) {
			return data;
		}
		temp = this.operateLogList.get(0);
		int aCol = getExportAttributes().length;
		data = new String[aRow + 1][aCol];// 创建一张空表用于存储，行数等于Log的size+1，用于存储标题行，col为相应个数防数组溢出
		for (int j = 0; j < aCol; j++) {
			data[0][j] = getExportAttributes()[j];
		}
		for (int i = 0; i < aRow; i++) {
			for (int j = 0; j < aCol; j++) {// 通过getter反射取出日志的各项信息
				String fun = getExportFuns()[j];
				temp = this.operateLogList.get(i);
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
	public String[] getExportAttributes() {
		return exportAttributes;
	}
	/**
	 * A replacement array sets the column count used by getStringArray and must not be longer than
	 * exportFuns.
	 */
	public void setExportAttributes(String[] exportAttributes) {
		this.exportAttributes = exportAttributes;
	}
	public String[] getExportFuns() {
		return exportFuns;
	}
	public void setExportFuns(String[] exportFuns) {
		this.exportFuns = exportFuns;
	}
}
