/*
 * Holds ids of five raw files, 0x7f060000 to 0x7f060004 in decimal; Resources.openRawResource
 * returns each file's bytes.
 */
package com.cyvaren;

public final class R$raw {
    public static final int bdspeech_recognition_cancel = 2131099648;
    public static final int bdspeech_recognition_error = 2131099649;
    public static final int bdspeech_recognition_start = 2131099650;
    public static final int bdspeech_recognition_success = 2131099651;
    public static final int bdspeech_speech_end = 2131099652;
}
