/*
 * Builds and parses frames carried as hex strings that start with "68" and end with "16". One
 * constructor decodes a received frame through setFrame3762: it splits the control byte into DIR,
 * PRM and commMode, then hands the information domain and data part to Frame3762Infor and
 * Frame3762Data. The other constructor turns a TerminalFunction type and function pair into AFN,
 * DT, identifiers, answer byte, address and data unit, written onto those same two helper objects.
 * getFrame3762 assembles the outgoing frame and recomputes length and checksum from getData on
 * every call. getAFN turns the stored AFN and DT codes back into readable descriptions.
 */
package com.bradenia.protocol;

import com.bradenia.entity.TerminalFunction;
import com.bradenia.util.DataConvert;

/**
 * 具体的3762对象
 *
 */
public class Frame3762 {

	/**
	 * getCS overwrites it whenever a frame is built, and setFrame3762 overwrites it when a frame
	 * is parsed, so it holds the result of whichever of those ran last.
	 */
	private String CS; 		//校验和
	/**
	 * Counts hex characters, which is twice the byte count. setFrame3762 sets it from the first
	 * length byte, and getDataLenth sets it from the built body length plus 10.
	 */
	int length;
	private String DataLenth; 	//长度
	/**
	 * An eight-character bit string in the order DIR, PRM, then the six commMode bits. getControl
	 * converts it to the two hex characters that go into the frame.
	 */
	private String Control; 		//控制码
	private String DIR; 		//上下行 DIR=0下行 DIR=1上行
	private String PRM; 		//启动标志 PRM=1启动 PRM=0从动   始终为1
	/**
	 * Six bits. The value "000111" selects the extended command set, both when the constructor
	 * builds a frame and when getAFN describes one.
	 */
	private String commMode;		//通信模块标识
	/**
	 * Information domain, filled either by the setters below or by setFrame3762. getData asks it
	 * for its encoding using the current DIR.
	 */
	private Frame3762Infor frame3762Infor ;
	private Frame3762Data frame3762Data;	//数据单元
	
	/**
	 * 获取解析后的数据单元
	 * @return 数据单元解析字符串
	 */
	public String getShowData() {
		String showData = frame3762Data.getShowData();
		return showData;
	}

	/**
	 * 根据传过来的帧格式解析构造
	 * @param aFrame  帧的字符串 首字节是68 末字节是16结束
	 */
	public Frame3762(String aFrame){
		// Both helpers must exist before setFrame3762 runs, because that method writes into them.
		frame3762Data = new Frame3762Data();
		frame3762Infor = new Frame3762Infor();
		setFrame3762(aFrame);
	}
	
