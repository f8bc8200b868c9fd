// Stand-in for the handwriting engine's com.visionobjects.im.Result (the engine is not served).
package com.visionobjects.im;

/** A recognition result. No recognition runs without a licence, so none is ever made here. */
public class Result {
    private Result() {
    }
}
