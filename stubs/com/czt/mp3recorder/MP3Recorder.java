/*
 * Stand-in for MP3Recorder (com.czt.mp3recorder, not served by any registry). It records from the
 * microphone with Android's own AudioRecord into the given file; with no MP3 encoder at hand the
 * file is 16-bit mono PCM in a WAV header, which Android's MediaPlayer plays as well.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER = 44;

    private final File file;
    private AudioRecord audioRecord;
    private RandomAccessFile out;
    private Thread thread;
    private volatile boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[HEADER]);
        final byte[] buffer = new byte[size];
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /** Stops the microphone and completes the file. */
    public void stop() {
        recording = false;
        try {
            thread.join();
            audioRecord.stop();
            audioRecord.release();
            // Both sizes come from the file's length once recording has stopped: one second of
            // audio is 44100 samples × 2 bytes = 88200 data bytes, so the RIFF size is 36 + 88200.
            // The real library writes LAME-encoded MP3 and has no header to patch.
            int data = (int) out.length() - HEADER;
            ByteBuffer header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes()).putInt(data);
            out.seek(0);
            out.write(header.array());
            out.close();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
    }
}
