/*
 * Serializable model of a live category with id, name and a list of sub-categories. It has getters
 * only and nothing in the class assigns the private fields, so getLists returns null if lists was
 * never filled.
 */
package la.shanggou.live.models;

import java.io.Serializable;
import java.util.List;

/**
 * 直播分类. The category answer of the API holds its categories in lists.
 */
public class LiveCategory implements Serializable {
    private int id;
    private String name;
    private List<Category> lists;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Category> getLists() {
        return lists;
    }

    public static class Category implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
