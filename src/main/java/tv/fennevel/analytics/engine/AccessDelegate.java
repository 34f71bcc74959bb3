/*
 * Turns click and long-click accessibility events on a view into "click" LogEventModel records and
 * passes them to DogCat for tracking. When such an event goes through sendAccessibilityEvent, it
 * first checks an opt-out tag. It then builds an id from the view and the delegate's name, and
 * uses the two parent-walking helpers to find the view's position in an enclosing RecyclerView or
 * AbsListView. Visible text and a JSON tag on the view are copied onto the model before it is
 * sent.
 */
package tv.fennevel.analytics.engine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.util.DigestUtil;

public class AccessDelegate extends AccessibilityDelegateCompat {
    /**
     * Mixed into every generated event id, so delegates with different names give different ids
     * for the same view.
     */
    private String name;
    public AccessDelegate(String name) {
        this.name = name;
    }
    /**
     * Recursively climbs parents and returns the nearest AbsListView ancestor. It returns null on
     * reaching the activity content root (android.R.id.content) or a parent that is not a
     * ViewGroup. The host itself is never tested.
     */
    private AbsListView findListView(View view){
        ViewParent parentForAccessibility = view.getParent();
        if(parentForAccessibility instanceof ViewGroup){
            ViewGroup parent = (ViewGroup) parentForAccessibility;
            if(parent.getId() != android.R.id.content){
                if(parent instanceof  AbsListView){
                    return (AbsListView) parent;
                }else {
                    return findListView(parent);
                }
            }
        }
        return null;
    }
    /**
     * Same upward walk as findListView, but it looks for the nearest RecyclerView ancestor.
     */
    private RecyclerView findRecyclerView(View view){
        ViewParent parentForAccessibility = view.getParent();
        if(parentForAccessibility instanceof ViewGroup){
            ViewGroup parent = (ViewGroup) parentForAccessibility;
            if(parent.getId() != android.R.id.content){
                if(parent instanceof  RecyclerView){
                    return (RecyclerView) parent;
                }else {
                    return findRecyclerView(parent);
                }
            }
        }
        return null;
    }

    @Override
    public void sendAccessibilityEvent(@NonNull View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
        // Only clicks and long clicks are tracked; every other event type gets just the default
        // handling above.
        if(AccessibilityEvent.TYPE_VIEW_CLICKED==eventType ||AccessibilityEvent.TYPE_VIEW_LONG_CLICKED==eventType){
            Object o = host.getTag(R.id.automatic_track);
            // Tracking is off only when the tag holds Boolean false; a missing tag or a
            // non-Boolean value leaves it on.
            boolean disableTrack = o instanceof Boolean ?
                    !(Boolean)o
                    :false;
            if (disableTrack) return;

            String eventId = EventUtil.generateEventId(host, name);
            // v2 gets the DigestUtil.getMD5 result of the id and v3 the raw id, so both forms
            // travel together.
            String tag = DigestUtil.getMD5(eventId);
            String listIndex = null;
            // 查找所在列表中的位置
            RecyclerView recyclerView = findRecyclerView(host);
            // A RecyclerView ancestor takes priority over an AbsListView. The position is stored
            // as a decimal string, e.g. 3 becomes "3". listIndex stays null when neither list type
            // encloses the host.
            if (recyclerView != null) {
                listIndex = recyclerView.getChildAdapterPosition(host) + "";
            }else{
                AbsListView absListView= findListView(host);
                if(absListView!=null){
                    listIndex= absListView.getPositionForView(host)+"";
                }
            }
            LogEventModel model = new LogEventModel("click");
            model.listindex = listIndex;
            model.v1 = "automatic_track";
            model.v2 = tag;
            model.v3 = eventId;
            // A TextView host supplies its own text. For a ViewGroup host, the first non-empty
            // TextView among its direct children is used; grandchildren are not searched.
            // Otherwise v4 stays unset.
            if (host instanceof TextView) {
                CharSequence text = ((TextView) host).getText();
                if(!TextUtils.isEmpty(text)){
                    model.v4 = text.toString();
                }
            }else if(host instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) host;
                int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    for (int i = 0 ;i<childCount;i++ ){
                        View child = viewGroup.getChildAt(i);
                        if(child instanceof TextView){
                            CharSequence text = ((TextView) child).getText();
                            if(!TextUtils.isEmpty(text)){
                                model.v4 = text.toString();
                                break;
                            }
                        }
                    }
                }
            }
            // v5 is filled only when the item_id_automatic tag holds a JSONObject, serialized with
            // toString().
            Object object = host.getTag(R.id.item_id_automatic);
            if (object instanceof JSONObject) {
                model.v5 = ((JSONObject)object).toString();
            }
            DogCat.getInstance().trackByEvent(model);
        }
    }
}
