/*
 * Decodes a GIF byte array into a list of frame bitmaps and then steps through those frames in a
 * loop. CreateGifImage reads the logical size through GifReader and then runs one outer pass per
 * frame number while at least 16 bytes remain. Each pass walks the GIF blocks: the header and
 * palette on the first pass, extension blocks for delay and transparency, and image blocks that
 * are LZW-decoded into an ARGB pixel array. The decoder keeps its position, bit buffer, palettes
 * and counters in the shared GifReader fields across passes. Decoded frames go into frames;
 * getImage and nextFrame then cycle through them by index.
 */
package com.adsmogo.ycm.android.ads.base;

import android.graphics.Bitmap;

import java.util.Vector;

import gif.GifReader;

public class GifEngine {
	/**
	 * Holds AdBitmap frames in decode order. index selects the frame that getImage returns.
	 */
	private Vector frames = new Vector(1);
	private int gWidth;
	private int gHeight;
	private int index = 0;

	/**
	 * Private, so instances come only from CreateGifImage or Clone.
	 */
	private GifEngine() {
		super();
	}

	/**
	 * Returns null only when building the reader or reading its size throws. Otherwise it returns
	 * an engine, which may have no frames, for example when fewer than 16 bytes remain after the
	 * size reads.
	 */
	public static GifEngine CreateGifImage(byte[] gifBytes) {
		AdBitmap adBitmap;
		GifEngine adGif = null;
		GifReader gifFile = null;
		try {
			adGif = new GifEngine();
			gifFile = new GifReader(gifBytes);
			adGif.gWidth = GifReader.readWidth(gifFile);
			adGif.gHeight = GifReader.readHeight(gifFile);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Keep going while at least 16 bytes of data remain.
		while (gifFile.dataLength - gifFile.pos >= 16) {
			try {
				adBitmap = null;
				// Each pass resets the delay to 100, so a frame with no graphic control block
				// keeps that default. The 0xF9 case overwrites it.
				gifFile.delay = 100;
				// subImage counts image descriptors already consumed, so blocks are parsed only
				// while the requested frame number is ahead of it.
				if (gifFile.frame > gifFile.subImage) {
					//trace: 利用loopGif来控制循环跳出
					boolean loopGif = true;
					// 第一幅图小于0，读取GIF头部信息。
					if (gifFile.subImage < 0) {
						// Signature must be "GIF87a" or "GIF89a".
						if (!(gifFile.ensureBytes(6) && gifFile.window[0] == 71 && gifFile.window[1] == 73
								&& gifFile.window[2] == 70 && gifFile.window[3] == 56
								&& (gifFile.window[4] == 55 || gifFile.window[4] == 57)
								&& gifFile.window[5] == 97)) {
							loopGif = false;
						} else if (!gifFile.ensureBytes(7)) {
							// Logical screen descriptor missing.
							loopGif = false;
						} else {
							int screenFlags = gifFile.window[4];
							// The low three bits n give 2^(n+1) entries, so n=7 gives 256 and n=0
							// gives 2.
							gifFile.globalColorTableSize = 2 << (screenFlags & 7);
							gifFile.globalColorTableFlag = GifReader.hasFlag(screenFlags, 0x80);
							gifFile.globalColorTable = null;
							if (gifFile.globalColorTableFlag
									&& !gifFile.readColorTable(gifFile.globalColorTableSize, true)) {
								loopGif = false;
							}
						}
					}
					while (loopGif) {
						// Loop through all appropriate GIF blocks.
						if (!gifFile.ensureBytes(1)) {
							adBitmap = null;
							loopGif = false;
							break;
						}
						// Introducer bytes other than 0x2C, 0x21 and 0x3B match no case, and the
						// loop goes on to the next byte.
						switch (gifFile.window[0]) {
						case 0x2C: // Found an image.
							// 图像描述块
							if (!gifFile.ensureBytes(9)) {
								adBitmap = null;
								loopGif = false;
								break;
							}
							// The eight window bytes form four fields in pairs: left, top, width
							// and height.
							gifFile.frameX = GifReader.combineBytes(gifFile.window[0], gifFile.window[1]);
							gifFile.frameY = GifReader.combineBytes(gifFile.window[2], gifFile.window[3]);
							gifFile.frameWidth = GifReader.combineBytes(gifFile.window[4], gifFile.window[5]);
							gifFile.frameHeight = GifReader.combineBytes(gifFile.window[6], gifFile.window[7]);
							int imageFlags = gifFile.window[8];
							gifFile.localColorTableFlag = GifReader.hasFlag(imageFlags, 0x80);
							gifFile.localColorTableSize = 2 << (imageFlags & 7);
							gifFile.interlaced = GifReader.hasFlag(imageFlags, 0x40);
							gifFile.localColorTable = null;
							if (gifFile.localColorTableFlag
									&& !gifFile.readColorTable(gifFile.localColorTableSize, false)) {
								adBitmap = null;
								loopGif = false;
								break;
							}
							// The product is taken in long so that an oversized frame is rejected
							// rather than wrapping. For example, 65535*65535 is about 4.29e9,
							// which is above Integer.MAX_VALUE and would otherwise give a bad
							// array size.
							if ((long) gifFile.frameWidth * gifFile.frameHeight > Integer.MAX_VALUE) {
								adBitmap = null;
								loopGif = false;
								break;
							}
							int width = gifFile.frameWidth;
							int height = gifFile.frameHeight;
							int pass = 0;

							// --- Parse image.
							int initCodeSize;
							int clearCode;
							int endOfInfo;
							int availableCode;
							int currentCodeSize;
							int previousCode;
							int currentCode;
							int[] codePrefix = new int[0x1000];
							int[] codeSuffix = new int[0x1000];
							int pixelCount;
							int[] pixelStack = new int[0x2000];
							int pixelIndex;
							int[] colors;
							int[] pixels;

							// Initialize GIF data stream decoder.
							if (gifFile.ensureBytes(1) && gifFile.window[0] >= 0 && gifFile.window[0] < 12) {
								initCodeSize = gifFile.window[0];

								// Set up the color data table and handle
								// transparent colors.
								try {
									pixels = new int[gifFile.frameWidth * gifFile.frameHeight];
								} catch (OutOfMemoryError oom) {
									adBitmap = null;
									loopGif = false;
									break;
								}
								colors = gifFile.globalColorTable;
								if (gifFile.localColorTableFlag) {
									colors = gifFile.localColorTable;
								}
								// 0xFFFFFF has a zero alpha byte in a packed ARGB int, so pixels
								// that use the transparent index come out fully transparent.
								if (gifFile.transparentIndex >= 0 && colors != null
										&& gifFile.transparentIndex < colors.length) {
									// A copy, so the frame's transparency stays out of the shared table.
									colors = colors.clone();
									colors[gifFile.transparentIndex] = 0xFFFFFF;
								}

								// Set up the GIF variables.
								clearCode = 1 << initCodeSize;
								// With initCodeSize 8, clearCode is 256, endOfInfo is 257, the
								// first free code is 258 and codes start 9 bits wide.
								endOfInfo = clearCode + 1;
								currentCodeSize = initCodeSize + 1;
								availableCode = clearCode + 2;
								previousCode = -1;
								pixelCount = -1;

								// Initialize the first bytes.
								for (int i = 0; i < clearCode; i++) {
									codeSuffix[i] = i;
								}
								pixelIndex = 0;

								// The bit reader is reset for each frame. A blockSize of 0 forces
								// a sub-block size to be read before the first data byte is taken.
								gifFile.bitCount = 0;
								gifFile.blockSize = 0;
								gifFile.bitBuffer = 0L;
								gifFile.endOfData = false;
								gifFile.blockPos = -1;

								// Output row; differs from the row counter when interlaced.
								int line = 0;

								// Parse and store image data.
								loop: for (int row = 0; row < height; row++) {
									pixelLoop: for (int col = 0; col < width;) {
										if (pixelIndex == 0) {
											// Read the next LZW code.
											while (true) {
												// Bits collect least-significant first. Each byte is
												// shifted left by bitCount and added, and codes are
												// masked off the low end. For example, with bitCount
												// 3 and a 9-bit code, one more byte gives 11 bits:
												// one code is taken and 2 bits are left.
												if (gifFile.bitCount < currentCodeSize) {
													// If no data is available, end
													// code.
													if (gifFile.endOfData) {
														currentCode = -1;
													} else {
														// If a new data block is
														// required, get it.
														if (gifFile.blockSize == 0) {
															gifFile.blockSize = gifFile.readBlockSize();
															gifFile.blockPos = 0;
															// A zero or negative sub-block size ends the data.
															// Whatever bits are still buffered are masked into
															// one last code.
															if (gifFile.blockSize <= 0) {
																// Found end of data.
																gifFile.endOfData = true;
																currentCode =
																	(int)gifFile.bitBuffer &((1 << currentCodeSize) - 1);
																gifFile.bitBuffer >>= currentCodeSize;
																gifFile.bitCount -=currentCodeSize;
																break;
															}
														}
														gifFile.bitBuffer += (gifFile.window[gifFile.blockPos] << gifFile.bitCount);
														gifFile.blockPos++;
														gifFile.bitCount += 8;
														gifFile.blockSize--;
														continue;
													}
												} else {
													// Determine the next
													// compression code.
													currentCode =
														(int) gifFile.bitBuffer & ((1 << currentCodeSize) - 1);
													gifFile.bitBuffer >>= currentCodeSize;
													gifFile.bitCount -= currentCodeSize;
												}
												break;
											}
											// A code of -1 means the data ran out and ends this
											// frame's decoding. Pixels not yet written keep the
											// array default 0, which is transparent.
											if (currentCode >= 0) {
												if ((currentCode <= availableCode)
														&& (currentCode != endOfInfo)) {
													// A clear code resets the table and the code width.
													// continue pixelLoop retries the same column without
													// using up a pixel.
													if (currentCode == clearCode) {
														// Reset variables if
														// required.
														currentCodeSize = initCodeSize + 1;
														availableCode = endOfInfo + 1;
														previousCode = -1;
														continue pixelLoop;
													} else if (previousCode == -1) {
														// Prime the loop if
														// required.
														pixelStack[pixelIndex++] =codeSuffix[currentCode];
														previousCode = currentCode;
														pixelCount = currentCode;
													} else {
														int savedCode = currentCode;
														// Check for unusual LZW
														// data and act
														// accordingly.
														if (currentCode == availableCode) {
															pixelStack[pixelIndex++] =
																pixelCount;
															currentCode = previousCode;
														}
														// Walks the prefix chain, pushing suffixes
														// last-pixel-first onto the stack.
														while (currentCode > clearCode) {
															pixelStack[pixelIndex++] =
																codeSuffix[currentCode];
															currentCode = codePrefix[currentCode];
														}
														pixelCount = codeSuffix[currentCode];
														// If the end of the
														// available code array
														// is reached, bail out.
														if (availableCode >= 0x1000) {
															// Once the table holds 4096 codes, decoding stops
															// for this frame.
															break loop;
														}
														// Update the LZW code
														// pointers.
														pixelStack[pixelIndex++] =
															pixelCount;
														codePrefix[availableCode] =
															previousCode;
														codeSuffix[availableCode] =
															pixelCount;
														availableCode++;
														// Code width grows when the next free code reaches
														// 2^width, capped at 12 bits by the 0x1000 check.
														if ((availableCode >= (1 << currentCodeSize)) && (availableCode < 0x1000)) {
															currentCodeSize++;
														}
														previousCode = savedCode;
													}
												} else {
													// Bail out if the code is
													// unknown.
													break loop;
												}
											} else {
												break loop;
											}
										}

										// The stack is read last-in-first-out, so pixels pushed in
										// reverse come out in image order.
										pixelIndex--;
										// Get the color index.
										int colorIndex = pixelStack[pixelIndex];
										// A color index outside the active palette stops decoding
										// this frame.
										if (colorIndex < 0 || colorIndex >= colors.length) {
											break loop;
										}

										//trace: 利用单色块的优点，将代码优化
										if(col==0){
											gifFile.runLength = 0;
											gifFile.runColor = colors[colorIndex];
											gifFile.runStart = 0;
											// A row one pixel wide ends at its first pixel.
											if(col == width -1)
												pixels[gifFile.frameWidth * line + col] = colors[colorIndex];
										} else if(gifFile.runColor != colors[colorIndex]){
											//trace: 画出之前运行长度的图块内所有坐标点颜色
											for(int i = gifFile.runStart; i <= gifFile.runStart + gifFile.runLength; i++){
												pixels[gifFile.frameWidth * line + i] = gifFile.runColor;
											}
											//trace: 设置新的运行长度信息
											gifFile.runLength = 0;
											gifFile.runColor = colors[colorIndex];
											gifFile.runStart = col;
											// Last pixel of the row is written on its own.
											if(col == width -1)
												pixels[gifFile.frameWidth * line + col] = colors[colorIndex];
										} else {
											gifFile.runLength++;
											//trace: 行到末尾强制画上之后仍应停留的颜色块
											if(col == width -1){
												for(int i = gifFile.runStart; i <= gifFile.runStart + gifFile.runLength; i++){
													pixels[gifFile.frameWidth * line + i] = gifFile.runColor;
												}
											}
										}
										col++;
									}

									// Determine the next output row.
									if (gifFile.interlaced) {
										line += GifReader.INTERLACE_STEP[pass];
										while (line >= height) {
											pass++;
											if (pass > 3) {
												break loop;
											}
											line = GifReader.INTERLACE_START[pass];
										}
									} else {
										line++;
									}
								}
								// Pixels that were never decoded stay transparent. The bitmap
								// carries the frame's offset and delay.
								adBitmap =
									new AdBitmap(Bitmap.createBitmap(pixels,
											gifFile.frameWidth,
											gifFile.frameHeight,
											Bitmap.Config.ARGB_4444),
											gifFile.frameX,
											gifFile.frameY,
											gifFile.delay);
							} else {
								adBitmap = null;
							}
							// The descriptor counts whether or not decoding succeeded. Reaching
							// frame ends the inner loop, so each outer pass adds at most one
							// image.
							gifFile.subImage++;
							if (gifFile.subImage >= gifFile.frame) {
								loopGif = false;
								break;
							}
							break;
						case 0x21:
							if (!gifFile.ensureBytes(1)) {
								adBitmap = null;
								loopGif = false;
								break;
							}
							extension: {
								switch (gifFile.window[0]) {
								case 0xF9: // Graphic control block.
									// The delay is read from buffer at pos+2 and pos+3 before the
									// sub-block is loaded, then multiplied by 10 to turn GIF
									// hundredths of a second into milliseconds.
									gifFile.delay = GifReader.combineBytes(GifReader.unsignedByte(gifFile.buffer[gifFile.pos+2]),GifReader.unsignedByte(gifFile.buffer[gifFile.pos+3])) * 10;
									if (gifFile.readBlockSize() < 0) {
										break extension;
									}
									// Bit 0 of the packed byte flags transparency, and window[3]
									// holds the transparent index, which applies to the following
									// frames.
									if ((gifFile.window[0] & 0x1) != 0) {
										gifFile.transparentIndex = gifFile.window[3];
									} else {
										gifFile.transparentIndex = -1;
									}
									break;
								default:
									break;
								}
								// Skip the remaining sub-blocks.
								while (gifFile.readBlockSize() > 0) {
								}
							}
							break;
						// The trailer ends the block walk for this pass without producing a frame.
						case 0x3B:
							adBitmap = null;
							loopGif = false;
							break;
						default:
							break;
						}
					}
					
				}
				// Only bitmaps with positive width and height are kept.
				if (adBitmap != null && adBitmap.getBitmap().getWidth() > 0 && adBitmap.getBitmap().getHeight() > 0) {
					adGif.addImage(adBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception ends decoding, and the frames decoded so far are kept.
				break;
			}
			// The counter advances every pass, so the next pass asks for the following image.
			gifFile.frame++;  
		}
		// Drops the reader's buffers and palettes; the engine keeps only its frames.
		gifFile.buffer = null;
		gifFile.window = null;
		gifFile.globalColorTable = null;
		gifFile.localColorTable = null;
		return adGif;
	}

	/**
	 * Copies each frame through AdBitmap.clone into a new Vector, along with the size and the
	 * current index.
	 */
	public GifEngine Clone() {
		GifEngine gif = new GifEngine();
		for (int i = 0; i < frames.size(); i++) {
			gif.frames.add(((AdBitmap) frames.get(i)).clone());
		}
		gif.gWidth = gWidth;
		gif.gHeight = gHeight;
		gif.index = index;
		return gif;
	}

	public void addImage(AdBitmap bitmap) {
		frames.addElement(bitmap);
	}

	/**
	 * Recycles each frame's bitmap and empties the list, ignoring any exception. Afterwards
	 * getImage returns null.
	 */
	public void dispose() {
		try {
			if (frames != null && frames.size() > 0) {
				for (int i = 0; i < frames.size(); i++) {
					((AdBitmap) frames.get(i)).getBitmap().recycle();
				}
			}
			frames.clear();
		} catch (Exception e) {
		}
	}

	public int getHeight() {
		return gHeight;
	}

	public AdBitmap getImage() {
		if (size() == 0) {
			return null;
		}
		return (AdBitmap) frames.elementAt(index);
	}

	public int getWidth() {
		return gWidth;
	}

	/**
	 * Wraps to the first frame, so with 3 frames index runs 0, 1, 2, 0. With no frames it stays 0.
	 */
	public void nextFrame() {
		if (index + 1 < size()) {
			index = index + 1;
		} else {
			index = 0;
		}
	}

	public int size() {
		return frames.size();
	}
}
