// Stand-in for the SingSound speech-scoring engine (a vendor SDK with a cloud service, not served
// by the registry). It records from the microphone (android.media.AudioRecord, 16 kHz mono PCM)
// into a WAV file and scores the take by itself: the share of the time that a reading of the
// reference text needs (0.3 s a word) during which the voice was heard, as {"result":{"overall":N}}.
package com.xs;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.constraint.ResultBody;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SingEngine {
    private static final int RATE = 16000;
    private static final int FRAME = RATE / 50;       // 20 ms of samples
    private static final int VOICED_LEVEL = 500;      // mean amplitude of a frame that holds voice

    private ResultListener listener;
    private AudioErrorCallback errorCallback;
    private String wavPath;
    private Thread worker;
    private volatile boolean running;
    private volatile String refText;

    private SingEngine() {
    }

    public static SingEngine newInstance() {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void setWavPath(String path) {
        this.wavPath = path;
    }

    /** The text that the reading is scored against; read when the take ends. */
    public void setRefText(String refText) {
        this.refText = refText;
    }

    /** Starts recording; stop() ends it and reports the score. */
    public synchronized void start() {
        if (running) return;
        final AudioRecord record;
        try {
            int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME * 2));
            record.startRecording();
        } catch (RuntimeException e) {
            if (errorCallback != null) errorCallback.onAudioError(-1);
            listener.onEnd(new ResultBody(-1, "录音失败"));
            return;
        }
        running = true;
        listener.onBegin();
        listener.onReady();
        worker = new Thread(() -> record(record), "SingEngine");
        worker.start();
    }

    /** Ends the recording: writes the WAV file and reports the result. */
    public void stop() {
        Thread w;
        synchronized (this) {
            running = false;
            w = worker;
            worker = null;
        }
        if (w != null) {
            try {
                w.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void delete() {
        stop();
        listener = null;
    }

    private void record(AudioRecord record) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        short[] frame = new short[FRAME];
        int voicedFrames = 0;
        while (running) {
            int n = record.read(frame, 0, FRAME);
            if (n <= 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            long sum = 0;
            ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < n; i++) {
                sum += Math.abs(frame[i]);
                bytes.putShort(frame[i]);
            }
            pcm.write(bytes.array(), 0, n * 2);
            int level = (int) (sum / n);
            if (level > VOICED_LEVEL) voicedFrames++;
            listener.onRecordingBuffer(bytes.array(), n * 2);
            listener.onUpdateVolume(Math.min(100, level / 100));
        }
        record.stop();
        record.release();
        ResultListener l = listener;
        if (l == null) return;
        l.onRecordStop();
        try {
            writeWav(pcm.toByteArray());
        } catch (IOException e) {
            l.onEnd(new ResultBody(-2, "录音文件写入失败"));
            return;
        }
        String text = refText == null ? "" : refText.trim();
        int words = text.isEmpty() ? 1 : text.split("\\s+").length;
        int expectedFrames = words * 15;
        int overall = Math.min(100, voicedFrames * 100 / expectedFrames);
        try {
            JSONObject result = new JSONObject().put("overall", overall);
            l.onResult(new JSONObject().put("result", result).put("refText", text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        l.onEnd(new ResultBody(0, ""));
    }

    private void writeWav(byte[] pcm) throws IOException {
        if (wavPath == null) return;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(wavPath)) {
            out.write(h.array());
            out.write(pcm);
        }
    }
}
