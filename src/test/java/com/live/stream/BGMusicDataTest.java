/*
 * Checks looped reads over three 4-byte PCM frames, starting from a given frame.
 */
package com.live.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BGMusicDataTest {

    @Test
    public void loopReadWrapsToTheStartOfTheMusic() {
        // 3 frames of 16-bit stereo PCM, 4 bytes each.
        byte[] pcm = {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3};
        BGMusicData music = new BGMusicData(pcm);
        byte[] out = new byte[4 * 4];
        // Reading 4 frames from index 2 yields frames 2, 0, 1, 2: the read wraps to the start and
        // returns the number of frames written.
        assertEquals(4, music.loopRead(out, 2));
        assertArrayEquals(new byte[]{3, 3, 3, 3, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3}, out);
        // A 5-byte buffer holds one whole frame, so 1 is returned.
        assertEquals(1, music.loopRead(new byte[5], 7));
    }
}
