// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.Word), which no registry serves.
package com.baidu.ocr.sdk.model;

/** One recognised text field. */
public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
