/*
 * Gson-serializable value holding a show flag and an integer type under the JSON keys "isShow" and
 * "type". Equality and hashing cover both fields, and only the flag can change after construction.
 */
package com.norteto.gallery.photo.item;

import com.google.gson.annotations.SerializedName;

public final class ItemCollection {

    @SerializedName("isShow")
    private boolean isShow;
    @SerializedName("type")
    private final int type;

    public ItemCollection(boolean isShow, int type) {

        this.isShow = isShow;
        this.type = type;
    }

    public final int getType() {
        return type;
    }
    public final boolean getIsShow() {
        return isShow;
    }

    /**
     * Changing the flag changes equals and hashCode, so an instance should not be changed while it
     * is a key in a hash set or map.
     */
    public final void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ItemCollection)) return false;
        ItemCollection other = (ItemCollection) object;
        if (this.isShow != other.isShow) return false;
        return this.type == other.type;
    }

    @Override
    public final int hashCode() {
        // For example, isShow=true and type=2 give 1231, then 31 * 1231 + 2 = 38163.
        int result = Boolean.hashCode(this.isShow);
        result = 31 * result + Integer.hashCode(this.type);
        return result;
    }

    @Override
    public final String toString() {
        return "ItemCollection(isShow=" + this.isShow + ", type=" + this.type + ")";
    }
}
