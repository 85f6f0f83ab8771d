package com.adsmogo.model.obj;

/** One ad network of a config: its id, adapter type, key and weight. */
public class Ration {
	public String nid;
	public int type;
	public String name;
	public String key;
	/**
	 * Rations from the config parse always weigh more than 0; a missing weight is 1.
	 */
	public double weight;
	/** The click count's path piece ("/0?cp=x,y&" or "/1?"), set by the adapters. */
	public String cc = "";
	public boolean testmodel;
	public int isVideo;
	public String videoplaytime = "";
	public int videoend;
}
