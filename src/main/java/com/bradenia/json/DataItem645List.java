/*
 * Keeps an editable list of DataItem645 records, loaded from JSON or from six built-in defaults,
 * and serializes it back with Gson. Records are looked up and replaced by their ID string and
 * counted by type, and new IDs come from getUseableID. The list field is public, so outside code
 * can replace or change it directly.
 */
package com.bradenia.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DataItem645List {
	public List<DataItem645>     			dataItem645List = new ArrayList<DataItem645>();

	// 默认数据项
	private DataItem645List() {
		// Defaults come in two groups: IDs 1 to 3 with four-character codes and type "2", and IDs
		// 4 to 6 with eight-digit codes and type "1"; each note appears once per group.
		DataItem645  dataItem645 = new DataItem645();
		dataItem645.setID("1");
		dataItem645.setDataCode("9010");
		dataItem645.setDataNote("正向有功总电能示值");
		dataItem645.setType("2");
	    dataItem645List.add(dataItem645);
	    
	    dataItem645 = new DataItem645();
		dataItem645.setID("2");
		dataItem645.setDataCode("C010");
		dataItem645.setDataNote("日期及周次");
		dataItem645.setType("2");
		dataItem645List.add(dataItem645);
		
		dataItem645 = new DataItem645();
		dataItem645.setID("3");
		dataItem645.setDataCode("C011");
		dataItem645.setDataNote("时间");
		dataItem645.setType("2");
		dataItem645List.add(dataItem645);
		
		dataItem645 = new DataItem645();
		dataItem645.setID("4");
		dataItem645.setDataCode("00010000");
		dataItem645.setDataNote("正向有功总电能示值");
		dataItem645.setType("1");
		dataItem645List.add(dataItem645);
		
		dataItem645 = new DataItem645();
		dataItem645.setID("5");
		dataItem645.setDataCode("04000101");
		dataItem645.setDataNote("日期及周次");
		dataItem645.setType("1");
		dataItem645List.add(dataItem645);
		
		dataItem645 = new DataItem645();
		dataItem645.setID("6");
		dataItem645.setDataCode("04000102");
		dataItem645.setDataNote("时间");
		dataItem645.setType("1");
		dataItem645List.add(dataItem645);
	}
	
	
	public DataItem645List(String DataItems) {
		this.dataItem645List = converDataItem645FormString(DataItems);
	}
	
	public List<DataItem645> converDataItem645FormString(String DataItems) {
		List<DataItem645> dataItem645List = null;
		// Null or empty text yields an empty list rather than going to Gson.
		if (DataItems != null && !DataItems.equals("")) {
			dataItem645List = new Gson().fromJson(
					DataItems,
					new TypeToken<List<DataItem645>>() {
					}.getType());
		} else {
			dataItem645List = new ArrayList<DataItem645>();
		}
		return dataItem645List;
	}


	public String converDataItem645ListToString() {
		
		return new Gson().toJson(dataItem645List);

	}
	
	public DataItem645 getOneDataItem645(String ID) {
		DataItem645  dataItem645 = new DataItem645();
		// There is no break, so with duplicate IDs the last match is returned; when none matches,
		// the result is a new record with all fields null, not null itself.
		for (DataItem645 item : dataItem645List) {
			if (item.getID().equals(ID)) {
				dataItem645 = item;
			}
		}

		return dataItem645;
	}
	
	/**
	 * Uses the largest ID plus one, wherever setElemment has moved it. IDs 1 to 6 give "7", and an
	 * empty list gives "2". IDs must parse as decimal integers.
	 */
	public String getUseableID() {
		String tempID = "1";
		for(DataItem645 item : dataItem645List){
			// Compares as integers, so "10" beats "9" where string comparison would not.
			if(Integer.parseInt(item.getID())>Integer.parseInt(tempID))
				tempID = item.getID();
		}
        tempID = String.valueOf(Integer.parseInt(tempID)+1);
        return tempID;
	}
	
	public int getSize(String aType) {
		int num = 0;
		for(DataItem645 dataItem645 : dataItem645List) {
		    // Counts exact string matches; with the six defaults, "1" and "2" each give 3.
		    if (dataItem645.getType().equals(aType)) {
		    	num++;
		    }
		}
		return num;
	}

	public Boolean setElemment(String ID,DataItem645 newDataItem645) {

		for (DataItem645 item : dataItem645List) {
			if (item.getID().equals(ID)) {
				// Returning right after the remove stops the for-each loop from continuing over a
				// modified ArrayList, which would throw ConcurrentModificationException. The
				// replacement goes to the end of the list, not the old position, and its own ID is
				// not checked against ID.
				dataItem645List.remove(item);
				dataItem645List.add(newDataItem645);
				return true;
			}
		}

		return false;
	}

	public static void main(String[] args) {
      String s= "[{\"ID\":\"1\",\"DataCode\":\"9010\",\"DataNote\":\"正向有功总电能示值\",\"Type\":\"2\"},{\"ID\":\"2\",\"DataCode\":\"C010\",\"DataNote\":\"日期及周次\",\"Type\":\"2\"},{\"ID\":\"3\",\"DataCode\":\"C011\",\"DataNote\":\"时间\",\"Type\":\"2\"},{\"ID\":\"4\",\"DataCode\":\"00010000\",\"DataNote\":\"正向有功总电能示值\",\"Type\":\"1\"},{\"ID\":\"5\",\"DataCode\":\"04000101\",\"DataNote\":\"日期及周次\",\"Type\":\"1\"},{\"ID\":\"6\",\"DataCode\":\"04000102\",\"DataNote\":\"时间\",\"Type\":\"1\"}]";
	  DataItem645List DataItems =new  DataItem645List(s); 
	   
	   System.out.println(DataItems.converDataItem645ListToString());
	}

}
