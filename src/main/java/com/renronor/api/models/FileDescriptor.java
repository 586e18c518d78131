package com.renronor.api.models;

import com.renronor.api.annotations.Since;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * A file to upload or an uploaded one: its name and its bytes.
 */
@Since("1.0")
public class FileDescriptor {
    private final String fileName;
    private final byte[] content;

    public FileDescriptor(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * A file whose bytes are not valid UTF-8 text is binary.
     */
    public boolean isBinaryFile() {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(content));
            return false;
        } catch (CharacterCodingException e) {
            return true;
        }
    }
}
