/*
 * Holds a public key and value string pair; neither constructor keeps its arguments.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

public final class S2sRequestParams {
	
	public String adapterKey;
	public String adapterValue;

	private S2sRequestParams(AdsMogoS2sAdapter adapter) {
	}

	public S2sRequestParams(AdsMogoS2sAdapter adapter, byte b) {
		this(adapter);
	}
	
}
