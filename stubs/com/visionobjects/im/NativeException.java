// Stand-in for the handwriting engine's com.visionobjects.im.NativeException (the engine is not served).
package com.visionobjects.im;

/** An error the engine reports. */
public class NativeException extends RuntimeException {
    public NativeException(String message) {
        super(message);
    }
}
