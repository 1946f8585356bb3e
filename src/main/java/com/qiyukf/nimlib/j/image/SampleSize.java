package com.qiyukf.nimlib.j.image;

/**
 * Sample sizes for decoding an image of w x h within a bound.
 */
public final class SampleSize {
    /** Largest side a decoded bitmap may have and still be drawn as one texture. */
    private static final int MAX_TEXTURE_SIDE = 4096;

    /**
     * The smallest sample size that brings both sides within maxW x maxH; 1 when the image or the
     * bound is unknown (zero or negative).
     */
    public static int calculateSampleSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return 1;
        }
        int byWidth = (width + maxWidth - 1) / maxWidth;
        int byHeight = (height + maxHeight - 1) / maxHeight;
        return Math.max(1, Math.max(byWidth, byHeight));
    }

    /**
     * Raises the sample size until neither decoded side exceeds the texture limit.
     */
    public static int adjustSampleSize(int sampleSize, int width, int height) {
        int sample = Math.max(1, sampleSize);
        while (width / sample > MAX_TEXTURE_SIDE || height / sample > MAX_TEXTURE_SIDE) {
            sample++;
        }
        return sample;
    }
}
