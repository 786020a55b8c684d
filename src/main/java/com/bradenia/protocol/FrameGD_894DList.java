/*
 * Packs the meters of a MeterList into frames of ten FrameGD_894D records each. Meters flagged "2"
 * and meters flagged "0" are framed separately, then joined with the "2" frames first. Each frame
 * is "0" plus the flag followed by ten records, and short frames are padded with filler records.
 * Callers read the result through getFrameNum and getFrame, and an empty list yields no frames.
 */
package com.bradenia.protocol;

import com.bradenia.json.Meter;
import com.bradenia.json.MeterList;

import java.util.Collections;

//激活报文列表
public class FrameGD_894DList {
	private String[] frameArr;

	private int frameArrIndex;  //报文列表数组的有效个数(类似指针)
	
	private int delFrameArrIndex;  //删除列表数组的有效个数(类似指针)
	private String[] delFrameArr;
	private int addFrameArrIndex;  //新增列表数组的有效个数(类似指针)
	private String[] addFrameArr;
	
	public FrameGD_894DList(MeterList meterList,Boolean NewGD)
	{
		frameArrIndex = 0;
		delFrameArrIndex = 0;
		addFrameArrIndex = 0;
		// Each array holds 500 frames; more than 500 frames of one flag, or in total, throws
		// ArrayIndexOutOfBoundsException.
		frameArr = new String[500];
		delFrameArr = new String[500];
		addFrameArr = new String[500];
		
		// Sorts the list returned by getMeterList() in place, so Meter's natural order sets the
		// record order in every frame.
		Collections.sort(meterList.getMeterList());
		
		if(meterList.size() == 0)
		{
			frameArrIndex = 0;
			return;
		}
		
		getframeArr("2", meterList,NewGD);
		getframeArr("0", meterList,NewGD);
		
		frameArrIndex = 0;
		//合并结果(删除帧在前)
		for(int i =0;i<delFrameArrIndex;i++)
		{
			frameArr[frameArrIndex] = delFrameArr[i];
			frameArrIndex ++;
		}
		for(int i =0;i<addFrameArrIndex;i++)
		{
			frameArr[frameArrIndex] = addFrameArr[i];
			frameArrIndex ++;
		}
	}
	private void getframeArr(String aType,MeterList meterList,Boolean NewGD)
	{
		String[] frameArray = new String[500];
		int frameIndex = 0; //frameArray的有效个数(类似指针)
		//遍历列表,每10块表组成一帧
		int aNum = 0;
		String frame = "";
		for(Meter meter:meterList.getMeterList())
		{
			// Meters flagged anything other than aType are skipped, so flags other than "2" and
			// "0" produce no records.
			if(!meter.getFlag().equals(aType))
				continue;
			FrameGD_894D frameGD_894E = new FrameGD_894D(meter,NewGD);
			aNum ++;
			if(aNum < 10)
			{
				frame += frameGD_894E.getFrameGD_894E(NewGD); 
			}
			if(aNum == 10)
			{
				frame += frameGD_894E.getFrameGD_894E(NewGD); 
				fillAndAddFrame(aType, frameArray,frame,aNum,NewGD,frameIndex);
				frameIndex ++;
				aNum = 0;
				frame = "";
			}
			
		}
		// Example: 23 matching meters give frames of 10, 10 and 3 records, and the last frame is
		// padded with 7 fillers.
		if(aNum !=0 )
		{
			fillAndAddFrame(aType, frameArray,frame,aNum,NewGD,frameIndex);
			frameIndex ++;
		}
		if(aType.equals("2"))
		{
			delFrameArr = frameArray;
			delFrameArrIndex = frameIndex;
		}
		if(aType.equals("0"))
		{
			addFrameArr = frameArray;
			addFrameArrIndex = frameIndex;
		}
		
	}
	private void fillAndAddFrame(String aType,String[] frameArray,String aInputFrame,int aNum,Boolean NewGD,int aIndex)
	{
		String frame = aInputFrame;
		//如果<10填充帧 
		for(int i =aNum;i<10;i++)
		{
			if(NewGD)
			{
				// The filler is one record long, 68 characters with NewGD and 66 without, so each
				// frame stays ten records long.
				frame += "FFFF00000000000004FFFFFFFFFFFFFFFF01000A00000000000000FFFFFFFFFFFF00"; 
			}
			else
			{
				frame += "FFFF00000000000004FFFFFFFFFFFFFFFF01000A00000000000000FFFFFFFFFFFF"; 
			}
		}
		frame = "0" + aType + frame;
		frameArray[aIndex] = frame;
	}
	
	//获取帧个数
	public int getFrameNum()
	{
		return frameArrIndex;
	}
	//获取帧文本
	public String getFrame(int index)
	{
		// Indices at or past the count return "", but a negative index reaches the array and
		// throws.
		if(frameArrIndex == 0)
			return "";
		if(index > frameArrIndex-1)
			return "";
		return frameArr[index];
	}
	public static void main(final String[] args)
    {


    }
}
