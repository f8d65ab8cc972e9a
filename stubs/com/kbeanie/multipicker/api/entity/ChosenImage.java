// Stub of Kbeanie's MultiPicker (com.kbeanie:multipicker, served by no registry): the chosen image's entity.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The local file path of the picked image. */
    public String getOriginalPath() {
        return originalPath;
    }
}
