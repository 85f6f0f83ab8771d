package gif;

/**
 * Reads GIF data from the byte array in buffer. pos only moves forward when a read
 * succeeds. GifEngine decodes the frames through its public fields.
 */
public final class GifReader {
	/**
	 * Interlaced GIF rows arrive in four passes, starting at rows 0, 4, 2 and 1 and stepping 8, 8,
	 * 4 and 2.
	 */
	public static final int[] INTERLACE_STEP = { 8, 8, 4, 2 };
	public static final int[] INTERLACE_START = { 0, 4, 2, 1 };
	public boolean interlaced;
	public int delay;
	public byte[] buffer;
	public int dataLength;
	public int pos;
	private int screenWidth;
	private int screenHeight;
	public int maxBlockCount;
	public int transparentIndex;
	public int[] window;
	public int lastCode;
	public int bitPosition;
	public boolean hasTransparency;
	public int[] globalColorTable;
	public int[] localColorTable;
	public int blockCount;
	public int loopCount;
	public int disposal;
	public boolean readingFrame;
	public boolean endOfData;
	public int frameCountTotal;
	public int pixelX;
	public int pixelY;
	public int frameIndex;
	public int frameX;
	public int frameY;
	public int frameWidth;
	public int frameHeight;
	public long bytesRead;
	// Decoder state that GifEngine keeps here: the frame wanted and the last one read (-1 before the
	// header), table sizes and flags, the LZW bit reader and the current run of one colour in a row.
	public int frame = 0;
	public int subImage = -1;
	public int globalColorTableSize;
	public int localColorTableSize;
	public boolean globalColorTableFlag;
	public boolean localColorTableFlag;
	public int bitCount;
	public int blockSize;
	public int blockPos;
	public long bitBuffer;
	public int runLength;
	public int runColor;
	public int runStart;

	public GifReader(byte[] data) {
		screenWidth = 0;
		screenHeight = 0;
		maxBlockCount = 100;
		// -1 means no transparent colour has been read.
		transparentIndex = -1;
		// 280 entries hold a full data sub-block of up to 255 bytes; ensureBytes always fills from
		// index 0.
		window = new int[280];
		lastCode = -1;
		bitPosition = 0;
		hasTransparency = false;
		globalColorTable = null;
		blockCount = 0;
		loopCount = 0;
		disposal = 0;
		readingFrame = false;
		endOfData = false;
		localColorTable = null;
		frameCountTotal = 0;
		pixelX = 0;
		pixelY = 0;
		buffer = data;
		// dataLength is fixed here; ensureBytes never reads past it.
		dataLength = buffer.length;
		pos = 0;
		// Width and height sit little-endian at bytes 6 to 9, so buffer needs at least 10 bytes or
		// the constructor throws.
		screenWidth = combineBytes(buffer[6], buffer[7]);
		screenHeight = combineBytes(buffer[8], buffer[9]);
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255.
	 */
	public static final int unsignedByte(int value) {
		return value < 0 ? value + 256 : value;
	}

	public static int readHeight(GifReader reader) {
		return reader.screenHeight;
	}

	public static final boolean hasFlag(int value, int flag) {
		// True only when all bits of flag are set, e.g. hasFlag(0xF0, 0x80) is true and
		// hasFlag(0x70, 0x80) is false.
		return (value & flag) == flag;
	}

	// Low byte is read as unsigned, the high byte is shifted as given.
	public static final int combineBytes(int low, int high) {
		// e.g. bytes 0x2C and 0x01 give 0x12C, which is 300.
		return unsignedByte((byte) low) | (high << 8);
	}

	public static int readWidth(GifReader reader) {
		return reader.screenWidth;
	}

	public final boolean ensureBytes(int byteCount) {
		// Fails and leaves pos unchanged when the request does not fit. byteCount must
		// stay within the 280 entries of window.
		if (this.pos + byteCount > this.dataLength)
			return false;
		for (int i = 0; i < byteCount; ++i)
			this.window[i] = unsignedByte(this.buffer[(this.pos + i)]);
		this.pos += byteCount;
		return true;
	}

	// Reads a length-prefixed data sub-block into window and returns its length.
	public final int readBlockSize() {
		if (!(ensureBytes(1)))
			return -1;
		// A zero length is the block terminator and reads nothing more. -1 means the data ran out.
		int length = this.window[0];
		if (length != 0) {
			if (!ensureBytes(length))
				return -1;
		}
		return length;
	}

	public final boolean readColorTable(int colorTableLength,
			boolean global) {
		// A length of 0 gives an empty table and reads nothing.
		int[] colorTable = new int[colorTableLength];
		for (int i = 0; i < colorTableLength; ++i) {
			if (!ensureBytes(3))
				return false;

			// Packs RGB with full alpha, e.g. bytes 0x12, 0x34, 0x56 give 0xFF123456.
			colorTable[i] = (0xFF000000 | this.window[0] << 16
					| this.window[1] << 8 | this.window[2]);
		}
		// On a short read neither table is replaced. global true fills the global table, false the
		// local one.
		if (global) {
			this.globalColorTable = colorTable;
		} else {
			this.localColorTable = colorTable;
		}
		return true;
	}
}
