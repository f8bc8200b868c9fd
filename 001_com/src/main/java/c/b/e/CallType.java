package c.b.e;

/** Kinds of call beside the plain voice call. */
public class CallType {

    /** A call through the video-calling app: none, a voice call, or a video call. */
    public enum CallMode {
        NONE, AUDIO, VIDEO
    }
}
