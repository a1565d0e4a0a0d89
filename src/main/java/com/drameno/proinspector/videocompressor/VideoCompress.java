/*
 * Copies a video's samples from srcPath into a new MP4 at destPath on a worker thread and reports
 * to a listener on the main thread. compressVideoLow calls onStart on the caller's thread and then
 * starts a thread that runs copyTracks. copyTracks registers every extractor track with both the
 * MediaMuxer and an Mp4Movie, starts the muxer, and then writes each sample in the order the
 * extractor returns it. Each written sample posts a progress percentage, measured against the
 * longest track duration. When the copy ends, one onSuccess or onFail is posted through the same
 * main-looper Handler.
 */
package com.drameno.proinspector.videocompressor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * Writes a recorded video to its output file on a background thread and reports start,
 * progress, success or failure on the main thread. The sources hold no video encoder, so the
 * audio and video tracks are copied into the new MP4 as they are (their sizes are not reduced).
 */
public class VideoCompress {

    /**
     * Callbacks of compressVideoLow. onStart runs on the calling thread before the worker starts;
     * the others run on the main thread. Exactly one of onSuccess or onFail arrives, after all
     * progress posts, because all of them are queued on the same Handler by one thread.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /**
         * percent is capped at 100. It is not called at all when no track format carries a
         * duration.
         */
        void onProgress(float percent);
    }

    /**
     * Returns at once while the copy runs on a new, unpooled thread. listener is used before that
     * thread starts, so a null listener throws here on the caller's thread.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        // Bound to the main looper, so every callback after onStart reaches the UI thread whatever
        // thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            // Each progress value is posted on its own, so the UI sees them in order and before
            // the final result post queued just below.
            boolean ok = copyTracks(srcPath, destPath, percent -> handler.post(() -> listener.onProgress(percent)));
            handler.post(() -> {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }

    /**
     * Lets copyTracks report progress without handling threads; compressVideoLow passes one that
     * forwards each value to the main thread.
     */
    private interface ProgressSink {
        void onProgress(float percent);
    }

    /**
     * Returns true only when the sample loop ends normally and muxer.stop() succeeds. Any
     * exception, whether from the source, the formats or a write, is printed and yields false. The
     * extractor and muxer are released in every case.
     */
    private static boolean copyTracks(String srcPath, String destPath, ProgressSink progress) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Mp4Movie movie = new Mp4Movie();
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to the index the muxer assigned; each sample is
            // written through this table.
            int[] muxerTracks = new int[trackCount];
            // Longest duration over all tracks, used as the base for progress. It stays 0 when no
            // format has KEY_DURATION, and that switches progress reporting off.
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // A track without a mime string counts as not audio.
                boolean isAudio = mime != null && mime.startsWith("audio/");
                movie.addTrack(format, isAudio);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                // Every track is selected, so readSampleData returns the samples of all tracks
                // interleaved in one loop.
                extractor.selectTrack(i);
                // All tracks have to be added before muxer.start(); MediaMuxer accepts no tracks
                // once it has started.
                muxerTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            // One 1 MiB buffer is reused for every sample: it is filled from offset 0 and written
            // before the next read.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                // A negative size means the extractor has no samples left, which ends the loop.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                // The extractor's own track index, translated through muxerTracks when the sample
                // is written.
                int track = extractor.getSampleTrackIndex();
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(muxerTracks[track], buffer, info);
                movie.addSample(track, info.presentationTimeUs, info);
                if (durationUs > 0) {
                    // Example: a sample at 5,000,000 µs in a longest track of 20,000,000 µs gives
                    // 25.0. Times past the duration are capped at 100.
                    progress.onProgress(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                }
                extractor.advance();
            }
            // stop() writes out the finished MP4. It is reached only after a complete loop, so a
            // failure skips it and the method returns false.
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            // muxer is still null if setDataSource or the MediaMuxer constructor threw. Errors
            // from release are swallowed so they cannot replace the return value.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
