package com.belbefen.ai.bean;

import java.io.File;

/**
 * A picture slot of the feedback screen: its type (picture or add button) and file.
 */
public class FeedbackImage {
    /**
     * 0 until set; which value means the add button is left to the callers.
     */
    private int type;
    private File file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
