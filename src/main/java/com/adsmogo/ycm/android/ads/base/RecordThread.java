package com.adsmogo.ycm.android.ads.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.adsmogo.ycm.android.ads.util.LogUtil;

/** Listens to the microphone while blowing is on and sends the sound level (0-100 dB) as the message code. */
public class RecordThread extends Thread {
	private static final int RATE = 8000;
	private final Handler handler;
	private volatile boolean running;

	public RecordThread(Handler handler) {
		this.handler = handler;
	}

	public void startBlow() {
		if (!running) {
			running = true;
			// A Thread starts once only, so startBlow after stopBlow on the same object throws
			// IllegalThreadStateException.
			start();
		}
	}

	public void stopBlow() {
		running = false;
	}

	public void run() {
		// The buffer is at least 800 bytes, which is 400 samples, or 50 ms at 8 kHz.
		int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 800);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buf = new short[size / 2];
			while (running) {
				int n = record.read(buf, 0, buf.length);
				double sum = 0;
				for (int i = 0; i < n; i++)
					sum += buf[i] * (double) buf[i];
				// This is the mean power in dB. A steady amplitude of 1000 gives 10*log10(1e6) =
				// 60, and full scale 32767 gives about 90.
				int level = n > 0 && sum > 0 ? (int) (10 * Math.log10(sum / n)) : 0;
				handler.sendEmptyMessage(Math.max(0, Math.min(100, level)));
				Thread.sleep(100);
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("blow " + e.getMessage());
		} finally {
			if (record != null)
				record.release();
		}
	}
}
