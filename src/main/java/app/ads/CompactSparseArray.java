package app.ads;

/**
 * SparseArrays map integers to Objects.
 */
public class CompactSparseArray<E> {

	/**
	 * This marks removed slots; compact() drops them while keeping the remaining keys in their
	 * order.
	 */
	private static final Object TOMBSTONE = new Object();
	private boolean needsGc = false; // Set when tombstones are present.
	private int[] keys;
	private Object[] values;
	private int size; // Number of elements

	/**
	 * Creates a new SparseArray containing no mappings.
	 */
	public CompactSparseArray() {
		this(10);
	}

	/**
	 * Creates a new SparseArray containing no mappings that will not require
	 * any additional memory allocation to store the specified number of
	 * mappings.
	 */
	public CompactSparseArray(int initialCapacity) {
		// The default of 10 becomes idealIntArraySize(40) / 4 = 52 / 4 = 13 slots.
		initialCapacity = idealObjectArraySize(initialCapacity);
		keys = new int[initialCapacity];
		values = new Object[initialCapacity];
		size = 0;
	}

	/**
	 * Removes TOMBSTONEs
	 */
	private void compact() {
		int n = size;
		int o = 0;
		int[] keys = this.keys;
		Object[] values = this.values;
		for (int i = 0; i < n; ++i) {
			Object val = values[i];
			if (val != TOMBSTONE) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
				}
				++o;
			}
		}
		needsGc = false;
		size = o;
	}

	public int size() {
		if (needsGc) {
			compact();
		}
		return size;
	}

	public int keyAt(int index) {
		if (needsGc) {
			compact();
		}
		return keys[index];
	}

	@SuppressWarnings("unchecked")
	public E valueAt(int index) {
		if (needsGc) {
			compact();
		}
		return (E) values[index];
	}

	/**
	 * Only values are nulled so they can be collected; key slots keep their old contents.
	 */
	public void clear() {
		int n = size;
		Object[] values = this.values;
		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		size = 0;
		needsGc = false;
	}

	/**
	 * This returns the smallest 2^i - 12 (i from 4) that is not below need, e.g. 40 gives 52.
	 */
	static int idealIntArraySize(int need) {
		for (int i = 4; i < 32; i++) {
			if (need <= (1 << i) - 12) {
				return (1 << i) - 12;
			}
		}
		return need;
	}

	static int idealObjectArraySize(int need) {
		return idealIntArraySize(need * 4) / 4;
	}
}
