/*
 * Holds one terminal command and turns a space-separated command line into its function, type,
 * protocol and parameter fields. Callers run init first. It reads the function type from the first
 * token and the protocol code from the second, then reads further tokens according to the function
 * type. For pass-through commands it builds a hex parameter string. After ResultData is set,
 * getShowResult cuts that string at fixed offsets, chosen by the protocol code passed in, into
 * readable text.
 */
package com.bradenia.entity;

import com.bradenia.util.DataConvert;

/**
 * 该类用于所有参数的命令生成格式，新增加的参数使用时可单独做格式处理，这里主要用
 * 于常规的默认处理方式
 */
public class TerminalFunction {
	public String getISEQ() {
		return ISEQ;
	}

	public void setISEQ(String iSEQ) {
		ISEQ = iSEQ;
	}

	// 终端编码
	private String terminalCode = "";

	// 命令类型，透传命令或查询功能
	private String Type = "";

	// 功能名称
	private String Function = "";

	// 命令参数
	private String Parameter = "";

	// 返回数据
	private String ResultData = "";

	// 协议
	private String Protocol = "";

	// 序号
	private String No = "";

	// 说明
	private String Note = "";

	/**
	 * Unlike the other string fields, which start as empty strings, this one stays null until
	 * setISEQ is called.
	 */
	private String ISEQ;

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public static void main(String[] args) {
	}

	/**
	 * getterAndSetter
	 */
	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public String getParameter() {
		return Parameter;
	}

	public void setParameterAll(String parameter) {
		this.Parameter = parameter;
	}

	public String getResultData() {
		return ResultData;
	}

	public void setResultData(String resultData) {
		this.ResultData = resultData;
	}

	public String getProtocol() {
		return Protocol;
	}

	public void setProtocol(String protocol) {
		this.Protocol = protocol;
	}

	public String getNo() {
		return No;
	}

	public void setNo(String no) {
		this.No = no;
	}

	public String getFunction() {
		return Function;
	}

	public void setFunction(String function) {
		this.Function = function;
	}

	/**
	 * 初始化分解格式
	 */
	// 初始化传入的过程
	public void init(String param) {
		// Splitting on a single space means two spaces in a row give an empty token and shift
		// every later index; a line with fewer tokens than a branch reads throws
		// ArrayIndexOutOfBoundsException.
		String split = " ";
		String aType = param.split(split)[0];

		/** 常用的参数 **/
		// 仪表地址
		String MeterCode;
		// 测量点
		String Measureno;
		// 测量点个数
		String Number;
		// 抄表日期
		String Date;
		// 终端规约类型
		String TerminalProtocolType = param.split(split)[1];
		// The protocol is stored before any function match, so an unknown first token still sets
		// Protocol and leaves the other fields unchanged.
		setProtocol(TerminalProtocolType);
		// 数据项
		String dataItem;

		System.out.println("功能类型：" + aType);
		/** 根据功能类型设置功能和参数 **/
		if (aType.equals("查询一类数据：终端日历时钟")) {
			setFunction("终端日历时钟");
			setType("查询一类数据");

		}

		if (aType.equals("查询一类数据：集中抄表电表抄读信息")) {
			Measureno = param.split(split)[2];
			setFunction("集中抄表电表抄读信息");
			setType("查询一类数据");
			this.setParameterAll(Measureno);
		}

		// The "n" variants carry a count token after the measurement point; for example
		// "查询一类数据：集中抄表电表抄读信息n 10 2 3" sets Type to 查询一类数据n and Parameter to "2 3".
		if (aType.equals("查询一类数据：集中抄表电表抄读信息n")) {
			Measureno = param.split(split)[2];
			Number = param.split(split)[3];
			setFunction("集中抄表电表抄读信息");
			setType("查询一类数据n");
			this.setParameterAll(Measureno + " " + Number);
		}

		if (aType.equals("查询二类数据：正向有功电能示值")) {
			Measureno = param.split(split)[2];
			Date = param.split(split)[3];
			setFunction("正向有功电能示值");
			setType("查询二类数据");
			this.setParameterAll(Measureno + " " + Date);
		}

		if (aType.equals("查询二类数据：正向有功电能示值n")) {
			Measureno = param.split(split)[2];
			Date = param.split(split)[3];
			Number = param.split(split)[4];
			setFunction("正向有功电能示值");
			setType("查询二类数据n");
			this.setParameterAll(Measureno + " " + Date + " " + Number);
		}

		// Token 2 is the meter address and token 3 the data item.
		if (aType.equals("发送透传命令")) {
			MeterCode = param.split(split)[2];
			dataItem = param.split(split)[3];
			setType("透传");
			setFunction("透传");
			String Parameter = "";
			System.out.println("进入发送透传命令功能");
			// 02规约
			if (TerminalProtocolType.equals("02")) {
				Parameter = "1FFF";
				// 1FFF 后接倒序的电表地址
				Parameter = Parameter
						+ DataConvert.reverseString(DataConvert.fillWith0(
								MeterCode, 12));
				// 按数据项长度区分标识
				if (dataItem.length() == 4) {
					// A four-character data item adds the flag 00 and an eight-character one adds
					// 01; any other length adds no flag.
					Parameter = Parameter + "00";
				}

				if (dataItem.length() == 8) {
					Parameter = Parameter + "01";
				}
				// 数据项倒序
				Parameter = Parameter + DataConvert.reverseString(dataItem);
				// 保存参数
				this.setParameterAll(Parameter);
			}

			// 10规约
			if (TerminalProtocolType.equals("10")) {
				// Only this protocol reads the fifth token, so a "02" line may leave it out.
				String MeasureNO = param.split(split)[4];
				// 仪表地址
				Parameter = DataConvert.reverseString(DataConvert.fillWith0(
						MeterCode, 12));
				// 测量点
				Parameter = Parameter
						+ DataConvert.reverseString(DataConvert.String2HexString(
								MeasureNO, 4));
				// 数据密码和操作者代码
				Parameter = Parameter
						+ "FF 000000000000 000000000000 000000000000 000000000000";
				// 数据项标识
				Parameter = Parameter + DataConvert.reverseString(dataItem);
				// Strips the spaces written into the fixed block above so the saved parameter is
				// one continuous string.
				Parameter = Parameter.replaceAll(" ", "");
				// 保存参数
				this.setParameterAll(Parameter);
			}

			// The note is set for any protocol code; if neither branch ran, Parameter keeps its
			// previous value.
			this.setNote("透传抄读电表数据");
		}
	}

