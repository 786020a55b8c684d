package com.bradenia.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听器列表，按加入顺序保存(监听类型, 监听器)对
 */
public class EventListenerListXuky {

	private final List<Object> listenerList = new ArrayList<Object>();

	public synchronized void add(Class<?> t, EventListenerXuky l) {
		listenerList.add(t);
		listenerList.add(l);
	}

	/**
	 * 移除第一个相同的(监听类型, 监听器)对
	 */
	public synchronized void remove(Class<?> t, EventListenerXuky l) {
		for (int i = 0; i < listenerList.size(); i += 2) {
			if (listenerList.get(i) == t && listenerList.get(i + 1) == l) {
				listenerList.remove(i + 1);
				listenerList.remove(i);
				return;
			}
		}
	}

	/**
	 * @return 监听类型与监听器交替排列的数组，其为副本，遍历时可增删监听器
	 */
	public synchronized Object[] getListenerList() {
		return listenerList.toArray();
	}
}
