// Stand-in for AndroidMP3Recorder (com.czt.mp3recorder:library, not served). Recording from the
// microphone and MP3 encoding (native LAME) are a device and codec not rebuilt here: start()
// creates the output file, stop() ends the recording, and the file stays empty.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File recordFile;
    private boolean recording;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() {
        if (recording) {
            return;
        }
        try {
            File parent = recordFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            recordFile.createNewFile();
        } catch (IOException | SecurityException ignored) {
        }
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
