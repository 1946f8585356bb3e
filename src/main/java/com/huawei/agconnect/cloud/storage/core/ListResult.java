/*
 * Holds one page of a listing as two lists of references and a next-page marker, and is created
 * only through the nested Builder. The JSON constructor of Builder passes each listed path to
 * child() on the root of the given reference, not on the reference itself. The list constructor
 * takes ready-made lists as they are. build() hands the builder's lists to the result without
 * copying them.
 */
package com.huawei.agconnect.cloud.storage.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a listing: the directories and files right under a reference, and the marker of the
 * next page (null on the last one).
 */
public class ListResult {
    private final List<StorageReference> dirList;
    private final List<StorageReference> fileList;
    private final String pageMarker;

    /**
     * Private, so Builder.build() is the only way to get a result. The lists are stored as given,
     * so later changes to them show through the getters.
     */
    private ListResult(List<StorageReference> dirList, List<StorageReference> fileList, String pageMarker) {
        this.dirList = dirList;
        this.fileList = fileList;
        this.pageMarker = pageMarker;
    }

    public List<StorageReference> getDirList() {
        return dirList;
    }

    public List<StorageReference> getFileList() {
        return fileList;
    }

    public String getPageMarker() {
        return pageMarker;
    }

    public static class Builder {
        private final List<StorageReference> dirList;
        private final List<StorageReference> fileList;
        private final String pageMarker;

        /** From the server's JSON: "dirList" and "fileList" hold object paths, "pageMarker" is optional. */
        public Builder(StorageReference reference, String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            StorageReference root = reference.getRoot();
            // optJSONArray gives null for a missing or non-array key, and references() turns that
            // into an empty list, so a parsed result never has null lists.
            dirList = references(root, object.optJSONArray("dirList"));
            fileList = references(root, object.optJSONArray("fileList"));
            // An absent marker and an empty one both end as null, the last-page sign: {} and
            // {"pageMarker":""} give the same result.
            String marker = object.optString("pageMarker", "");
            pageMarker = marker.isEmpty() ? null : marker;
        }

        public Builder(List<StorageReference> dirList, List<StorageReference> fileList, String pageMarker) {
            this.dirList = dirList;
            this.fileList = fileList;
            this.pageMarker = pageMarker;
        }

        private static List<StorageReference> references(StorageReference root, JSONArray paths) throws JSONException {
            List<StorageReference> list = new ArrayList<>();
            // The null check sits in the loop condition, so a null array runs zero times.
            // Otherwise the paths keep the order the server sent.
            for (int i = 0; paths != null && i < paths.length(); i++) {
                list.add(root.child(paths.getString(i)));
            }
            return list;
        }

        public ListResult build() {
            return new ListResult(dirList, fileList, pageMarker);
        }
    }
}
