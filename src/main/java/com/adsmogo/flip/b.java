package com.adsmogo.flip;

/** Told the progress (0 to 1) of a flip transition. */
public interface b {
	void a(float progress);
}
