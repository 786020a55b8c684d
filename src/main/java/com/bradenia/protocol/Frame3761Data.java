/*
 * Holds a frame's application-layer fields as hex and digit strings, and both decodes a received
 * frame and assembles one to send. frame2Data splits the header bytes into AFN, the sequence-byte
 * bits, DA and DT. frame2DataUnit then strips trailing TP, EC and PW according to flags from
 * AFNDataList and passes the rest to getAnalysedData. getAnalysedData walks a comma-separated
 * field description and calls getData for each field; getData shares the read position dataLen and
 * the text buffer analysedData with it, so both are reset at the start of every parse.
 * getFrame3761Data goes the other way, joining AFN, the rebuilt sequence byte, the encoded DA and
 * DT, the data unit and the trailing fields.
 */
package com.bradenia.protocol;

import com.bradenia.json.AFNDataList;
import com.bradenia.util.DataConvert;
import com.bradenia.util.Debug;
import com.bradenia.util.Encode;

public class Frame3761Data {
	private String AFN;
	// 报文计数,流水号，序列计数
	String seq; 
	/**
	 * tpv, con and the two-character firfin hold bits of the sequence byte as "0"/"1" characters;
	 * frame2Data fills them and getSeq packs them back together with the low four bits of seq.
	 */
	String tpv;
	String firfin;
	String con;
	String DA; //目标通信地址
	String DT;//目标数据单元标识
	String dataUnit;
	String PW;
	String PFC;
	String TP;
	String delay;
	String frameProtocol; //帧协议类型
	String showData;	//数据分析后轮显示的值
	String TPData;
	String ECData;	//数据分析后EC数据
	/*
	 * 分析后的数据
	 */
	String analysedData="";	
	/*
	 * 数据分析时 各数据长度的中间值
	 */	
	int dataLen=0;
	
	
	public Frame3761Data() {
		AFN = "0C";
		seq = "0";
		tpv = "0";
		firfin="11";
		DA="0";
		DT="2";
		dataUnit = "";
		PW="00000000000000000000000000000000";
		PFC = "";
		TP = "";
		delay="";
		con="0";
		showData = "";		
	}
	/**
	 * 解析应用层数据
	 * @param data
	 * @param ACD
	 * @param DIR
	 */
	public void frame2Data(String data,String ACD,String DIR){
			AFN= data.substring(0,2);
			// The second byte is read as eight bit characters: tpv, two firfin bits, con, then
			// four sequence bits; e.g. byte 65 gives 01100101, so tpv 0, firfin 11, con 0 and
			// sequence 5.
			String aTemp = data.substring(2,4);
			aTemp = DataConvert.hexString2BinString(aTemp,8);
			tpv = aTemp.substring(0, 1);
			firfin=aTemp.substring(1,3);
			con=aTemp.substring(3, 4);
			aTemp=aTemp.substring(4, 8);
			seq=DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp), 2);
			// DA and DT arrive low byte first, so each byte pair is swapped to put the group byte
			// on the left, as frame2DA and frame2DT expect.
			DA = frame2DA(data.substring(6,8)+data.substring(4,6));
			DT = frame2DT(data.substring(10,12)+data.substring(8,10));
			// a received frame carries a password only where frame2DataUnit finds one
			PW = "";
			// For AFN 00 only DT 0001 and 0002 set a display text and the data unit is not parsed;
			// for other AFNs everything from the seventh byte on is handed to frame2DataUnit.
			if(AFN.equals("00")){
				if(DT.equals("0001"))showData = "确认";
				if(DT.equals("0002"))showData = "否认";
			}else{
				dataUnit = frame2DataUnit(data.substring(12,data.length()),ACD,DT,DIR);
				
			}
	}

	/**
	 * 帧数据的信息点标识解析
	 * @param data
	 * @return
	 */
	public static String frame2DA(String data){
		String str ="";
		// An all-zero DA decodes to "0"; otherwise the right byte is a bit mask whose position
		// comes from Encode.getBitPos, the left byte is a group counted from 1, and the point is
		// (group-1)*8 plus that position.
		if(DataConvert.hexString2Int(data)==0){
			str="0";
		}else{
			String aDA1 = DataConvert.rightString(data, 2);
			String aDA2 = DataConvert.leftString(data, 2);
			aDA1 = Encode.getBitPos(aDA1);
			str = DataConvert.int2BCDString((DataConvert.hexString2Int(aDA2)-1)*8+DataConvert.String2Int(aDA1),4);
		}
		return str;
	}
	public void setAFN(String afn){
		AFN = afn;
		// Besides storing the code, AFN 05 and 01 set con to 1, AFN 10 sets it to 0, and the
		// listed codes clear PW so getFrame3761Data appends none; other codes leave con and PW as
		// they were.
		if(AFN.equals("05")||AFN.equals("01"))
			con="1";
		if(AFN.equals("10"))
			con="0";
		if(AFN.equals("0C")||AFN.equals("0D")||AFN.equals("09")||AFN.equals("0A")||AFN.equals("00"))
			//空密码
			PW="";
	}
	/**
	 * 帧数据的数据单元标识解析
	 * @param data
	 * @return
	 */
	public String frame2DT(String data){
		String str ="";
		// Unlike frame2DA the group byte is not reduced by one: DT is group*8 plus the bit
		// position; an all-zero pair gives "0".
		if(DataConvert.hexString2Int(data)==0){
			str="0";
		}else{
			String aDT1 = DataConvert.rightString(data, 2);
			String aDT2 = DataConvert.leftString(data, 2);
			aDT1 = Encode.getBitPos(aDT1);
			str = DataConvert.int2BCDString(DataConvert.hexString2Int(aDT2)*8+DataConvert.String2Int(aDT1),4);
		}
		return str;
	}
	
	public String frame2DataUnit(String data,String ACD, String DT,String DIR){
		String dataBak = data;
		// An empty data unit returns "" and shows "无数据" without looking up any flags.
		if(data.length()==0){
			dataUnit = data;
			showData = "无数据";
			return "";
		}
		/*
		 * 去掉末尾的TP、EC、PW
		 */
		String ECFlag =AFNDataList.getInstance().getECFlag("02",AFN,DIR);
		String TPFlag = AFNDataList.getInstance().getTPFlag("02",AFN,DIR);
		String PWFlag = AFNDataList.getInstance().getPWFlag("02",AFN,DIR);
		if(TPFlag.equals("1")){
			if(tpv.equals("1")){
				TPData = data.substring(data.length()-12,data.length());
				data = data.substring(0,data.length()-12);
			}
		}
		if(ECFlag.equals("1")){
			if(ACD.equals("1")){
				ECData = data.substring(data.length()-4,data.length());
				data = data.substring(0,data.length()-4);
			}
		}
		// The PW length follows frameProtocol: "01" cuts 4 hex characters, "02" cuts 32, and any
		// other value leaves PW and the data unchanged.
		if(PWFlag.equals("1")){		//含有PW
			if(frameProtocol.equals("01")){ //2字节PW
				PW = data.substring(data.length()-4,data.length());
				data = data.substring(0,data.length()-4);
			}
			if(frameProtocol.equals("02")){ //16字节PW
				PW = data.substring(data.length()-32,data.length());
				data = data.substring(0,data.length()-32);
			}
		}
		// The format describes the remaining data unit field by field for this AFN, direction and
		// DT; a null or empty format makes getAnalysedData return the data reversed.
		String dataFormat = AFNDataList.getInstance().getDataFormat("02",AFN,DIR,DT);
		if(dataFormat!=null&&!dataFormat.equals("")){
			System.out.println("Frame3761Data.frame2Data Unit"+dataFormat);
		}else{
			System.out.println("Frame3761Data.frame2Data Unit is null");
		}
		dataUnit = data;
		// If parsing throws, the trace is printed and showData keeps its earlier value, while
		// dataUnit already holds the stripped data.
		try {
			showData = getAnalysedData(data,dataFormat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataUnit;
	}
	
	/**
	 * 数据内容分析
	 * @param data
	 * @param dataFormat
	 * @return 返回分析后的内容
	 */
	public String getAnalysedData(String data, String dataFormat){
		analysedData = "";
		// each parse reads its data from the start
		dataLen=0;
		String ret="";
		if(data==null||data.equals("")){
			analysedData ="无数据";
			return analysedData;
		}
		if(dataFormat==null||dataFormat.equals("")){ //无分析数据 只是反向
			return DataConvert.reverseString(data);
		}
		// Each item is either a timestamp marker containing 数据时标, which reads fixed D fields, or
		// title:format; a title containing L1 names, after its dash, a count field whose value
		// sets how many times the following items repeat.
		String d[] = dataFormat.split(",");
		String d1 ="";
		String d2 ="";
		for (int i = 0; i < d.length; i++) {
			d1 = "";d2="";
			if(d[i].indexOf("数据时标")>=0){//数据时标
				if(d[i].indexOf("日冻结")>=0){
					d1 = "日冻结时标";
					d2 = "DDDDDD";
					getData(data, d2, d1,0,0);
				}
				if(d[i].indexOf("月冻结")>=0){
					d1 = "月冻结时标";
					d2 = "DDDD";
					getData(data, d2, d1,0,0);
				}
				// A curve timestamp reads three fields in a row: a ten-character start time, then
				// NN density and NN point count.
				if(d[i].indexOf("曲线")>=0){
					d1 = "曲线起始时间";
					d2 = "DDDDDDDDDD";
					getData(data, d2, d1,0,0);
					d1 = "密度";
					d2 = "NN";
					getData(data, d2, d1,0,0);
					d1 = "点数";
					d2 = "NN";
					getData(data, d2, d1,0,0);
				}
			}else{
				d1 = d[i].split(":")[0];
				d2 = d[i].split(":")[1];
				if(d1.indexOf("电表")>=0){
					
				}
				if(d1.indexOf("L1")>=0){
					d1 = d1.split("-")[1];
					String str ="";
					// The count is taken from the value getData returns, which is a decimal string
					// for NN formats.
					str= getData(data, d2, d1,0,0);
					int L1 = DataConvert.String2Int(str);
					// A zero count sets i to d.length, so every later item in the format is
					// skipped and parsing ends.
					if(L1!=0){
					int i1=0;
					int old_i = i;
					// Each pass restarts at old_i and reads items up to one whose title contains
					// C1E; each item without C1 moves old_i on, so later passes start that many
					// items further along, while C1 items are read again with pass number i1 for
					// their prefix.
					while(i1<L1){
						i=old_i;
						d1 = d[i+1].split(":")[0];
						d2 = d[i+1].split(":")[1];
						while(d1.indexOf("C1E")<0){
							getData(data, d2, d1,i1,0);
							i++;
							if(d1.indexOf("C1")<0)old_i++;
							d1 = d[i+1].split(":")[0];
							d2 = d[i+1].split(":")[1];
						}
						//C1内容循环
						if(d1.indexOf("C1")>=0){ //有C1内容
							int i2 = 0;
							if(d1.indexOf("L2")>=0){ //是L1下L2节点的长度
								//L2面
								String str1 = getData(data, d2, d1,i1,0);
								int L2 = DataConvert.String2Int(str1);
								i++;
								int old_i2 = i;
								while(i2<L2){
									i=old_i2;
									d1 = d[i+1].split(":")[0];
									d2 = d[i+1].split(":")[1];
									while(d1.indexOf("C2E")<0){
										getData(data, d2, d1,i1,i2);
										i++;
										if(d1.indexOf("C2")<0)old_i2++;
										d1 = d[i+1].split(":")[0];
										d2 = d[i+1].split(":")[1];
									}
									if(d1.indexOf("C2")>=0){//C2
										getData(data, d2, d1,i1,i2);
										i2++;
									}else{
										getData(data, d2, d1,i1,0);
										old_i2++;
									}
								}
							}else{
								getData(data, d2, d1,i1,0);
							}
							i1++;
						}else{ //无C1
							getData(data, d2, d1,0,0);
							old_i++;
						}
					}
					i++;
					}else{
						i=d.length;
					}
				 
				}else{
						getData(data, d2, d1,0,0);				
				}
			}
		}
		// Drops the newline that getData appends after the last field.
		ret = analysedData.substring(0, analysedData.length()-1);
		return ret;
	}
	/**
	 * 根据dataFormat的内容格式解析data数据
	 * @param data  原数据
	 * @param format 数据格式描述
	 * @param title	数据内容描述
	 * @param L1no	L1内容的序号
	 * @param L2no  L2内容的序号
	 * @return
	 */
	private String getData(String data,String format,String title,int L1no,int L2no){
		// Reads format.length() hex characters at the shared position dataLen, so fields must be
		// requested in the order they lie in the data; the slice is then reversed with
		// reverseString.
		String temp =data.substring(dataLen, dataLen+format.length());
		temp = DataConvert.reverseString(temp);
		if(format.indexOf("DD")>=0){
		}
		// NN fields become a decimal string, AA fields are reversed back and turned from ASCII hex
		// into text, and DD fields keep the reversed hex.
		if(format.indexOf("NN")>=0){
			temp =DataConvert.hexString2Int(temp)+""; //转化为数字值
		}
		if(format.indexOf("AA")>=0){ 		
			temp = DataConvert.reverseString(temp);
			temp = DataConvert.asciiHex2String(temp)+"";
		}
		String str = "";
		// A dashed title uses the part after the dash as label; C2 prefixes the inner number, then
		// C1 prefixes the outer one, so a title with both, L1no 1 and L2no 2, gives
		// "--2----3--label".
		if(title.indexOf("-")>=0){
			str = title.split("-")[1];
			if(title.indexOf("C2")>=0)
				str = "--"+(L2no+1)+"--"+str;
			if(title.indexOf("C1")>=0)
				str="--"+(L1no+1)+"--"+str;
		}else 
			str = title;
		
		// The returned value lets the caller use the field as a count.
		analysedData+=str+"["+temp+"]\n";

		dataLen+=format.length();
		return temp;
	}
	
	/**
	 * 获得完整的数据帧内容
	 * @return
	 */
	public String getFrame3761Data(){
		String str = "";
		String aSeq = getSeq();
		String aDA = getDA();
		String aDT = getDT();
		String aData = getData();
		// Empty PFC, TP or delay fields add nothing to the result.
		str = AFN+aSeq+aDA+aDT+aData+PW+PFC+TP+delay;
		
		return str;
	}
	
	/**
	 * 由tpv、firfin、con和序列组成序列字节
	 * @return
	 */
	private String getSeq(){
		String str="";
		// Only the low four bits of seq are kept, with tpv, firfin and con placed before them;
		// e.g. 0, 11, 0 and bits 0101 give 01100101, i.e. hex 65.
		String aSeq = DataConvert.IntToBinString(DataConvert.String2Int(seq));
		aSeq = DataConvert.rightString(aSeq,4);
		str = tpv+firfin+con+aSeq;
		str = DataConvert.int2HexString(DataConvert.BinStrToInt(str), 2);
		return str;
	}
	public void setDA(String da){
		DA = da;
	}
	public String getDA(){
		return getDA(DataConvert.String2Int(DA));
	}
	/**
	 * Returns the stored point number, whereas getDA returns its encoded bytes.
	 */
	public String getUsrDA(){
		return DA;
	}
	public String getUsrDT(){
		return DT;
	}
	public String getDA(int data){
		String str ="";
		int aDA= data;
		int aDA2=0;
		int aDA1=0;
		// Point 0 encodes as two zero bytes; otherwise the mask has bit (n-1)%8 set and the group
		// is (n-1)/8+1, mask written first; e.g. n=10 gives "0202".
		if(aDA==0){
			aDA2=0;
			aDA1=0;
		}else{
			aDA2 = (aDA-1)/8+1;
			aDA1 = (aDA-1)%8;
			aDA1 = 1<<aDA1;
		}
		str = DataConvert.int2HexString(aDA1, 2)+DataConvert.int2HexString(aDA2, 2);
		return str;
	}
	/**
	 * 获取连续的DA
	 * @param nextNum
	 * @return
	 */
	public String getMultNextDA(int nextNum){
		String str ="";
		int aDa = DataConvert.String2Int(DA);
		String da1 ="";
		String da2 ="";
		String da10="";
		// Yields one DA+DT pair for each point after the current DA, nextNum-1 pairs in all; e.g.
		// DA 3 with nextNum 3 gives points 4 and 5, and a nextNum of 1 or less gives "". da2+da1
		// keeps getDA's byte order.
		for (int i = aDa+1; i < aDa+nextNum; i++) {
			da1 = getDA(i).substring(2, 4);
			da2 = getDA(i).substring(0, 2);
			str+=da2+da1+getDT();
			da10 = da1;
		
		}
		return str; 
	}
	/**
	 * 返回连续的不包含DI的内容
	 * @param nextNum
	 * @param data
	 * @return
	 */
	public String getMultNextUnit(int nextNum,String data){
		String str ="";
		int aDa = DataConvert.String2Int(DA);
		String da1 ="";
		String da2 ="";
		String da10="";
		// Uses the same point range as getMultNextDA and appends data after each DA+DT pair.
		for (int i = aDa+1; i < aDa+nextNum; i++) {
			da1 = getDA(i).substring(2, 4);
			da2 = getDA(i).substring(0, 2);
			str+=da2+da1+getDT()+data;
			da10 = da1;
		}
		return str; 
	}
	
	public String getDT(){
		String str ="";
		// DT 0 encodes as 0000; otherwise the group byte is (n-1)/8, without the +1 used in getDA;
		// e.g. n=10 gives mask 02 and group 01, so "0201".
		if(DataConvert.String2Int(DT)==0){
			str="0000";
		}else{
			int aDT = DataConvert.String2Int(DT);
			int aDT2 = (aDT-1)/8;
			int aDT1 = (aDT-1)%8;
			aDT1 = 1<<aDT1;
			str = DataConvert.int2HexString(aDT1, 2)+DataConvert.int2HexString(aDT2, 2);
		}
		return str;
	}
	
	private String getData(){
		
		String str="";
		str = dataUnit;
		return str;
	}
	/**
	 * 测试DT的帧格式的正确面
	 * @param args
	 */
	public static void main(String[] args) {
		Frame3761Data frame3761Data = new Frame3761Data();
		// Round-trips DT 0 to 2040 through getDT and frame2DT, printing the three forms for any
		// mismatch and "ok" for each match.
		for (int i = 0; i <=2040; i++) {
			frame3761Data.DT = DataConvert.int2BCDString(i, 4);;
			// getDT is low byte first, as sent; frame2DT takes the group byte first
			String aDT = DataConvert.rightString(frame3761Data.getDT(), 2) + DataConvert.leftString(frame3761Data.getDT(), 2);
			if(!frame3761Data.DT.equals(frame3761Data.frame2DT(aDT)))
			{
				Debug.print(frame3761Data.DT);
				Debug.print(frame3761Data.getDT());
				Debug.print(frame3761Data.frame2DT(aDT));				
			}else
				Debug.print("ok"+frame3761Data.DT);
		}
			
	}
	public String getAFN() {
		return AFN;
	}

	public String getTpv() {
		return tpv;
	}

	public String getFirfin() {
		return firfin;
	}

	public String getCon() {
		return con;
	}

	public String getDataUnit() {
		return dataUnit;
	}

	public String getPW() {
		return PW;
	}

	public String getPFC() {
		return PFC;
	}

	public String getTP() {
		return TP;
	}

	public String getDelay() {
		return delay;
	}

	public String getFrameProtocol() {
		return frameProtocol;
	}

	public String getShowData() {
		return showData;
	}
	
	
}
