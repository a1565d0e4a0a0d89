package com.drameno.proinspector.videocompressor;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.googlecode.mp4parser.util.Matrix;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the tracks, size and rotation of an MP4 movie being written.
 */

@TargetApi(16)
public class Mp4Movie {
    /**
     * Stays unrotated until setRotation gets a supported angle.
     */
    private Matrix matrix = Matrix.ROTATE_0;
    private ArrayList<Track> tracks = new ArrayList<>();
    private File cacheFile;
    private int width;
    private int height;

    /**
     * Add the sample to the track at the given index; invalid indexes are ignored
     */
    public void addSample(int trackIndex, long presentationTimeUs, MediaCodec.BufferInfo bufferInfo) {
        if (trackIndex < 0 || trackIndex >= tracks.size()) {
            return;
        }
        tracks.get(trackIndex).addSample(presentationTimeUs, bufferInfo);
    }

    /**
     * Add a track (audio or video) and return its index
     */
    public int addTrack(MediaFormat mediaFormat, boolean isAudio) {
        // The track id equals its list position, so the returned index matches what addSample
        // expects; tracks are never removed, keeping this true.
        tracks.add(new Track(tracks.size(), mediaFormat, isAudio));
        return tracks.size() - 1;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public int getHeight() {
        return height;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Returns the live list, so changes by callers alter this movie.
     */
    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public int getWidth() {
        return width;
    }

    public void setCacheFile(File file) {
        cacheFile = file;
    }

    /**
     * Set the rotation matrix; values other than 0, 90, 180 and 270 are ignored
     */
    public void setRotation(int rotation) {
        // Only exact values match; e.g. -90 or 360 keep the previous matrix.
        if (rotation == 0) {
            matrix = Matrix.ROTATE_0;
        } else if (rotation == 90) {
            matrix = Matrix.ROTATE_90;
        } else if (rotation == 180) {
            matrix = Matrix.ROTATE_180;
        } else if (rotation == 270) {
            matrix = Matrix.ROTATE_270;
        }
    }

    /**
     * Stored as given; zero or negative sizes are not checked.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

}
