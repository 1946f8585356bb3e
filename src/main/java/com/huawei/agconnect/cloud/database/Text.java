package com.huawei.agconnect.cloud.database;

/**
 * Use {@link Text} to map the table field with FieldType.OBJECT_FIELD_TYPE_TEXT. A null content
 * is stored as an empty string.
 */

public final class Text {
    /**
     * Every constructor and set() replaces null with "", so this field is never null through the
     * shown code.
     */
    private String mContent;

    public Text() {
        mContent = "";
    }

    public Text(String content) {
        if (content == null) {
            mContent = "";
        } else {
            mContent = content;
        }
    }

    /**
     * get Text as String
     *
     * @return String
     */

    public String get() {
        return mContent;
    }

    public void set(String content) {
        if (content == null) {
            mContent = "";
        } else {
            mContent = content;
        }
    }

    /**
     * compare this Text with an object for equality
     *
     * @param obj An object
     * @return True if equal
     */

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, which makes equals(null) return false.
        if (!(obj instanceof Text)) {
            return false;
        }
        Text pair = (Text) obj;
        if (mContent == null) {
            return pair.mContent == null;
        } else {
            return mContent.equals(pair.mContent);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal Texts always hash alike.
        return mContent == null ? 0 : mContent.hashCode();
    }

    /**
     *  Returns the string format of Text
     *
     * @return String
     */
    @Override
    public String toString() {
        // Returns the raw content, which is "" for a Text built from null.
        return mContent;
    }
}
