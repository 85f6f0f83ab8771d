package app.ads;

/**
 * Reads GIF data from the byte array in data. dataPosition only moves forward when a read
 * succeeds.
 */
public final class GifHeaderParser {
	/**
	 * Interlaced GIF rows arrive in four passes, starting at rows 0, 4, 2 and 1 and stepping 8, 8,
	 * 4 and 2.
	 */
	public static final int[] PASS_HEIGHTS = { 8, 8, 4, 2 };
	public static final int[] PASS_OFFSETS = { 0, 4, 2, 1 };
	public boolean interlaced;
	public int delayTime;
	public byte[] data;
	public int dataLength;
	public int dataPosition;
	private int screenWidth;
	private int screenHeight;
	public int maxBlockCount;
	public int transparentIndex;
	public int[] codeBuffer;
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
	public int frameLeft;
	public int frameTop;
	public int frameWidth;
	public int frameHeight;
	public long bytesRead;

	public GifHeaderParser(byte[] rgbByte) {
		screenWidth = 0;
		screenHeight = 0;
		maxBlockCount = 100;
		transparentIndex = -1;
		codeBuffer = new int[280];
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
		data = rgbByte;
		dataLength = data.length;
		dataPosition = 0;
		// Width and height sit little-endian at bytes 6 to 9, so data needs at least 10 bytes or
		// the constructor throws.
		screenWidth = makeShort(data[6], data[7]);
		screenHeight = makeShort(data[8], data[9]);
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255.
	 */
	public static final int toUnsigned(int intSigned) {
		return intSigned < 0 ? intSigned + 256 : intSigned;
	}

	public static int getScreenHeight(GifHeaderParser gifParserObj) {
		return gifParserObj.screenHeight;
	}

	public static final boolean hasFlag(int intValue, int flag) {
		return (intValue & flag) == flag;
	}

	// Low byte is read as unsigned, the high byte is shifted as given.
	public static final int makeShort(int intValue1, int intValue2) {
		return toUnsigned((byte) intValue1) | (intValue2 << 8);
	}

	public static int getScreenWidth(GifHeaderParser gifParserObj) {
		return gifParserObj.screenWidth;
	}

	public final boolean readBytes(int byteCount) {
		// Fails and leaves dataPosition unchanged when the request does not fit. byteCount must
		// stay within the 280 entries of codeBuffer.
		if (this.dataPosition + byteCount >= this.dataLength)
			return false;
		for (int i = 0; i < byteCount; ++i)
			this.codeBuffer[i] = toUnsigned(this.data[(this.dataPosition + i)]);
		this.dataPosition += byteCount;
		return true;
	}

	// Reads a length-prefixed data sub-block into codeBuffer and returns its length.
	public final int readBlock() {
		if (!(readBytes(1)))
			return -1;
		// A zero length is the block terminator and reads nothing more. -1 means the data ran out.
		int intValue = this.codeBuffer[0];
		if (intValue != 0) {
			boolean status;

			status = readBytes(intValue);

			if (!(status))
				return -1;
		}
		return intValue;
	}

	public final boolean readColorTable(int colorTableLength,
			boolean key) {
		int[] colorTable = new int[colorTableLength];
		for (int i = 0; i < colorTableLength; ++i) {
			boolean status = readBytes(3);

			if (!(status))
				return false;

			// Packs RGB with full alpha, e.g. bytes 0x12, 0x34, 0x56 give 0xFF123456.
			colorTable[i] = (0xFF000000 | this.codeBuffer[0] << 16
					| this.codeBuffer[1] << 8 | this.codeBuffer[2]);
		}
		// On a short read neither table is replaced. key true fills the global table, false the
		// local one.
		if (key) {
			this.globalColorTable = colorTable;
		} else {
			this.localColorTable = colorTable;
		}
		return true;
	}
}
