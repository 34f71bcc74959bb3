/*
 * Keeps PCM background music in memory and replays it as an endless loop: constructors turn a byte
 * count into a frame count with the fixed 16-bit depth, and loopRead fills a caller's buffer frame
 * by frame, wrapping to the first frame at the end.
 */
package com.live.stream;

public class BGMusicData implements IBGMusicBuffer {
    private byte[] data;
    private int nb_samples;//数据帧数（样本数）
    private int channel = 2;
    private int rate = 44100;
    private int bits = 16;

    @Override
    public boolean MusicAvail() {
        return nb_samples > 0 && channel > 0 && rate > 0 && data != null;
    }

    @Override
    public int bits() {
        return bits;
    }

    /**
     * Bytes per frame across all channels, e.g. 16 * 2 / 8 = 4 for 16-bit stereo.
     */
    @Override
    public int bytesPerSample() {
        return bits * channel / 8;
    }

    @Override
    public int channel() {
        return channel;
    }

    /**
     * Fills buffer.length / bytesPerSample whole frames starting at frame offset, so the return
     * value always equals that count, and spare bytes short of a frame stay untouched. Example
     * with 4-byte frames, a 4000-byte buffer, 600 stored frames and offset 500: it copies frames
     * 500-599, then 0-599, then 0-299, returning 1000. With nb_samples zero the modulo throws
     * ArithmeticException, which MusicAvail lets a caller rule out.
     */
    @Override
    public int loopRead(byte[] buffer, int offset) {
        int bytesPerSample = bits * channel / 8;//每一帧字节数
        int nb_remain = buffer.length / bytesPerSample;//需要处理的帧数/样本数
        int nb_offset = 0;
        int nb_read = 0;
        offset = offset < 0 ? 0 : offset;//offset代表从数据第几帧开始拷贝（播放）
        offset = offset % nb_samples;//如果offset大于nb_samples，则offset需要在0~nb_samples进行循环
        while (nb_remain > 0) {
            int l = 0;
            if (offset + nb_remain > nb_samples) {
                l = nb_samples - offset;
            } else {
                l = nb_remain;
            }
            System.arraycopy(data, offset * bytesPerSample, buffer, nb_offset
                    * bytesPerSample, l * bytesPerSample);
            nb_remain -= l;
            offset = (offset + l) % nb_samples;
            nb_offset += l;
            nb_read += l;
        }

        return nb_read;
    }

    @Override
    public int rate() {
        return rate;
    }

    @Override
    public int sampleCount() {
        return nb_samples;
    }


    public BGMusicData(byte[] data, int nb_read, int channel, int srate) {
        this.data = data;
        this.channel = channel;
        this.rate = srate;
        // For example, 17640 bytes of 16-bit stereo give 17640 * 8 / 32 = 4410 frames; a channel
        // count of zero throws ArithmeticException.
        this.nb_samples = nb_read * 8 / (channel * bits);
    }

    public BGMusicData(byte[] data, int channel, int srate) {
        this.data = data;
        this.channel = channel;
        this.rate = srate;
        this.nb_samples = data.length * 8 / (channel * bits);
    }

    /**
     * wav file pcm data default 44100Hz 16bit 2ch
     */
    public BGMusicData(byte[] data) {
        this.data = data;
        this.nb_samples = data.length * 8 / (channel * bits);
    }

    /**
     * wav file pcm data default 44100Hz 16bit 2ch
     */
    public BGMusicData(byte[] data, int nb_read) {
        this.data = data;
        this.nb_samples = nb_read * 8 / (channel * bits);
    }

}
