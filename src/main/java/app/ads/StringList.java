/*
 * ArrayList of strings filled from an array in its order; a null array throws.
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

public final class StringList extends ArrayList<String> implements
		Serializable {
	public StringList(String[] listToAdd) {
		int i = 0;
		for (int j = listToAdd.length; i < j; ++i)
			add(listToAdd[i]);
	}
}
