/*
 * Category entry with id, status, name, image, weight and two flags. It defines its own equality,
 * hash and ordering by weight.
 */
package com.cydezo.module.homepage.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class EditableCategory implements Serializable, Comparable<EditableCategory> {
    public int id;
    public int status;
    public String name;
    public String img;

    public int weight;
    public boolean isRecommend;
    public boolean isAddPending;

    /**
     * Equals 的 contract是：1。自反；2。对称；3。传递性；4。非空性
     */
    @Override
    public boolean equals(Object o) {

        // Equality uses only id, name and img. Status, weight and both flags are ignored, and a
        // null name or img equals only another null.
        if (this == o) {
            return true;
        }
        // Exact class check, so a subclass instance never equals an EditableCategory.
        if (o == null || EditableCategory.class != o.getClass()) {
            return false;
        }

        EditableCategory category = (EditableCategory) o;

        if (id != category.id) {
            return false;
        }
        if (name != null ? !name.equals(category.name) : category.name != null) {
            return false;
        }
        return !(img != null ? !img.equals(category.img) : category.img != null);
    }

    @Override
    public int hashCode() {
        // The hash combines id, status, name and img with the usual multiplier of 31; null strings
        // contribute 0.
        int result = id;
        result = 31 * result + status;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        return result;
    }

    /**
     * Orders by ascending weight. Weight 3 against 7 gives -4, so the weight-3 item sorts first;
     * equal weights give 0.
     */
    @Override
    public int compareTo(@NonNull EditableCategory c) {
        return this.weight - c.weight;
    }
}
