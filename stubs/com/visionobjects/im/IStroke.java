// Stand-in for the handwriting engine's com.visionobjects.im.IStroke (the engine is not served).
package com.visionobjects.im;

/** One pen stroke: its points in order. */
public interface IStroke {
    int getPointCount();

    float getX(int index) throws IndexOutOfBoundsException;

    float getY(int index) throws IndexOutOfBoundsException;
}
