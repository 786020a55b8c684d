/*
 * Plain record of one operator action whose date-time string sets its sort order. Empty operation
 * data, note and type start as "", while the other fields start as null.
 */
package com.bradenia.json;

public class OperateLog implements Comparable<OperateLog>{
	String op_id;//操作人
	String op_datetime;	//操作时间
	String op_type;	//操作类型
	String op_data;	//操作内容：
	String op_devmac;//操作设备
	String op_pos;//操作位置
	String op_note;//备注
	public OperateLog() {
		setOp_data("");
		setOp_note("");	//初始化起始信息为空
		setOp_type("");
	}
	public String getOp_id() {
		return op_id;
	}
	public void setOp_id(String op_id) {
		this.op_id = op_id;
	}
	public String getOp_type() {
		return op_type;
	}
	public void setOp_type(String op_type) {
		this.op_type = op_type;
	}
	public String getOp_data() {
		return op_data;
	}
	public void setOp_data(String op_data) {
		this.op_data = op_data;
	}
	public String getOp_devmac() {
		return op_devmac;
	}
	public void setOp_devmac(String op_devmac) {
		this.op_devmac = op_devmac;
	}
	public String getOp_pos() {
		return op_pos;
	}
	public void setOp_pos(String op_pos) {
		this.op_pos = op_pos;
	}
	public String getOp_note() {
		return op_note;
	}
	public void setOp_note(String op_note) {
		this.op_note = op_note;
	}
	public String getOp_datetime() {
		return op_datetime;
	}
	public void setOp_datetime(String op_datetime) {
		this.op_datetime = op_datetime;
	}	
	@Override
	public int compareTo(OperateLog o) {
		String i=this.getOp_datetime();        //本对象
		String j=o.getOp_datetime();      //与之比较的对象
		return j.compareTo(i);
	}
}