	/**
	 * 显示反馈值
	 * 
	 * @return 格式化后的返回数据
	 */
	public String getShowResult(String TerminalProtocolType) {
		// Any function other than pass-through returns ResultData unchanged; the protocol comes
		// from the argument, not from the stored Protocol field.
		String str = "";
		str = this.getResultData();
		if (this.getFunction().equals("透传")) {
			// 10规约下解释
			if (TerminalProtocolType.equals("10")) {
				// Characters 0–11 are the address, 12–15 the data item and the rest the content,
				// so a result shorter than 16 characters throws StringIndexOutOfBoundsException.
				str = "电表地址:"
						+ DataConvert.reverseString(str.substring(0, 12))
						+ " 数据项:"
						+ DataConvert.reverseString(str.substring(12, 16))
						+ " 数据内容:"
						+ DataConvert.reverseString(str.substring(16,
								str.length()));
			}

			// 02规约下解释
			if (TerminalProtocolType.equals("02")) {
				// Characters 16–17 act as a length field; this layout reads 2–13 as the address,
				// 14–15 as a result code looked up under "AFN=10H_Result", and 18–25 as the data
				// item, so it needs at least 26 characters.
				String aLen = str.substring(16, 18);

				if (!aLen.equals("04") && !aLen.equals("02")) {
					str = "转发结果:"
							+ SoftFinalVar.getCode(
									"AFN=10H_Result",
									str.substring(14, 16))
							+ " 电表地址:"
							+ DataConvert.reverseString(str.substring(2, 14))
							+ " 数据项:"
							+ DataConvert.reverseString(str.substring(18, 26))
							+ " 数据内容:"
							+ DataConvert.reverseString(str.substring(26,
									str.length()));
				} else {
					// When the length field is 04 or 02, the content is shown as 无 instead of
					// reading past character 26.
					str = "转发结果:"
							+ SoftFinalVar.getCode(
									"AFN=10H_Result",
									str.substring(14, 16))
							+ " 电表地址:"
							+ DataConvert.reverseString(str.substring(2, 14))
							+ " 数据项:"
							+ DataConvert.reverseString(str.substring(18, 26))
							+ " 数据内容:无";
				}
			}
		}

		return str;
	}
}
