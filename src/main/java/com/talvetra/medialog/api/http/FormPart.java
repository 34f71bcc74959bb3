package com.talvetra.medialog.api.http;

/**
 * One file part of a multipart form: the form field name, the file name and the bytes.
 */
public class FormPart {
    private final String name;
    private final String fileName;
    private final byte[] content;

    public FormPart(String name, String fileName, byte[] content) {
        this.name = name;
        this.fileName = fileName;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
