/*
 * Immutable description of one multipart POST: the target URL, the file parts, the plain form
 * fields, and the id FileTransferHelper uses to share one Uploader. The shorter constructors
 * default the form list to null and the id to the upload URL. File parts default their media type
 * to application/octet-stream and their reported file name to the file's own name.
 */
package com.garletix.base.common.transfer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class UploadModel {
    public final String uploadUrl;
    /**
     * Either list may be null; Uploader then adds no parts of that kind.
     */
    public final List<UploadFileItem> beUploadFiles;
    public final List<UploadFormItem> beUploadForms;
    public final String id;

    /**
     * Wraps the single item in a new one-element list.
     */
    public UploadModel(String uploadUrl, UploadModel.UploadFileItem beUploadFile) {
        this(uploadUrl, toList(beUploadFile), null);
    }

    public UploadModel(String uploadUrl, List<UploadFileItem> beUploadFiles) {
        this(uploadUrl, beUploadFiles, null);
    }

    public UploadModel(String uploadUrl, List<UploadFileItem> beUploadFiles, List<UploadFormItem> beUploadForms) {
        this(uploadUrl, beUploadFiles, beUploadForms, uploadUrl);
    }

    public UploadModel(String uploadUrl, List<UploadFileItem> beUploadFiles, List<UploadFormItem> beUploadForms, String id) {
        this.uploadUrl = uploadUrl;
        this.beUploadFiles = beUploadFiles;
        this.beUploadForms = beUploadForms;
        this.id = id;
    }

    private static <T> List<T> toList(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /**
     * A plain text field sent as a name and value pair in the multipart body.
     */
    public static class UploadFormItem {
        public final String name;
        public final String value;

        public UploadFormItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * One file part: the form field name, the file name reported to the server, the content type,
     * and the file whose bytes are sent.
     */
    public static class UploadFileItem {
        public final MediaType type;
        public final String name;
        public final String fileName;
        public final File file;

        public UploadFileItem(String name, File file) {
            this("application/octet-stream", name, file.getName(), file);
        }

        public UploadFileItem(String name, String fileName, File file) {
            this("application/octet-stream", name, fileName, file);
        }

        public UploadFileItem(String mediaTypeStr, String name, String fileName, File file) {
            // MediaType.parse returns null for a string it cannot parse, so type can be null here.
            this(MediaType.parse(mediaTypeStr), name, fileName, file);
        }

        public UploadFileItem(MediaType type, String name, String fileName, File file) {
            this.type = type;
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }

    }
}
