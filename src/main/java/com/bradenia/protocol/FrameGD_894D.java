/*
 * Converts one meter's settings between a Meter, a set of string fields and a hex text record. The
 * Meter constructor overwrites the init() defaults from the meter. getFrameGD_894E writes, in
 * order: sequence, address, phase/switch byte, four reply words, ratio, protocol byte, trip word
 * and collector address, byte-reversing the multi-byte fields. The String constructor reads that
 * layout back after a two-character flag that getFrameGD_894E does not write, and getMeter turns
 * the fields into a new Meter.
 */
package com.bradenia.protocol;

import com.bradenia.entity.SoftFinalVar;
import com.bradenia.json.Meter;
import com.bradenia.util.DataConvert;
import com.bradenia.util.Debug;

//激活下行报文
public class FrameGD_894D {
	private String opType; //标记
	private String no;  //序号
	private String addr;  //地址
	private String new_phase;  //新的相位
	private String new_switchFun;//开关阀

	private String reply1,reply2,reply3,reply4; //应答字

	private String ct;  //电流变比
	private String mea_commType; //通讯类型
	private String mea_meterType;//电表类型
	private String mea_totalType;//总表分表标记
	private String autoRelay; //自动脱扣设置字
	private String collectorAddr; //采集器表号

	
	public FrameGD_894D()
	{
		init();
	}
	private void init()
	{
		// Defaults keep every field non-null; "FFFFFFFFFFFF" in collectorAddr means no collector
		// is set, which getFrameGD_894E and getMeter both test for.
		opType = "0";
		no = "1";
		addr = "123";
		new_phase = "0";
		new_switchFun = "1";
		reply1 = "FFFF";
		reply2 = "FFFF";
		reply3 = "FFFF";
		reply4 = "FFFF";
		ct = "1";
		mea_commType = "2";
		mea_meterType = "1";
		mea_totalType = "0";
		autoRelay = "00000000000000";
		collectorAddr = "FFFFFFFFFFFF";
	}
	//获取激活帧文本
	public String getFrameGD_894E(Boolean NewGD)
	{		
		String str = "";
		//序号
		str += DataConvert.reverseString(DataConvert.String2HexString(no, 4));//序号
		//地址
		str += DataConvert.reverseString(DataConvert.fillWith0(addr,12));//表号
		//切断传感
		String aTemp = "";
		// The byte is 5 zero bits, 1 switch bit and 2 phase bits; IntToBinString keeps only the
		// low bits, so phase 4 would be written as 00. Example: phase 0 and switch 1 give
		// 00000100, written "04".
		aTemp = DataConvert.IntToBinString(DataConvert.String2Int(new_phase), 2);
		aTemp = DataConvert.IntToBinString(DataConvert.String2Int(new_switchFun), 1)+aTemp;
		aTemp = "00000" + aTemp;
		str += DataConvert.binStr2HexString(aTemp,2);
		//应答字
		str += DataConvert.reverseString(reply1);
		str += DataConvert.reverseString(reply2);
		str += DataConvert.reverseString(reply3);
		str += DataConvert.reverseString(reply4);
		//电流变比
		str += DataConvert.reverseString(DataConvert.int2BCDString(DataConvert.String2Int(ct), 4));
		//通讯规约
		aTemp = "";
		// From high to low the bits are the total bit, 4 meter-type bits and 3 comm-type bits;
		// total 0, meter type 1 and comm type 2 give 00001010, written "0A".
		aTemp = DataConvert.IntToBinString(DataConvert.String2Int(mea_commType), 3);
		aTemp = DataConvert.IntToBinString(DataConvert.String2Int(mea_meterType), 4) + aTemp;
		aTemp = DataConvert.IntToBinString(DataConvert.String2Int(mea_totalType), 1) + aTemp;
		str += DataConvert.binStr2HexString(aTemp,2);
		//自动脱扣
		str += autoRelay;
		//采集器表号
		if(collectorAddr.equals("FFFFFFFFFFFF"))
		{
			// The no-collector marker is copied as it is; a real address is zero-padded to 12
			// decimal digits and byte-reversed, so it must be all digits or Long.parseLong throws.
			str += collectorAddr;
		}
		else
		{
			str += DataConvert.reverseString(DataConvert.fillWith0(collectorAddr,12));
		}
		if(NewGD)
		{
			// NewGD records carry one extra byte, making 68 characters instead of 66, and the
			// filler records in FrameGD_894DList come in the same two lengths.
			str += "00";
		}

		return str;
	}
	public FrameGD_894D(Meter meter,Boolean NewGD) {
		super();
		init();
		//标记
		opType = meter.getFlag();
		//序号
		no = meter.getMeasureNo();
		//地址
		addr = meter.getMeterCode();
		//采集器号
		String aTemp = meter.getCollectCode();
		if(aTemp != null && !aTemp.equals(""))
		{
			mea_commType = "1";
			collectorAddr = aTemp;
		}
		//总表分表类型
		if(meter.getUsrMeterType().equals("0"))
			mea_totalType = "1";
		//电表类型
		if(NewGD)
		{
			// With NewGD the code table follows the protocol type, so getProtocolType() must not
			// be null; any value other than "645-2007" uses Meter97_MeterType.
			if(meter.getProtocolType().equals("645-2007"))
			{
				mea_meterType = SoftFinalVar.getCode("Meter07_MeterType", meter.getMeterType());
			}
			else
			{
				mea_meterType = SoftFinalVar.getCode("Meter97_MeterType", meter.getMeterType());
			}
		}
		else
		{
			mea_meterType = SoftFinalVar.getCode("MeterTypeCode", meter.getMeterType());
		}

	}
	public Meter getMeter()
	{
		Meter meter = new Meter();
		meter.setMeterCode(addr);
		meter.setMeasureNo(no);
		if(!collectorAddr.equals("FFFFFFFFFFFF"))
		{
			meter.setCollectCode(collectorAddr);
		}
		meter.setArchiveType("2"); //补录
		// A total bit of 1 maps to "总"; any other value, including the default 0, maps to "分".
		if(mea_totalType.equals("1"))
		{
			meter.setUsrMeterType("总");
		}
		else
		{
			meter.setUsrMeterType("分");
		}
		meter.setArchiveType("2");
		meter.setMeterType(SoftFinalVar.getCode("MeterTypeNote", mea_meterType));
		meter.setProtocolType(SoftFinalVar.getCode("MeterProtocolNote", mea_meterType));	
		return meter;
	}
	//由报文构造激活报文
	public FrameGD_894D(String frame)
	{
		String aTemp = "";
		// After spaces are removed the text needs at least 68 characters or substring throws;
		// characters past 68 are ignored.
		frame = frame.replaceAll(" ", "");
		
		//标记
		aTemp = frame.substring(0, 2);
		opType = aTemp;
		//序号
		aTemp = frame.substring(2,6);
		aTemp = DataConvert.reverseString(aTemp);
		// The sequence bytes are reversed, read as hex and stored as 4 decimal digits: "0100"
		// becomes "0001", which getFrameGD_894E turns back into "0100".
		no = DataConvert.hexString2String(aTemp, 4);
		//表号
		aTemp = frame.substring(6,18);
		addr = DataConvert.reverseString(aTemp);
		//切断传感
		String aBinTemp = "";
		aTemp = frame.substring(18,20);
		aBinTemp = DataConvert.hexString2BinString(aTemp,8);
		// Bits are indexed from the high end: "04" gives 00000100, so phase is bits 6-7 (0) and
		// switch is bit 5 (1).
		new_phase = DataConvert.BinStr2String(aBinTemp.substring(6,8),1);
		new_switchFun = DataConvert.BinStr2String(aBinTemp.substring(5,6),1);

		//应答字
		reply1 = DataConvert.reverseString(frame.substring(20,24));
		reply2 = DataConvert.reverseString(frame.substring(24,28));
		reply3 = DataConvert.reverseString(frame.substring(28,32));
		reply4 = DataConvert.reverseString(frame.substring(32,36));

		//电流变比
		ct = DataConvert.reverseString(frame.substring(36,40));
		
		//通讯规约
		aTemp = frame.substring(40,42);
		aBinTemp = DataConvert.hexString2BinString(aTemp,8);
		mea_commType = DataConvert.BinStr2String(aBinTemp.substring(5,8),1);
		mea_meterType = DataConvert.BinStr2String(aBinTemp.substring(1,5),2);
		mea_totalType = DataConvert.BinStr2String(aBinTemp.substring(0,1),1);

		//自动脱扣设置字
		autoRelay = frame.substring(42,56);

		//采集器号
		collectorAddr = DataConvert.reverseString(frame.substring(56,68));

	}
	public static void main(final String[] args)
    {
		// Round trip of a sample record: the second printed line equals the first without its
		// leading "00" flag, because getFrameGD_894E does not write opType.
		String str = "00"+
        		 "0100"+
        		 "230100000000"+
        		 "04"+
        		 "FFFFFFFFFFFF"+
        		 "FFFF"+
        		 "0100"+
        		 "0A"+
        		 "00000000000000"+
        		 "FFFFFFFFFFFF";
		FrameGD_894D frameGD_894D = new FrameGD_894D(str);
		Debug.print(str);
		Debug.print(frameGD_894D.getFrameGD_894E(false));
    }
}
