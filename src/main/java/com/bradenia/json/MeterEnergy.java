/*
 * Holds one meter energy reading as strings: a total, four data values, and codes for freeze,
 * energy and power type. Each reading is tagged with a meter code, a measure number, a terminal
 * and dates. Instances sort by measure number, then meter code, then reception date, each compared
 * as text joined without separators.
 */
package com.bradenia.json;

import com.bradenia.util.DataConvert;

/**
 * 电能量数据存储对象<P>
 */
public class MeterEnergy implements Comparable<MeterEnergy>
{
	/**
	 * ID and date start as empty strings; terminalID and terminalDate stay null until set.
	 */
	private String ID = "";
    private String terminalID;
    private String meterCode;
    private String measureNo;
    private String terminalDate;
    private String date = ""; //接收数据的日期。
    private String dataSum;//总电能
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String freezeType;//1:实时召数据;2:日冻结;3:月冻结
    private String energyType;//1:正向数据;2:反向数据
    private String powerType;//1:有功;2:无功


	public final static String FREEZETYPE_CUR = "1";
	public final static String FREEZETYPE_DAY = "2";
	public final static String FREEZETYPE_MON = "3";
	
	public final static String ENERGYTYPE_NOR = "1";
	public final static String ENERGYTYPE_REV = "2";
	
	public final static String POWERTYPE_ACTI = "1";
	public final static String POWERTYPE_REAC = "2";
	
    
    /**
     * 默认构造函数。<P>
     */
    public MeterEnergy()
    {
    	// measureNo starts as four characters, the width its setter passes to fillWith0, and all
    	// reading values start at "0".
    	meterCode = "";
    	measureNo = "0000";
    	dataSum = "0";
    	data1 = "0";
    	data2 = "0";
    	data3 = "0";
    	data4 = "0";
    	freezeType = "日冻结";
    	energyType = ENERGYTYPE_NOR;
    	powerType = POWERTYPE_ACTI;
    }
    
    public String getDate()
    {
    	return date;
    }

    public void setDate(String date)
    {
    	this.date = date;
    }

	/**
	 * @return the meterCode
	 */
	public String getMeterCode() {
		return meterCode;
	}

	/**
	 * @param meterCode the meterCode to set
	 */
	public void setMeterCode(String meterCode) {
		// Passes the code through DataConvert.fillWith0 with width 12, so the stored value can
		// differ from the argument.
		this.meterCode = DataConvert.fillWith0(meterCode,12);
	}
	
	
	public String getMeasureNo() {
		return measureNo;
	}

	public void setMeasureNo(String measureNo) {
		this.measureNo = DataConvert.fillWith0(measureNo, 4);
	}

	public String getDataSum() {
		return dataSum;
	}

	public void setDataSum(String dataSum) {
		this.dataSum = dataSum;
	}

	public String getData1() {
		return data1;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}

	public String getData2() {
		return data2;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public String getData3() {
		return data3;
	}

	public void setData3(String data3) {
		this.data3 = data3;
	}

	public String getData4() {
		return data4;
	}

	public void setData4(String data4) {
		this.data4 = data4;
	}

	public String getFreezeType() {
		return freezeType;
	}

	public void setFreezeType(String freezeType) {
		this.freezeType = freezeType;
	}

	public String getEnergyType() {
		return energyType;
	}

	public void setEnergyType(String energyType) {
		this.energyType = energyType;
	}

	public String getPowerType() {
		return powerType;
	}

	public void setPowerType(String powerType) {
		this.powerType = powerType;
	}

	/**
	 * Builds a key for each side from measureNo given to fillWith0 with width 12, then meterCode,
	 * then date, and compares the keys as plain strings. Since nothing separates the parts, later
	 * fields break ties cleanly only when the earlier parts have equal length on both sides. An
	 * unset date is "", so it adds nothing to the key.
	 */
	public int compareTo(MeterEnergy me){
    	
		String str = "";
	    str += DataConvert.fillWith0(this.getMeasureNo(), 12);
	    str += this.getMeterCode();
	    str += this.getDate();
	    
	    String pre2 = "";
	    pre2 += DataConvert.fillWith0(me.getMeasureNo(), 12);
	    pre2 += me.getMeterCode();
	    pre2 += me.getDate();
		
    	return str.compareTo(pre2);
    }
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTerminalID() {
		return terminalID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	/**
	 * @return the terminalDate
	 */
	public String getTerminalDate() {
		return terminalDate;
	}

	/**
	 * @param terminalDate the terminalDate to set
	 */
	public void setTerminalDate(String terminalDate) {
		this.terminalDate = terminalDate;
	}

	public static void main(String[] args) {

	}
}
