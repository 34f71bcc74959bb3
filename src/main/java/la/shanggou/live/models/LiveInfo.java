/*
 * Mutable bean describing a live room by category id and name, a number, an owner-like id and a
 * title.
 */
package la.shanggou.live.models;

public class LiveInfo {
    /**
     * categoryId and categoryName are stored separately, so nothing keeps them consistent with
     * each other; whoever sets one must set the other.
     */
    private int categoryId;
    private String categoryName;
    private int no;
    private int owid;
    private String title;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getNo() {
        return no;
    }

    public int getOwid() {
        return owid;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setOwid(int owid) {
        this.owid = owid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
