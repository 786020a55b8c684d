/*
 * Record for one logged frame: direction, timestamp text, frame data and protocol type. Direction
 * and type use the string codes defined by the constants below and default to send and "1".
 */
package com.bradenia.json;

public class FrameLog implements Comparable<FrameLog> {
	public static final String FRAMELOGDIR_SEND   = "1";   // 发送
	public static final String FRAMELOGDIR_RECV   = "2";   // 接收
	
	public static final String FRAMELOGDIR_TYPE_GW=  "1";   // GW
	public static final String FRAMELOGDIR_TYPE_NW=  "2";  // NW
	public static final String FRAMELOGDIR_TYPE_ES=  "3";  // ES
	public static final String FRAMELOGDIR_TYPE_645= "4";  // 645
	public static final String FRAMELOGDIR_TYPE_RT= "5";  // RT
	
	
	String                      log_dir      =  "1";                // 收发：1，发送；2：接收
	String                      log_datetime =  "";
	String                      log_data     =  "";
	String                      log_type     =  "1";
	
	

	public String getLog_type() {
		return log_type;
	}
	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}
	public String getLog_dir() {
		return log_dir;
	}
	public void setLog_dir(String log_dir) {
		this.log_dir = log_dir;
	}
	public String getLog_datetime() {
		return log_datetime;
	}
	public void setLog_datetime(String log_datetime) {
		this.log_datetime = log_datetime;
	}
	public String getLog_data() {
		return log_data;
	}
	public void setLog_data(String log_data) {
		this.log_data = log_data;
	}
	// 按时间倒序排列
	@Override
	public int compareTo(FrameLog o) {
		String i = this.getLog_datetime();
		String j = o.getLog_datetime();
        // Compares the other log's timestamp with this one's as plain strings, so the newer entry
        // sorts first only when timestamps are fixed-width and ordered from the largest unit down;
        // equal timestamps give 0.
        return  j.compareTo(i);
	}

}
