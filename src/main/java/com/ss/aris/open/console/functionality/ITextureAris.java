package com.ss.aris.open.console.functionality;

/** A console whose text is drawn in colours, one per role of the text. */
public interface ITextureAris {
    /** The colourable roles of console text: plain output, theme accents, pipe names, apps, contacts. */
    enum ColorType { BASE, THEME, PIPE, APP, CONTACT }
}
