/*
 * Collects the samples of one output track together with their timing. Each addSample call records
 * the sample's buffer offset, its size and the timestamp it is given, and from the second call on
 * it adds the gap since the previous timestamp. The gaps list therefore always has one entry fewer
 * than the samples list, and duration is their sum, which is the last timestamp minus the first.
 * The getters return the live lists.
 */
package com.drameno.proinspector.videocompressor;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * One audio or video track of an Mp4Movie: its format and the samples written to it, with the
 * time between consecutive samples.
 */
@TargetApi(16)
public class Track {

    /** Position of one sample in the output and its presentation time. */
    public static class Sample {
        private final long offset;
        private final long size;
        private final long presentationTimeUs;

        public Sample(long offset, long size, long presentationTimeUs) {
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
        }

        public long getOffset() {
            return offset;
        }

        public long getSize() {
            return size;
        }

        public long getPresentationTimeUs() {
            return presentationTimeUs;
        }
    }

    private final long trackId;
    private final MediaFormat mediaFormat;
    private final boolean isAudio;
    private final List<Sample> samples = new ArrayList<>();
    private final List<Long> sampleDurations = new ArrayList<>();
    private long lastPresentationTimeUs;
    private long duration;

    public Track(int id, MediaFormat format, boolean audio) {
        trackId = id;
        mediaFormat = format;
        isAudio = audio;
    }

    public void addSample(long presentationTimeUs, MediaCodec.BufferInfo bufferInfo) {
        // Offset and size come from the codec's BufferInfo; the timestamp comes from the caller.
        samples.add(new Sample(bufferInfo.offset, bufferInfo.size, presentationTimeUs));
        // The first sample has no predecessor and so no gap. For example, times 0, 33333 and 66666
        // give gaps [33333, 33333] and a duration of 66666.
        if (samples.size() > 1) {
            long delta = presentationTimeUs - lastPresentationTimeUs;
            sampleDurations.add(delta);
            duration += delta;
        }
        // Kept so that the next call can compute its gap.
        lastPresentationTimeUs = presentationTimeUs;
    }

    public long getTrackId() {
        return trackId;
    }

    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * Returns the list itself, not a copy, so any change the caller makes changes the track.
     */
    public List<Sample> getSamples() {
        return samples;
    }

    public List<Long> getSampleDurations() {
        return sampleDurations;
    }

    public long getDuration() {
        return duration;
    }
}
