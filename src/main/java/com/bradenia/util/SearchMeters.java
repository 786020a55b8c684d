/*
 * Searches for meters by sending 645 read frames over the shared SingleChannel to wildcard-padded
 * addresses and collecting the replies through the Observer callback. startTask first sweeps
 * positions 0 to loopTime-1 for the given prefix length. It then polls each position that produced
 * a single address three more times. update tags each reply with the current position. It stores
 * parsed addresses in meterts and their positions in metert_pos; for a reply longer than retMax,
 * it stores the position in muliMeter instead. The instance must be registered as the channel's
 * observer before startTask.
 */
package com.bradenia.util;

import com.bradenia.comm.SingleChannel;
import com.bradenia.json.SoftParameter;

import java.util.Observable;
import java.util.Observer;

public class SearchMeters implements Observer{
	int loopTime=6;
	Boolean finish=false;
	int sleepTime=800;
	/**
	 * A reply up to this length is taken as a single meter; a longer one is treated as several
	 * meters answering at once.
	 */
	int retMax=60;
	int current=0;
	String[] meterts;
	String[] metert_pos;	//单表回报时的当前位置信息
	String[] muliMeter;		//若出现电表回报长度大于retMax，则存入当前位置信息
	int maxMeterNum=100;
	
	public  void startTask(int pos,String tail){
		// The arrays are replaced on each call, so the getters describe only the latest task. Each
		// holds at most 100 entries.
		meterts=new String[maxMeterNum];
		metert_pos=new String[maxMeterNum];
		muliMeter=new String[maxMeterNum];
		String head="";
		// Pads the address with (6-pos) "AA" bytes; for example, pos 1 gives five. One position
		// byte and then the tail follow.
		for(int i=0;i<(6-pos);i++){
			head+="AA";
		}
		System.out.println("循环遍历_" + head + " 抄表前停顿1秒");
		SearchMetersUtil.sleepa(1000);
		current = 0; 
		while(current < loopTime){
			// update reads current to tag replies, so it must hold this position before the frame
			// is sent.
			String addr=head+DataConvert.int2BCDString(current, 2)+tail;//  此处的current 作为抄表位置信息
			SingleChannel.getInstance().sendData(SearchMetersUtil.get645(addr));
			SearchMetersUtil.sleepa(sleepTime);  
			current++;
		}
		if(metert_pos.length>0){
			System.out.println("确认抄表前停顿_" + head);
			SearchMetersUtil.sleepa(3000);
			System.out.println("单表确认*2_" +head);
			for(int j=0;j<3;j++){
				for(int i=0;i<(metert_pos.length);i++){
					if(metert_pos[i]!=null){
						// current is reset to the re-polled position so that replies in this phase
						// are filed under it.
						current=DataConvert.String2Int(metert_pos[i]);//   当前位置信息
						String addr=head+metert_pos[i]+tail;
						SingleChannel.getInstance().sendData(SearchMetersUtil.get645(addr));
						SearchMetersUtil.sleepa(sleepTime);
					}
				}
			}
		}
		System.out.println("完成_" + head);
		finish=false;
	}
	
	@Override
	public void update(Observable o, Object arg) {
		String msg=(String)arg;
		if(msg.split(":")[0].equals("接收报文")){
			msg=msg.split(":")[1];
			// Only the text between the first and second colon is kept as the reply.
			if(msg.length()<=retMax){
				String addr=SearchMetersUtil.getMeter(msg);  //返回 解析后的地址
				// An empty address means the reply could not be parsed, so it is dropped.
				if(!addr.equals("")){
					meterts=SearchMetersUtil.addElement(meterts, addr);
					metert_pos=SearchMetersUtil.addElement(metert_pos, DataConvert.int2BCDString(current, 2));
				}
			}else{
				muliMeter=SearchMetersUtil.addElement(muliMeter, DataConvert.int2BCDString(current, 2));
			}
		}
	}
	
	public Boolean getFinish() {
		return finish;
	}

	public String[] getMeterts() {
		return meterts;
	}
	
	public String[] getMuliMeter() {
		return muliMeter;
	}
	public static void main(String[] args) {
		SearchMeters searcher = new SearchMeters();
		SoftParameter.getInstance().connneTerminal("");
		SingleChannel.getInstance().addObserver(searcher);
		searcher.startTask(1, "");
		while(searcher.getFinish()){
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		for(int i=0;i<searcher.getMeterts().length;i++){
			if(searcher.getMeterts()[i]!=null)
				System.out.println("find single meter:"+searcher.getMeterts()[i]);
		}
		for(int i=0;i<searcher.getMuliMeter().length;i++){
			if(searcher.getMuliMeter()[i]!=null)
				System.out.println("find meters:"+searcher.getMuliMeter()[i]);
		}
		SingleChannel.getInstance().close();
	}

}
