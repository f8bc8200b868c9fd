package com.teltario.contacts.materialui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * A round action button filled with the theme's accent colour (primary) or its primary colour (secondary).
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr, boolean primary) {
        super(context, attrs, defStyleAttr);
        TypedValue color = new TypedValue();
        context.getTheme().resolveAttribute(primary ? android.R.attr.colorAccent : android.R.attr.colorPrimary,
                color, true);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color.data);
        setBackground(circle);
    }
}
