/*
 * Holds one list of file descriptors; the list is stored as given and handed back as is by
 * getFiles.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.Since;

import java.util.List;

/**
 * The files of one parameter.
 */
@Since("1.0")
public class FileHolder {
    private final List<FileDescriptor> files;

    public FileHolder(List<FileDescriptor> files) {
        this.files = files;
    }

    public List<FileDescriptor> getFiles() {
        return files;
    }
}
