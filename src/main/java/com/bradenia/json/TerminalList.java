/*
 * Keeps terminal records in an inner List<Terminal> and converts it to and from a JSON array with
 * Gson. Records are looked up by ID or by terminalCode0xH. Although the class extends ArrayList,
 * only size and add(Terminal) reach the inner list. Other inherited ArrayList methods work on the
 * superclass's own storage, which this class never fills.
 */
package com.bradenia.json;

import com.bradenia.fio.FileToRead;
import com.bradenia.fio.FileToWrite;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TerminalList extends ArrayList {

	private List<Terminal> terminalList = new ArrayList<Terminal>();

	/**
	 * Fills the list with two sample terminals in memory only. Nothing is written until
	 * saveTerminals is called.
	 */
	TerminalList() {
		Terminal name = new Terminal();
		name.setID("118");
		name.setTerminalCode0xH("3702907B");
		name.setTerminalCode("370236987");
		name.setDistinct("技术部");
		name.setAddr("一楼大厅");
		name.setPlcType("1");
		name.setFactoryType("1");
		name.setUseTime("2013-10-16");
		name.setGisInfo("0,0");
		name.setTerminalType("1");
		name.setRtAddr("0A23FF10");
		name.setProtocolType("02");
		terminalList.add(name);

		name = new Terminal();
		name.setID("168");
		name.setTerminalCode0xH("3702907C");
		name.setTerminalCode("370236988");
		name.setDistinct("研发中心");
		name.setAddr("五楼大厅");
		name.setPlcType("1");
		name.setFactoryType("1");
		name.setUseTime("2013-10-15");
		name.setGisInfo("5,1");
		name.setTerminalType("1");
		name.setRtAddr("0A23FF11");
		name.setProtocolType("10");
		terminalList.add(name);
	}
	/**
	 * Ignores the argument: the content always comes from arc\ plus SoftParameter's terminal file
	 * name, the same file saveTerminals writes.
	 */
	public TerminalList(String s) {
		String content = FileToRead.readLocalFile1("arc\\" + SoftParameter.getInstance().getARCHIVE_TERMINAL());
		converFormString(content);
	}

	public TerminalList(String s,int i) {
		converFormString(s);
	}

	/**
	 * Null or empty text gives an empty list. Any other text replaces the whole list with Gson's
	 * parse.
	 */
	public void converFormString(String s) {
		if (s == null
				|| s.equals(""))
			terminalList = new ArrayList<Terminal>();
		else
			terminalList = new Gson().fromJson(s, new TypeToken<List<Terminal>>() {
			}.getType());
	}

	public List<Terminal> getTerminalList() {
		return this.terminalList;
	}

	public void saveTerminals() {
		String jsonStr = "";
		jsonStr = converToString();
		FileToWrite.writeLocalFile1(
				"arc\\" + SoftParameter.getInstance()
						.getARCHIVE_TERMINAL(), jsonStr);
	}

	public String converToString() {
		return new Gson().toJson(terminalList);
	}

	/**
	 * The loop does not stop at a match, so with duplicate IDs the last one wins. When nothing
	 * matches, a blank Terminal is returned instead of null.
	 */
	public Terminal getOneTerminal(String ID) {
		Terminal terminal_ = new Terminal();
		for (Terminal name : terminalList) {
			if (name.getID().equals(ID))
				terminal_ = name;
		}
		return terminal_;
	}
	
	/**
	 * Returns the first exact, case-sensitive match, or null when there is none. add relies on
	 * that null to reject duplicates.
	 */
	public Terminal getTerminalByCode(String terminalCode) {
		Terminal terminal_ = null;
		for (Terminal name : terminalList) {
			if (name.getTerminalCode0xH().equals(terminalCode)){
				terminal_ = name;
				break;
			}
		}
		return terminal_;
	}

	/**
	 * Example: with IDs 118, 168 and 9 in that order, tempID moves from 1 to 118 and then to 168,
	 * and 9 loses on length, giving 169. An empty list gives 2.
	 */
	public String getUseableID() {
		String tempID = "1";
		for (Terminal name : terminalList) {
			// 按数值比较：位数多者大，位数相同再按字典序
			if (tempID.length() < name.getID().length()
					|| (tempID.length() == name.getID().length() && tempID.compareTo(name.getID()) < 0))
				tempID = name.getID();
		}
		tempID = String.valueOf(Integer.parseInt(tempID) + 1);
		return tempID;
	}

	/**
	 * The new terminal is appended at the end, not put in the old slot. Returning at once ends the
	 * loop before the iterator moves over the changed list.
	 */
	public Boolean setElemment(String ID, Terminal newTerminal) {
		for (Terminal name : terminalList) {
			if (name.getID().equals(ID)) {
				terminalList.remove(name);
				terminalList.add(newTerminal);
				return true;
			}
		}
		return false;
	}

	public void add(Terminal terminal) {
		Terminal terminal_=getTerminalByCode(terminal.getTerminalCode0xH() );
		if(terminal_==null){
			terminalList.add(terminal);
		}
	}

	@Override
	public int size() {
		return terminalList.size();
	}

	/**
	 * Removes only the first match and returns at once, for the same iterator reason as
	 * setElemment.
	 */
	public Boolean removeOneTerminal(String ID) {
		for (Terminal name : terminalList) {
			if (name.getID().equals(ID)) {
				terminalList.remove(name);
				return true;
			}
		}
		return false;
	}

	public static void main(String[] args) {
		TerminalList terminalList = new TerminalList("");
		String jsonStr = terminalList.converToString();
		System.out.println(jsonStr);
		terminalList.saveTerminals();
	}

}
