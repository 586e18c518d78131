package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

import java.io.File;

/**
 * Thrown from process() or onX(): the server answers with this file.
 */
@Since("1.0")
public class ServeFileException extends ResponseException {
    private final File file;

    public ServeFileException(File file) {
        super(MSG_SERVE_FILE, STATUS_SERVE_FILE);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
