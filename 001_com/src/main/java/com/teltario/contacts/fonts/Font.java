package com.teltario.contacts.fonts;

/**
 * A font style the font service offers: a font family's name, and whether it is the one applied.
 */
public class Font {
    public final String name;
    public boolean selected;

    public Font(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
