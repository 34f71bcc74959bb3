/*
 * Plain public-field record for one recommended live entry; every field is a string except the int
 * screen.
 */
package la.shanggou.live.models.data;

public class RecommendLiveData {


    
    public String view;
    
    public String title;
    
    public String category_name;
    
    public String cover;
    
    public String nick;
    
    public int screen;
    
    public String  avatar;          //头像
    
    public String  thumb;           //缩略图
    
    public String  uid;


}
