/*
 * Keeps one process-wide list of FrameLog records, loaded once from JSON and then sorted; the JSON
 * is either passed in or read from arc\FrameLogList.json. Callers add records, filter or delete
 * them by the day prefix of their datetime, trim the list to MAX_LINE entries and write it back to
 * the same file with save. getStringArray turns the records into a header row plus one row per
 * record, reading each column by reflection on the getter names in exportFuns. Records live in the
 * frameLogList field, which add and size use, not in the inherited ArrayList storage.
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

public class FrameLogList extends ArrayList {
	final int MAX_LINE = 5000;
	private List<FrameLog> frameLogList = new ArrayList<FrameLog>();

	private static volatile FrameLogList uniqueInstance;

	/**
	 * The volatile field and the second null check under the lock ensure that one instance is
	 * built and published. input is used only on the first call; later calls return that instance
	 * and ignore their argument. Null or empty input gives an empty list.
	 */
	public static FrameLogList getInstance(String input) {
		if (uniqueInstance == null) {
			synchronized (FrameLogList.class) {
				if (uniqueInstance == null) {
					FrameLogList list = new FrameLogList();
					if (input == null || input.equals("")) {
						list.frameLogList = new ArrayList();
					} else {
						// The TypeToken makes Gson build FrameLog objects, and the sort needs them
						// to be Comparable.
						list.frameLogList = new Gson().fromJson(input,
								new TypeToken<List<FrameLog>>() {
								}.getType());
						Collections.sort(list.frameLogList);
					}
					// shared only once loaded
					uniqueInstance = list;
				}
			}
		}
		return uniqueInstance;
	}

	public static FrameLogList getInstance() {

		if (uniqueInstance == null) {
			synchronized (FrameLogList.class) {
				if (uniqueInstance == null) {
					FrameLogList list = new FrameLogList();
					// Reads the same file that save writes.
					String input = FileToRead.readLocalFile1("arc\\FrameLogList.json");
					if (input == null || input.equals("")) {
						list.frameLogList = new ArrayList();
					} else {
						list.frameLogList = new Gson().fromJson(input,
								new TypeToken<List<FrameLog>>() {
								}.getType());
						Collections.sort(list.frameLogList);
					}
					// shared only once loaded
					uniqueInstance = list;
				}
			}
		}
		return uniqueInstance;
	}

	/**
	 * Returns the live list, so changes the caller makes are what save writes.
	 */
	public List<FrameLog> getFrameLogList() {
		return frameLogList;
	}

	public void save() {
		String str = "";
		str = converToString();
		FileToWrite.writeLocalFile1("arc\\FrameLogList.json", str);
	}

	public String converToString() {
		return new Gson().toJson(frameLogList);
	}

	/**
	 * Matches the first ten characters of log_datetime, e.g. "2014-05-22 10:18:21:0000-3" gives
	 * "2014-05-22"; a shorter datetime throws StringIndexOutOfBoundsException.
	 */
	public List<FrameLog> getFrameLogsByDate(String dateStr) {
		List<FrameLog> l_ret = new ArrayList();
		for (FrameLog temp : frameLogList) {
			if (temp.getLog_datetime().substring(0, 10).equals(dateStr)) {
				l_ret.add(temp);
			}
		}
		return l_ret;
	}

	public void add(FrameLog val) {
		frameLogList.add(val);
	}

	public int size() {
		return frameLogList.size();
	}

	public void removeByDate(String dateStr) {
		// Walks from the end so each removal does not shift records still to be checked.
		for (int i = frameLogList.size() - 1; i >= 0; i--) {
			FrameLog temp = frameLogList.get(i);
			if (temp.getLog_datetime().substring(0, 10).equals(dateStr))
				frameLogList.remove(i);
		}
	}
	
	/**
	 * Keeps the first MAX_LINE records in their current order and drops the rest, e.g. 5100 become
	 * 5000; returns true only when something was removed.
	 */
	public Boolean ReduceData(){
		if (frameLogList.size() <= MAX_LINE){
			return false;
		}else{			
			for(int i=frameLogList.size()-1;i>=MAX_LINE;i--){
				frameLogList.remove(i);				
			}
			return true;
		}
	}
	
	
	/**
	 * Builds MAX_LINE + 100 numbered records, trims them and saves the result.
	 */
	public static void main(String arg[]){
		FrameLogList f= FrameLogList.getInstance("");
		for(int i=0;i<f.MAX_LINE+100;i++){
			FrameLog frameLog = new FrameLog();			
			frameLog.setLog_dir("1");
			frameLog.setLog_data("68E20DE20D688823055581040C6001010215010000000113292221651400000000000000020102151F0000FF01250600216514EEEEEEEEEEEE00040102151F0000FF01100500216514EEEEEEEEEEEE00080102151F0200FF01470500216514EEEEEEEEEEEE00100102151F0200FF01230500216514EEEEEEEEEEEE00200102151F0100FF01340800216514EEEEEEEEEEEE00400102151F0200FF01091000216514EEEEEEEEEEEE00800102151F0100FF01450700216514EEEEEEEEEEEE00010202151F0200FF01301300216514EEEEEEEEEEEE00020202151F0200FF01170800216514EEEEEEEEEEEE00040202151F0200FF01331300216514EEEEEEEEEEEE00080202151F0100FF01020600216514EEEEEEEEEEEE00100202151F0100FF01040900216514EEEEEEEEEEEE00200202151F0200FF01341300216514EEEEEEEEEEEE00400202151F0100FF01061100216514EEEEEEEEEEEE00800202151F0200FF01410900216514EEEEEEEEEEEE00010302151F0100FF01240500216514EEEEEEEEEEEE00020302151F0100FF01440700216514EEEEEEEEEEEE00040302151F0200FF01190600216514EEEEEEEEEEEE00080302151F0200FF01461100216514EEEEEEEEEEEE00100302151F0100FF01341000216514EEEEEEEEEEEE00200302151F0100FF01520900216514EEEEEEEEEEEE00400302151F0100FF01250800216514EEEEEEEEEEEE00800302151F0200FF01431100216514EEEEEEEEEEEE00010402151F0200FF01161100216514EEEEEEEEEEEE00020402151F0200FF01450900216514EEEEEEEEEEEE00040402151F0100FF01160800216514EEEEEEEEEEEE00080402151F0200FF01001100216514EEEEEEEEEEEE00100402151F0300FF01581200216514EEEEEEEEEEEE00200402151F0200FF01581000216514EEEEEEEEEEEE00400402151F0200FF01091200216514EEEEEEEEEEEE00800402151F0100FF01301000216514EEEEEEEEEEEE00010502151F0300FF01241100216514EEEEEEEEEEEE00020502151F0200FF01471300216514EEEEEEEEEEEE00040502151F0200FF01061300216514EEEEEEEEEEEE00080502151F0200FF01191200216514EEEEEEEEEEEE00100502151F0100FF01060800216514EEEEEEEEEEEE00200502151F0200FF01170600216514EEEEEEEEEEEE00400502151F0200FF01590500216514EEEEEEEEEEEE00800502151F0100FF01030800216514EEEEEEEEEEEE00F016");
			frameLog.setLog_datetime("2014-05-22 10:18:21:0000-"+i);
			f.add(frameLog);				
		}		
		f.ReduceData();
		f.save();
		
		
	}
	
	/**
	 * Headers are paired by index with the getter names in exportFuns, so both arrays must stay
	 * aligned.
	 */
	String[] exportAttributes = { "方向", "时间", "数据", "类型" };
	String[] exportFuns = { "getLog_dir", "getLog_datetime", "getLog_data", "getLog_type" };


	/**
	 * Returns null when there are no records; otherwise row 0 holds the headers and row i + 1
	 * holds record i, so three records give a 4 x 4 array.
	 */
	public String[][] getStringArray(){

		
		String[][] data = null;
		int aRow = frameLogList.size();

		if (aRow != 0) {// 有记录的情况下
			FrameLog frameLog = frameLogList.get(0);
			int aCol = getExportAttributes().length;
			data = new String[aRow + 1][aCol];

			for (int j = 0; j < aCol; j++) {
				data[0][j] = getExportAttributes()[j];
			}
			for (int i = 0; i < aRow; i++) {
				for (int j = 0; j < aCol; j++) {
					String fun = getExportFuns()[j];

					frameLog = frameLogList.get(i);
					try {
						// A missing or failing getter prints its stack trace and leaves that cell
						// null.
						data[i + 1][j] = (String) frameLog.getClass().getMethod(fun)
								.invoke(frameLog);
					} catch (IllegalArgumentException e2) {
						e2.printStackTrace();
					} catch (SecurityException e2) {
						e2.printStackTrace();
					} catch (IllegalAccessException e2) {
						e2.printStackTrace();
					} catch (InvocationTargetException e2) {
						e2.printStackTrace();
					} catch (NoSuchMethodException e2) {
						e2.printStackTrace();
					}
				}
			}

		}
		return data;
		
	}
	
	
	public String[] getExportAttributes() {
		return exportAttributes;
	}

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
