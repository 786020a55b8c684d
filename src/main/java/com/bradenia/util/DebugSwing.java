/*
 * Static helpers for a Swing desktop tool: an information dialog, log4j logging chosen by a level
 * name, centring a window on the screen, folder and .xls file choosers, and export of a
 * DefaultTableModel to a JXL workbook. The methods share no state, so each call stands alone. Both
 * chooser methods return "" when the dialog is cancelled. table2Excel does not throw on I/O or
 * write errors; it reports them through the message it returns.
 */
package com.bradenia.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.log4j.Logger;

/**
 * 基本工具类<br>
 * log&showMsg&center
 */
public class DebugSwing {

	public static void main(String[] args) {
	}
	
	/**
	 * 系统提示框
	 * @param msg
	 */
	public static void showMsg(String msg){
		JOptionPane.showMessageDialog(null, msg, "系统提示", JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	/**
	 * 调试信息输出
	 * @param className 类名调用形如=TestDemo.class.getName()
	 * @param message 调试信息
	 * @param level 错误级别 debug/info/warn/error/fatal
	 */
	public static void log(String className,String message,String level){
		Logger log = Logger.getLogger(className);
		// level must not be null. Matching is case-sensitive, so "DEBUG" or an unknown level logs
		// nothing; at most one branch can match.
		if(level.equals("debug")){
			log.debug(message);
		}
		if(level.equals("info")){
			log.info(message);
		}
		if(level.equals("warn")){
			log.warn(message);
		}
		if(level.equals("error")){
			log.error(message);
		}
		if(level.equals("fatal")){
			log.fatal(message);
		}
	}
	
	/**
	 * 根据输入的window将窗体居中
	 * @param window
	 */
	public static void center(Window window){
		Dimension windowSize = window.getSize();  
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();  
        // Example: a 1920x1080 screen and an 800x600 window give (560, 240). A window larger than
        // the screen gets a negative origin. The window's size must already be set, since a 0x0
        // window lands on the screen's centre point.
        int newx = (screenSize.width - windowSize.width) / 2;  
        int newy = (screenSize.height - windowSize.height) / 2;  
        window.setLocation(newx, newy);  
	}
	
	/**
	 * 选择文件夹
	 * @return
	 */
	public static String directorChoose(){
		String filePath ="";
		JFileChooser fileChooser = new JFileChooser("C:\\");
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// showOpenDialog blocks until the dialog closes; the chooser itself is passed as its
		// parent.
		int returnVal = fileChooser.showOpenDialog(fileChooser);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			filePath = fileChooser.getSelectedFile().getAbsolutePath();
		}
		// Adds a trailing backslash so callers can append a file name directly: "C:\\data" becomes
		// "C:\\data\\", and a drive root already ending in "\\" is left as is. A cancelled dialog
		// keeps "".
		if(!filePath.equals("") && !filePath.substring(filePath.length()-1, filePath.length()).equals("\\"))
			filePath = filePath+"\\";
		return filePath;
	}
	
	/**
	 * 选择文件
	 * @return
	 */
	public static String fileChoose(){
		String fileName ="";
		JFileChooser fileChooser = new JFileChooser("C:\\");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The filter only limits which files are listed; the returned path is not checked for the
		// .xls extension.
		fileChooser.setFileFilter(new FileNameExtensionFilter("*.xls","xls"));
		int returnVal = fileChooser.showOpenDialog(fileChooser);
		
		if (returnVal == JFileChooser.APPROVE_OPTION)
			fileName = fileChooser.getSelectedFile().getAbsolutePath();
		return fileName;
	}
	
	/**
	 * 将表格导出到Excel中
	 * @param colNames
	 * @param defaultModel
	 * @param fileName
	 * @return
	 */
	public static String table2Excel(String[] colNames, DefaultTableModel defaultModel,String fileName){
		// ret stays "" on success. Each caught exception overwrites it, so only the last failure's
		// message is returned, and writing carries on after a cell error.
		String ret="";
		WritableWorkbook workbook=null;
		try{
			workbook = Workbook.createWorkbook(new File(fileName));
		}catch (IOException e){
			ret=e.getMessage();
			e.printStackTrace();
		}
		// If createWorkbook failed, nothing is written and the IOException message is returned.
		if(workbook!=null){
			WritableSheet sheet = workbook.createSheet("sheet1", 0);  
		    int rowCount=defaultModel.getRowCount();
		    int columnCount=defaultModel.getColumnCount();
		    for(int j=0;j<colNames.length;j++){
		    	// The header goes in sheet row 0, so model row i is written to sheet row i+1.
		    	Label labelC = new Label(j, 0, colNames[j]);//列名
		    	try{
					sheet.addCell(labelC);
				}catch(RowsExceededException e){
					ret=e.getMessage();
					e.printStackTrace();
				}catch(WriteException e){
					ret=e.getMessage();
					e.printStackTrace();
				}
		    }
		    for(int i=0;i<rowCount;i++){
		    	for(int j=0;j<columnCount;j++){
		    		// Every cell value must be a String or null; any other type throws a
		    		// ClassCastException that is not caught here. The column count comes from the
		    		// model, not from colNames.
		    		String data=(String) defaultModel.getValueAt(i, j);
		    		Label labelC = new Label(j, i+1, data);//数据
		    		try{
						sheet.addCell(labelC);  
					}catch(RowsExceededException e){
						ret=e.getMessage();
						e.printStackTrace();
					}catch(WriteException e){
						ret=e.getMessage();
						e.printStackTrace();
					} 
		    	}
		    }
		    try{
				// The workbook contents are written to the file only by write(), which must come
				// before close().
				workbook.write();
				workbook.close(); 
			}catch (IOException e){
				ret=e.getMessage();
				e.printStackTrace();
			}catch(WriteException e){
				ret=e.getMessage();
				e.printStackTrace();
			} 
		}
		return ret;
	}
}
