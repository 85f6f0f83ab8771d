package com.adsmogo.model.obj;

import java.util.ArrayList;
import java.util.List;

/** The configs a config center holds; the newest is the current one. */
public class AdsMogoConfigDataList {
	private final List<AdsMogoConfigData> list = new ArrayList<AdsMogoConfigData>();

	/** The number of rations in the current config (0 when there is none). */
	public synchronized int a() {
		AdsMogoConfigData cur = getCurConfigData();
		return cur == null ? 0 : cur.getRationList().size();
	}

	public synchronized AdsMogoConfigData getCurConfigData() {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** Makes a config the current one. */
	public synchronized void setCurConfigData(AdsMogoConfigData data) {
		// Holds at most one config; a null argument leaves the list holding null, which reads as
		// no config.
		list.clear();
		list.add(data);
	}
}