	/**
	 * 根据用户传送格式构造
	 * @param terminalFunction 用户传送的格式
	 */
	public Frame3762(TerminalFunction terminalFunction) {
		// Outgoing defaults are downlink, initiator and commMode "000001", so Control starts as
		// the bit string "01000001".
		DIR="0";
		PRM="1";
		commMode="000001";
		this.Control=DIR+PRM+commMode;
		frame3762Data = new Frame3762Data();
		frame3762Infor = new Frame3762Infor();
		/**
		 * 以下各个if分别对应协议中具体的编码规则，各个if之前没有直接相连的逻辑关系，是独立的。
		 */
		if (terminalFunction.getType().equals("查询数据")) {
			if (terminalFunction.getFunction().equals("载波主节点地址")) {
				this.setAFN("03"); //1.查询载波主节点地址
				// DT is given as the Fn number. For AFN "03", getAFN lists F4 under the two-byte
				// code "0800".
				this.setDT("4");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("厂商代码和版本信息")) {
				this.setAFN("03"); //2.查询厂商代码和版本信息
				this.setDT("1");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("噪声值")) {
				this.setAFN("03"); //3.查询噪声值
				this.setDT("2");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("载波从节点侦听信息")) {
				this.setAFN("03"); //4.查询载波从节点侦听信息
				this.setDT("3");
				this.setCommuModuleIden("1");
				this.setRouteIden("0");
				String dataUnit=terminalFunction.getParameter();
				// Swaps the two bytes of the parameter, so "1234" becomes "3412". A parameter
				// shorter than four characters throws StringIndexOutOfBoundsException.
				dataUnit=dataUnit.substring(2, 4)+dataUnit.substring(0, 2);
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("载波主节点状态字和载波速率")) {
				this.setAFN("03"); //5.查询载波主节点状态字和载波速率
				this.setDT("5");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("载波主节点干扰状态")) {
				this.setAFN("03"); //6.查询载波主节点干扰状态
				this.setDT("6");
				this.setCommuModuleIden("0");
				this.setRouteIden("1");
				String dataUnit = terminalFunction.getParameter();
				this.setDataUnit(dataUnit);
			}
		}
		if (terminalFunction.getType().equals("控制命令")) {
			if (terminalFunction.getFunction().equals("设置载波主节点地址")) {
				this.setAFN("05"); //1.设置载波主节点地址
				this.setDT("1");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				String dataUnit=terminalFunction.getParameter();
				// Reverses the six bytes of a 12-character address, so "112233445566" becomes
				// "665544332211". Any characters after the twelfth are dropped.
				dataUnit=dataUnit.substring(10, 12)+dataUnit.substring(8, 10)+dataUnit.substring(6, 8)+dataUnit.substring(4, 6)+dataUnit.substring(2, 4)+dataUnit.substring(0, 2);
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("允许载波从节点上报")) {
				this.setAFN("05"); //2.允许载波从节点上报
				this.setDT("2");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("启动广播")) {
				this.setAFN("05"); //3.启动广播
				this.setDT("3");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				String dataUnit = terminalFunction.getParameter();
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("设置路由运行模式")) {
				this.setAFN("01"); //8.设置路由运行模式
				this.setDT("7");
				// Control was already built from the default commMode, so it has to be rebuilt
				// here to become "01000111". Changing commMode alone would not reach the outgoing
				// frame.
				this.commMode="000111";
				this.Control=DIR+PRM+commMode;
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				String dataUnit = terminalFunction.getParameter();
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("集中器中继转发")) {
				this.setAFN("01"); //9.集中器中继转发
				this.setDT("1");
				this.commMode="000111";
				this.Control=DIR+PRM+commMode;
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				// setAnswerByte stores the answer byte in the information domain as an 8-bit
				// string.
				this.setAnswerByte("FF");
				String dataUnit = terminalFunction.getParameter();
				// The parameter holds colon-separated fields, and the first field selects layout
				// "01", "02" or "03". Any other first field leaves dataUnit as the raw parameter,
				// colons included.
				String[] data=dataUnit.split(":");
				if(data[0].equals("01")){
					data[1]=DataConvert.reverseString(data[1]);
					// Field 2 is turned into four hex characters by String2HexString and then
					// passed through reverseString. Field 3 is turned into two characters.
					data[2]=DataConvert.reverseString(DataConvert.String2HexString(data[2], 4));
					data[3]=DataConvert.String2HexString(data[3],2);
					dataUnit=data[0]+data[1]+data[2]+data[3];
				}
				if(data[0].equals("02")){
					data[1]=DataConvert.reverseString(DataConvert.String2HexString(data[1], 4));
					data[2]=DataConvert.reverseString(data[2]);
					data[3]=DataConvert.String2HexString(data[3], 2);
					// Layout "02" needs six fields, and the fifth and sixth are appended
					// unchanged. Fewer fields throw ArrayIndexOutOfBoundsException.
					dataUnit=data[0]+data[1]+data[2]+data[3]+data[4]+data[5];
				}
				if(data[0].equals("03")){
					data[1]=DataConvert.reverseString(data[1]);
					// Layout "03" uses only the first two fields; the second is passed through
					// reverseString.
					dataUnit=data[0]+data[1];
				}
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("设置路由内部运行参数")) {
				this.setAFN("01"); //10.设置路由内部运行参数
				this.setDT("15");
				this.commMode="000111";
				this.Control=DIR+PRM+commMode;
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				String dataUnit = terminalFunction.getParameter();
				this.setDataUnit(dataUnit);
			}
		}
		if (terminalFunction.getType().equals("初始化")) {
			if (terminalFunction.getFunction().equals("硬件初始化")) {
				this.setAFN("01"); //1.硬件初始化
				this.setDT("1");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("参数区初始化")) {
				this.setAFN("01"); //2.参数区初始化
				this.setDT("2");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
			if (terminalFunction.getFunction().equals("数据区初始化")) {
				this.setAFN("01"); //3.数据区初始化
				this.setDT("3");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
			}
		}
		if (terminalFunction.getType().equals("链路接口检测")) {
			if (terminalFunction.getFunction().equals("发送测试")) {
				this.setAFN("04"); //1.发送测试
				this.setDT("1");
				this.setCommuModuleIden("0");
				this.setRouteIden("0");
				String dataUnit = terminalFunction.getParameter();
				// binStr2HexString converts the parameter to two hex characters before it becomes
				// the data unit.
				dataUnit=DataConvert.binStr2HexString(dataUnit, 2);
				this.setDataUnit(dataUnit);
			}
			if (terminalFunction.getFunction().equals("载波从节点点名")) {
				this.setAFN("04"); //2.载波从节点点名
				this.setDT("2");
				this.setCommuModuleIden("1");
				this.setRouteIden("1");
			}
		}
		
		if (terminalFunction.getType().equals("数据转发")) {
			if (terminalFunction.getFunction().equals("转发命令")) {
				this.setAFN("02");//转发命令
				this.setDT("1");
				this.setCommuModuleIden("1");
				this.setRouteIden("0");
				this.setAnswerByte("04");
				String dataUnit=terminalFunction.getParameter();
				String[] data=dataUnit.split(":");
				// Left-pads the source address with zeros to 12 characters, then reverses its
				// bytes. For example, "12345" becomes "000000012345" and then "452301000000".
				int temp=12-data[0].length();
				if(data[0].length()<12)
				{
					for(int i=0;i<temp;i++)
					{
						data[0]="0"+data[0];
					}
				}
				String SourceAdd=data[0];
				SourceAdd=SourceAdd.substring(10, 12)+SourceAdd.substring(8, 10)+SourceAdd.substring(6, 8)+SourceAdd.substring(4, 6)+SourceAdd.substring(2, 4)+SourceAdd.substring(0, 2);
				temp=12-data[1].length();
				if(data[1].length()<12)
				{
					for(int i=0;i<temp;i++)
					{
						data[1]="0"+data[1];
					}
				}
				String DestAdd=data[1];
				DestAdd=DestAdd.substring(10, 12)+DestAdd.substring(8, 10)+DestAdd.substring(6, 8)+DestAdd.substring(4, 6)+DestAdd.substring(2, 4)+DestAdd.substring(0, 2);
				// The address area holds the destination first and the source second, each as six
				// bytes with the low byte first.
				this.setAdd(DestAdd+SourceAdd);
				dataUnit=data[2];
				this.setDataUnit(dataUnit);
			}
		}
	    if (terminalFunction.getType().equals("路由查询")) {
	        if (terminalFunction.getFunction().equals("载波从节点数量")) {
	            this.setAFN("10"); //2.载波从节点数量
	            this.setDT("1");
	            this.setCommuModuleIden("0");
	            this.setRouteIden("0");
	        }
	        if (terminalFunction.getFunction().equals("载波从节点信息")) {
	            this.setAFN("10"); //3.载波从节点信息
	            this.setDT("2");
	            this.setCommuModuleIden("0");
	            this.setRouteIden("0");
	            String dataUnit=terminalFunction.getParameter();
	            // Swaps the first two bytes and keeps the third, so "1234AB" becomes "3412AB". The
	            // parameter needs at least six characters.
	            dataUnit=dataUnit.substring(2, 4)+dataUnit.substring(0, 2)+dataUnit.substring(4,6);
	            this.setDataUnit(dataUnit);
	        }
	        if (terminalFunction.getFunction().equals("指定载波从节点的上一级中继路由信息")) {
	            this.setAFN("10"); //4.指定载波从节点的上一级中继路由信息
	            this.setDT("3");
	            this.setCommuModuleIden("0");
	            this.setRouteIden("0");
	            String dataUnit=terminalFunction.getParameter();
	            dataUnit=dataUnit.substring(10, 12)+dataUnit.substring(8, 10)+dataUnit.substring(6, 8)+dataUnit.substring(4, 6)+dataUnit.substring(2, 4)+dataUnit.substring(0, 2);
	            this.setDataUnit(dataUnit);
	        }
	        if (terminalFunction.getFunction().equals("路由运行状态")) {
	            this.setAFN("10"); //5.路由运行状态
	            this.setDT("4");
	            this.setCommuModuleIden("0");
	            this.setRouteIden("0");
	        }
	        if (terminalFunction.getFunction().equals("未抄读成功的载波从节点信息")) {
	            this.setAFN("10"); //6. 未抄读成功的载波从节点信息
	            this.setDT("5");
	            this.setCommuModuleIden("0");
	            this.setRouteIden("0");
	            String dataUnit=terminalFunction.getParameter();
	            dataUnit=dataUnit.substring(2, 4)+dataUnit.substring(0, 2)+dataUnit.substring(4,6);
	            this.setDataUnit(dataUnit);
	        }
            if (terminalFunction.getFunction().equals("主动注册的载波从节点信息")) {
                this.setAFN("10"); //7. 主动注册的载波从节点信息
                this.setDT("6");
                this.setCommuModuleIden("1");
                this.setRouteIden("0");
                String dataUnit=terminalFunction.getParameter();
                dataUnit=dataUnit.substring(2, 4)+dataUnit.substring(0, 2)+dataUnit.substring(4,6);
                this.setDataUnit(dataUnit);
            }
	    }
        if (terminalFunction.getType().equals("路由设置")) {
            if (terminalFunction.getFunction().equals("添加载波从节点")) {
                this.setAFN("11"); //1.添加从节点
                this.setDT("1");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
                String dataUnit=terminalFunction.getParameter();
                // Expects four colon-separated fields. The first is copied as is; the second is an
                // address padded and reversed like the forwarding addresses above; the third is
                // turned into four hex characters and reversed; the fourth is appended unchanged.
                String[] data=dataUnit.split(":");
                int temp=12-data[1].length();
                if(data[1].length()<12)
                {
                    for(int i=0;i<temp;i++)
                    {
                        data[1]="0"+data[1];
                    }
                }
                String DestAdd=data[1];
                DestAdd=DestAdd.substring(10, 12)+DestAdd.substring(8, 10)+DestAdd.substring(6, 8)+DestAdd.substring(4, 6)+DestAdd.substring(2, 4)+DestAdd.substring(0, 2);
                String id=DataConvert.String2HexString(data[2], 4);
                id=DataConvert.reverseString(id);
                dataUnit=data[0]+DestAdd+id+data[3];
                this.setDataUnit(dataUnit);
            }
        }
        if (terminalFunction.getType().equals("路由控制")) 
        {
            if (terminalFunction.getFunction().equals("恢复")) {
                this.setAFN("12"); //3.恢复
                this.setDT("3");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
                this.setAnswerByte("04");
            }
            if (terminalFunction.getFunction().equals("暂停")) {
                this.setAFN("12"); //2.暂停
                this.setDT("2");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
                this.setAnswerByte("04");
            }
            if (terminalFunction.getFunction().equals("重启")) {
                this.setAFN("12"); //1.重启
                this.setDT("1");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
                this.setAnswerByte("04");
            }
        }
        if (terminalFunction.getType().equals("路由数据抄读")) 
        {
            if (terminalFunction.getFunction().equals("路由请求抄读内容")) {
                this.setAFN("14"); //1.路由请求抄读内容
                this.setDT("1");
                this.setCommuModuleIden("1");
                this.setRouteIden("0");
                String dataUnit=terminalFunction.getParameter();
                // The parameter must have at least 18 characters: the first byte is kept, the next
                // six bytes are reversed and the last two bytes are swapped.
                dataUnit=dataUnit.substring(0, 2)+dataUnit.substring(12, 14)+dataUnit.substring(10, 12)+dataUnit.substring(8, 10)+dataUnit.substring(6, 8)+dataUnit.substring(4, 6)+dataUnit.substring(2, 4)+dataUnit.substring(16, 18)+dataUnit.substring(14, 16);
                this.setDataUnit(dataUnit);               
            }
        }
        if (terminalFunction.getType().equals("路由数据转发")) 
        {
            if (terminalFunction.getFunction().equals("监控载波从节点")) {
                this.setAFN("13"); //1.监控载波从节点
                this.setDT("1");
                this.setCommuModuleIden("1");
                this.setRouteIden("0");
                this.setAnswerByte("04");
                String dataUnit=terminalFunction.getParameter();
                String[] data=dataUnit.split(":");
                int temp=12-data[0].length();
                if(data[0].length()<12)
                {
                    for(int i=0;i<temp;i++)
                    {
                        data[0]="0"+data[0];
                    }
                }
                String SourceAdd=data[0];
                // Prints the padded source address to standard output.
                System.out.println(SourceAdd);
                SourceAdd=SourceAdd.substring(10, 12)+SourceAdd.substring(8, 10)+SourceAdd.substring(6, 8)+SourceAdd.substring(4, 6)+SourceAdd.substring(2, 4)+SourceAdd.substring(0, 2);
                // Unlike the source, the destination is not padded, so it must already hold at
                // least 12 characters or substring throws StringIndexOutOfBoundsException.
                String DestAdd=data[1];
                DestAdd=DestAdd.substring(10, 12)+DestAdd.substring(8, 10)+DestAdd.substring(6, 8)+DestAdd.substring(4, 6)+DestAdd.substring(2, 4)+DestAdd.substring(0, 2);
                this.setAdd(DestAdd+SourceAdd);
                dataUnit=data[2];
                this.setDataUnit(dataUnit);
            }
        }
        if (terminalFunction.getType().equals("数据查询")) 
        {
            if (terminalFunction.getFunction().equals("查询路由运行模式")) {
                this.setAFN("02"); //1.查询路由运行模式
                this.setDT("5");
                // This is the same extended commMode switch as in the control commands, and every
                // branch of this type also sets the answer byte "FF".
                this.commMode="000111";
                this.Control=DIR+PRM+commMode;
                this.setAnswerByte("FF");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
            }
            if (terminalFunction.getFunction().equals("查询路由硬件信息")) {
                this.setAFN("02"); //2.查询路由硬件信息
                this.setDT("6");
                this.commMode="000111";
                this.Control=DIR+PRM+commMode;
                this.setAnswerByte("FF");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
                String dataUnit = terminalFunction.getParameter();
                this.setDataUnit(dataUnit);
            }
            if (terminalFunction.getFunction().equals("查询路由内部运行参数")) {
                this.setAFN("02"); //3.查询路由内部运行参数
                this.setDT("15");
                this.commMode="000111";
                this.Control=DIR+PRM+commMode;
                this.setAnswerByte("FF");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
            }
            if (terminalFunction.getFunction().equals("集中器ID")) {
                this.setAFN("02"); //4.集中器ID
                this.setDT("1");
                this.commMode="000111";
                this.Control=DIR+PRM+commMode;
                this.setAnswerByte("FF");
                this.setCommuModuleIden("0");
                this.setRouteIden("0");
            }
        }
	}
	
	/**
	 * 传递过来的帧格式字符串解析
	 * @param aFrame 帧字符串
	 */
	public void setFrame3762(String aFrame) {
		// Spaces are stripped first so every offset below counts hex characters only. As a result,
		// "68 0F 00 41" and "680F0041" parse alike.
		aFrame=aFrame.replaceAll(" ","");
		// Only the first length byte, the low byte, is read. For example, "0F" gives 15 bytes and
		// a length of 30.
		length=DataConvert.BinStrToInt(DataConvert.hexString2BinString(aFrame.substring(2, 4), 10))*2;
		// Characters 6 to 8 hold the control byte. A bit string "01000001" yields DIR "0", PRM "1"
		// and commMode "000001".
		Control = DataConvert.hexString2BinString(aFrame.substring(6, 8), 8);
		DIR = Control.substring(0, 1);
		PRM = Control.substring(1, 2);
		commMode = Control.substring(2);
		// The information domain is the six bytes at characters 8 to 20. DIR is passed because the
		// domain is decoded per direction.
		frame3762Infor.frame3762Info(aFrame.substring(8, 20), DIR); 		//解析信息域
		// Frame3762Data receives the info object after frame3762Info has filled it, so the info
		// call comes first.
		frame3762Data.frame2Data(aFrame.substring(20, aFrame.length() - 4), DIR, frame3762Infor); //截取数据部分，去掉末尾的校验和与结束标识
		// The checksum is the first two of the last four characters; the final two are the "16"
		// end mark.
		CS = DataConvert.leftString(DataConvert.rightString(aFrame, 4), 2); //截取校验和
	}
	
	/**
	 * 长度域的解析
	 * @param data 长度域数据
	 */
	public void frame2DataLen_protocol(String data){
		String aTemp="";
		aTemp=DataConvert.hexString2BinString(data,2);
		aTemp=DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp),2);
		aTemp=DataConvert.leftString(DataConvert.hexString2BinString(data,16),14);
		aTemp=DataConvert.int2BCDString(DataConvert.BinStrToInt(aTemp),5);
	}
	
	/**
	 * 由于数据的格式已在之前构造完成，这里只需获得即可
	 * @return 传送给底层中的字符串格式
	 */
	public String getFrame3762() {
		// getCS, getData and getDataLenth each rebuild the body through getData. They agree only
		// because no field changes between the three calls.
		String result = "";
		String aCS = getCS(); //校验和
		String aData = getData();
		String aLength = getDataLenth();
		result = "68" + aLength + aData + aCS + "16";
		return result;
	}
	
	/**
	 * 根据数据格式构造发送字符串
	 * @return 控制码、信息域和数据单元拼接的字符串
	 */
	public String getData() {
		String aCon = getControl();
		// The information domain is encoded according to this frame's DIR.
		String Info=frame3762Infor.getFrame3762Info(DIR);
		String data=frame3762Data.getFrame3762Data();
		return aCon+Info+data;
	}
	
	/**
	 * 获取传送的控制码数据
	 * @return  控制码（低位在前，高位在后）
	 */
	public String getControl() {
			String ret = Control;
			// Converts the 8-bit Control string to two hex characters. For the default downlink
			// frame the input is "01000001".
			ret=DataConvert.binStr2HexString(ret, 2);
			return ret;
	}

	/**
	 * 设置传送的数据单元的控制码，一般由构造函数统一生成
	 * @param control
	 */
	public void setControl(String control) {
		Control = control;
	}
	
	/**
	 * 获取帧格式的长度域数据
	 * @return 长度数据
	 */
	public String getDataLenth() {
		//补长度
		length=getData().length()+10;		//10为前面的长度域和后面帧校验和以及结束标志一共占10位
		// length/2 is the whole frame in bytes; the 10 covers "68", the four length characters,
		// the checksum and "16". For example, a 20-character body gives 30 characters, or 15
		// bytes, which int2HexString writes as four hex characters; the next line swaps them to
		// put the low byte first.
		DataLenth=DataConvert.int2HexString(length/2, 4);		//变成十六进制
		DataLenth=DataLenth.substring(2,4)+DataLenth.substring(0,2);	//低位在前，高位在后
		return DataLenth;
	}

	/**
	 * 设置传送数据的长度，但后期长度由构造函数统一生成，此函数作用不大
	 * @param dataLenth 长度               
	 */
	public void setDataLenth(String dataLenth) {
		DataLenth = dataLenth;
	}

	/**
	 * 获取帧格式的上下行数据，下行传过来，上行传过去
	 * @return 上下行数据
	 */
	public String getDIR() {
		return DIR;
	}

	/**
	 * 设置上下行数据，由构造函数统一生成
	 * @param dIR  上下行数据
	 */
	public void setDIR(String dIR) {
		DIR = dIR;
	}

	/**
	 * 获取帧格式的启动标志
	 * @return 启动标志
	 */
	public String getPRM() {
		return PRM;
	}

	/**
	 * 设置启动标志，一般为1，由构造函数统一生成
	 * @param pRM PRM
	 */
	public void setPRM(String pRM) {
		PRM = pRM;
	}

	/**
	 * 得到构造函数中的地址
	 * @return 地址
	 */
	public String getAddress() {
		// The address comes from the data unit object, where setAdd places it in the forwarding
		// branches.
		String address=frame3762Data.getAdress();
		return address;
	}

	/**
	 * 获得AFN和DT
	 * @return AFN、DT和通信模块标识的说明字符串
	 */
	public String getAFN() {
		// Once a branch replaces AFN with its description, no later equals test can match it, so
		// at most one AFN branch applies. Any DT code not listed stays as the raw code.
		String AFN=frame3762Data.getAFN();
		String DT=frame3762Data.getDT();
		// For AFN "00", any DT other than "0100" is reported as F2否认.
		if(AFN.equals("00"))
		{
			AFN="00H-路由应答结果：确认∕否认";
			if(DT.equals("0100"))
			{
				DT="F1确认";
			}
			else
			{
				DT="F2否认";
			}
		}
		// AFN "01" and "02" mean different things under commMode "000111"; those extended cases
		// are handled at the end of the method.
		if (AFN.equals("01")&&(!this.commMode.equals("000111"))) {
			AFN = "01H-初始化";
			if (DT.equals("0100")) {
				DT = "F1硬件初始化";
			}
			if (DT.equals("0200")) {
				DT = "F2参数区初始化";
			}
			if (DT.equals("0400")) {
				DT = "F3数据区初始化";
			}
		}
		if (AFN.equals("02")&&(!this.commMode.equals("000111"))) {
			AFN = "02H-数据转发";
			if (DT.equals("0100")) {
				DT = "F1转发通信协议数据帧";
			}
		}
		if (AFN.equals("03")) {
			AFN = "03H-查询数据";
			if (DT.equals("0100")) {
				DT = "F1厂商代码和版本信息";
			}
			if (DT.equals("0200")) {
				DT = "F2噪声值";
			}
			if (DT.equals("0400")) {
				DT = "F3从节点侦听信息";
			}
			if (DT.equals("0800")) {
				DT = "F4主节点地址";
			}
			if (DT.equals("1000")) {
				DT = "F5主节点状态字和通信速率";
			}
		}
		// AFN "04", "06", "14" and "15" get a description but keep the raw DT code.
		if (AFN.equals("04")) {
			AFN = "04H-链路接口检测";
		}
		if (AFN.equals("05")) {
			AFN = "05H-控制命令";
			if (DT.equals("0100")) {
				DT = "F1设置主节点地址";
			}
			if (DT.equals("0200")) {
				DT = "F2允许/禁止从节点上报";
			}
			if (DT.equals("0400")) {
				DT = "F3启动广播";
			}
			if (DT.equals("0800")) {
				DT = "F4设置从节点监控最大超时时间";
			}
			if (DT.equals("1000")) {
				DT = "F5设置无线通信参数";
			}
		}
		if (AFN.equals("06")) {
			AFN = "06H-主动上报";
		}
		if (AFN.equals("10")) {
			AFN = "10H-路由查询";
			if (DT.equals("0100")) {
				DT = "F1从节点数量";
			}
			if (DT.equals("0200")) {
				DT = "F2从节点信息";
			}
			if (DT.equals("0400")) {
				DT = "F3指定从节点的上一级中继路由信息";
			}
			if (DT.equals("0800")) {
				DT = "F4路由运行状态";
			}
			if (DT.equals("1000")) {
				DT = "F5未抄读成功的从节点信息";
			}
			if (DT.equals("2000")) {
				DT = "F6主动注册的从节点信息";
			}
		}
		if (AFN.equals("11")) {
			AFN = "11H-路由设置";
			if (DT.equals("0100")) {
				DT = "F1添加从节点";
			}
			if (DT.equals("0200")) {
				DT = "F2删除从节点";
			}
			if (DT.equals("0400")) {
				DT = "F3设置从节点固定中继路径";
			}
			if (DT.equals("0800")) {
				DT = "F4设置工作模式";
			}
			if (DT.equals("1000")) {
				DT = "F5激活从节点主动注册";
			}
			if (DT.equals("2000")) {
				DT = "F6终止从节点主动注册";
			}
		}
		if (AFN.equals("12")) {
			AFN = "12H-路由控制";
			if (DT.equals("0100")) {
				DT = "F1重启";
			}
			if (DT.equals("0200")) {
				DT = "F2暂停";
			}
			if (DT.equals("0400")) {
				DT = "F3恢复";
			}
		}
		if (AFN.equals("13")) {
			AFN = "13H-路由数据转发";
			if (DT.equals("0100")) {
				DT = "F1监控从节点";
			}
		}
		if (AFN.equals("14")) {
			AFN = "14H-路由数据抄读";
		}
		if (AFN.equals("15")) {
			AFN = "15H-文件传输";
		}
		// This branch must follow the earlier "01" test, which excludes "000111", so an extended
		// frame reaches only this branch.
		if (AFN.equals("01")&&this.commMode.equals("000111")) {
			AFN = "控制命令（扩展）";
			if (DT.equals("0100")) {
				DT = "F1集中器中继转发";
			}
			if (DT.equals("4000")) {
				DT = "F7设置路由运行模式";
			}
			if (DT.equals("4001")) {
				DT = "F15设置路由内部运行参数";
			}
		}
		if (AFN.equals("02")&&this.commMode.equals("000111")) {
			AFN = "数据查询（扩展）";
			if (DT.equals("0100")) {
				DT = "F1集中器ID（载波主节点地址）";
			}
			if (DT.equals("4000")) {
				DT = "F7查询路由运行参数";
			}
			if (DT.equals("4001")) {
				DT = "F15查询路由内部运行参数";
			}
			if (DT.equals("1000")) {
				DT = "F5查询路由运行模式";
			}
			if (DT.equals("2000")) {
				DT = "F6查询路由硬件信息";
			}
		}
		// For example, AFN "10", DT "0800" and commMode "000001" return "10H-路由查询 F4路由运行状态
		// 000001".
		return AFN+" "+DT+" "+this.commMode;
	}

	/**
	 * 获取帧格式数据的通信模块标识
	 * @return 帧格式中的通信模块标识
	 */
	public String getCommMode() {
		return commMode;
	}

	/**
	 * 设置传送数据的通信模块标识
	 * @param commMode 通信模块标识
	 */
	public void setCommMode(String commMode) {
		this.commMode = commMode;
	}

	/**
	 * 设置应答帧格式数据
	 * @param answerByte 应答字节
	 */
	public void setAnswerByte(String answerByte) {
		// Takes the answer byte as hex, such as "04" or "FF", and hands the information domain its
		// 8-bit binary form.
		frame3762Infor.setAnswerByte(DataConvert.hexString2BinString(answerByte,8));
	}

	/**
	 * 生成校验和
	 * @return 校验和
	 */
	public String getCS() {
		String sum = "";
		String usrData = getData();
		// The checksum covers only control, information domain and data. "68", the length field
		// and "16" are not passed to sumHEXMod256.
		sum = DataConvert.sumHEXMod256(usrData);
		CS = sum;
		return sum;
	}

	/**
	 * 设置校验和
	 * @param cS 校验和
	 */
	public void setCS(String cS) {
		CS = cS;
	}

	/**
	 * 设置AFN
	 * @param AFN AFN
	 */
	public void setAFN(String AFN) {
		frame3762Data.setAFN(AFN);
	}
	
	/**
	 * 设置DT
	 * @param DT DT
	 */
	public void setDT(String DT) {
		frame3762Data.setDT(DT);
	}
	/**
	 * 设置通信模块标识
	 * @param CommuModuleIden 模块标识
	 */
    public void setCommuModuleIden(String CommuModuleIden)
    {
        frame3762Infor.setCommuModuleIden(CommuModuleIden);
    }
    
    /**
     * 设置路由标识
     * @param RouteIden 路由标识
     */
    public void setRouteIden(String RouteIden)
    {
        frame3762Infor.setRouteIden(RouteIden);
    }
	
	/**
	 * 设置数据单元
	 * @param dataUnit 数据单元
	 */
    public void setDataUnit(String dataUnit)
    {
        frame3762Data.setDataUnit(dataUnit);
    }

	/**
	 * 获取数据单元
	 * @return 数据单元
	 */
    public String getDataUnit()
    {
       String dataUnit=frame3762Data.getDataUnit();
       return dataUnit;
    }
    
    /**
     * 设置数据单元中的地址
     * @param Address 地址
     */
    public void setAdd(String Address)
    {
        // The forwarding branches pass destination and source concatenated, each already reversed
        // to low byte first.
        frame3762Data.setAdress(Address);
    }

    /**
     * 简单测试入口
    */
   public static void main(String[] args) {
       TerminalFunction terminalFunction = new TerminalFunction();
       terminalFunction.setFunction("设置路由内部运行参数");
       terminalFunction.setType("控制命令");
       terminalFunction.setParameterAll("");
       // The chosen pair is an extended control command, so the printed frame carries Control
       // "01000111" and is built with AFN "01" and DT "15".
       Frame3762 frame = new Frame3762(terminalFunction);
       String m="123456";
       m.getBytes();
       System.out.println(frame.getFrame3762());      
   }	
}
