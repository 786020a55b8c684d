/*
 * One data item record with an ID, a data code, a note and a type; Gson uses the capitalized field
 * names as JSON keys, as in the sample string in DataItem645List.main.
 */
package com.bradenia.json;

public class DataItem645 {
	String ID;
	String DataCode;
	String DataNote;
	String Type;

	public String getDataCode() {
		return DataCode;
	}

	public void setDataCode(String dataCode) {
		DataCode = dataCode;
	}



	public String getDataNote() {
		return DataNote;
	}

	public void setDataNote( String dataNote) {
		DataNote = dataNote;
	}

	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}

	public static void main(String[] args) {
	}
}
