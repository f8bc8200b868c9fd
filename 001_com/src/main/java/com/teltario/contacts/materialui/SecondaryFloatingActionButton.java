package com.teltario.contacts.materialui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Behaves like its parent except for the fixed false flag passed to the parent constructor. All
 * three constructors funnel into the three-argument one.
 */
public class SecondaryFloatingActionButton extends com.teltario.contacts.materialui.FloatingActionButton {
    /**
     * Creates a new instance of a <code>SecondaryFloatingActionButton</code>.
     *
     * @param ctx The app or activity context.
     */
    public SecondaryFloatingActionButton(Context ctx) {
        this(ctx, null);
    }

    /**
     * Creates a new instance of a <code>SecondaryFloatingActionButton</code>.
     *
     * @param ctx The app or activity context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public SecondaryFloatingActionButton(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * Creates a new instance of a <code>SecondaryFloatingActionButton</code>.
     *
     * @param ctx The app or activity context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public SecondaryFloatingActionButton(Context ctx, AttributeSet attrs, int defStyleAttr) {
        // The meaning of the false flag is defined by the parent class.
        super(ctx, attrs, defStyleAttr, false);
    }
}
