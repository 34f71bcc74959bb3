/*
 * Builds identifiers for on-screen views and reads a JSON array of event definitions for
 * analytics. generateEventId joins a wrapper name, the view's class name and either its resource
 * entry name or an index path up its parents. initIdIndex collects every non-empty "id" and "name"
 * string from the JSON, while parse returns the first object whose id or name matches a given
 * event id, filling a LogEventModel by reflection. transforEvent goes the other way, turning a
 * model's non-null declared fields into a string map. The readers expect each array element to be
 * a flat object of string values.
 */
package tv.fennevel.analytics.engine;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点json util
 */
public class EventUtil {


    /**
     * 获取客户端事件之间的时间间隔
     */
    public static long computeEventsInterval(String timeStamp, String lastTimeStamp) {
        // A null or unparseable timestamp counts as 0, so "1500" against "abc" gives 1500, and the
        // result is negative when the first value is older than the second.
        long timeStampValue = 0, lastTimeStampValue = 0;
        try {
            timeStampValue = Long.parseLong(timeStamp);
        } catch (NumberFormatException ignore) {}
        try {
            lastTimeStampValue = Long.parseLong(lastTimeStamp);
        } catch (NumberFormatException ignore) {}
        return timeStampValue - lastTimeStampValue;
    }

    /**
     * 生成组件的诊断Id
     *
     * @param view     当前组件
     * @param wrapName 组件所处对话框名称
     */
    public static String generateEventId(View view, String wrapName) {
        String eventId;
        int id = view.getId();

        // The id has the form wrapName#className#suffix, e.g. "Main#android.widget.Button#submit"
        // when the view's id resolves to the entry name "submit".
        String template = wrapName + "#" + view.getClass().getName();
        // -1 is View.NO_ID, meaning no id was set, so the position path is the only suffix
        // available.
        if (id != -1) {
            try {
                String idValue = view.getResources().getResourceEntryName(id);
                eventId = template + "#" + idValue;
            } catch (Resources.NotFoundException e) {
                // Ids created at runtime have no resource entry, so the lookup throws and the
                // position path is used instead.
                StringBuilder builder = generateViewPath(view, new StringBuilder());
                eventId = template + "#" +builder.toString();
            }
        } else {
            StringBuilder builder = generateViewPath(view, new StringBuilder());
            eventId = template + "#" +builder.toString();
        }

        return eventId;
    }


    /**
     * Prepends the view's child index at each level and recurses upward until the parent is the
     * content frame or the view is not in a ViewGroup; indices are joined without separators, so
     * index 2 under a parent at index 0 gives "02".
     */
    private static StringBuilder generateViewPath(View view, StringBuilder builder) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getId() == android.R.id.content)
                return builder;
            int count = parent.indexOfChild(view);
            if (count != -1) {
                builder.insert(0, count);
                return generateViewPath(parent, builder);
            }
        }
        return builder;
    }


    /**
     * Returns an empty list rather than null when the stream cannot be read or parsed; the reader
     * is closed in every case, which also closes the stream.
     */
    public static List<String> initIdIndex(InputStream in) {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            return readEventIdsArray(reader);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, since the try returns on success.
        return new ArrayList<>();
    }




    /**
     * Returns null for a null or empty event id, on an IOException, or when no element matches.
     */
    public static LogEventModel parse(InputStream in, String eventId){
        if (!TextUtils.isEmpty(eventId)) {
            try {
                return readJsonStream(in, eventId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The reader, and with it the stream, is closed even when parsing throws.
     */
    private static LogEventModel readJsonStream(InputStream in, String eventId) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            return readEventsArray(reader, eventId);
        } finally {
            reader.close();
        }
    }

    //相同事件可能含有多个id
    private static LogEventModel readEventsArray(JsonReader reader, String eventId) throws IOException {
        // Elements are scanned in order and the first match is returned, so later definitions are
        // not read; keys that come before the matching "id" or "name" in an object are skipped
        // because message is still null then.
        reader.beginArray();
        while (reader.hasNext()) {
            LogEventModel message = null;
            String messageId = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Every value is read as a string, so names and values are consumed in pairs.
                String value = reader.nextString();

                if ("id".equals(name)) {

                    // An exact id match creates the model; once it exists, mdid is taken from this
                    // id.
                    if (eventId.equals(value)) {
                        message = new LogEventModel();
                    }

                    if (message != null) {
                        message.mdid = value;
                    }
                    messageId = value;

                } else if ("name".equals(name)) {
                    if (message == null) {
                        // A name matches when it equals the event id or is a substring of it, e.g.
                        // name "Main#android.widget.Button" matches
                        // "Main#android.widget.Button#submit"; an empty name matches any id. An id
                        // read earlier in the same object becomes mdid.
                        if (eventId.equals(value) || eventId.contains(value)) {
                            message = new LogEventModel();
                            if (!TextUtils.isEmpty(messageId)) {
                                message.mdid = messageId;
                            }
                        }
                    }
                } else {
                    if (message == null)
                        continue;
                    readEvent(name, value, message);
                }
            }
            reader.endObject();

            // Returns without consuming the rest of the array; the caller closes the reader right
            // after.
            if (message != null) {
                return message;
            }

        }
        reader.endArray();
        return null;
    }

    /**
     * Assigns the value to the LogEventModel field named by the key; a key with no such field
     * prints a stack trace and is ignored, so the model needs fields only for keys it uses.
     */
    private static void readEvent(String name, String value, LogEventModel message) {
        if (null == message || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            Field field = LogEventModel.class.getDeclaredField(name);
            if (field != null) {
                if (value!=null){
                    Field value1 = message.getClass().getDeclaredField(name);
                    value1.set(message,value);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The capacity of 100 only presizes the list; order follows the JSON, duplicates are kept, and
     * ids and names share one list.
     */
    private static List<String> readEventIdsArray(JsonReader reader) throws IOException {
        List<String> ids = new ArrayList<>(100);
        reader.beginArray();
        while (reader.hasNext()) {

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                String value = reader.nextString();
                if ("id".equals(name) || "name".equals(name)) {
                    if (!TextUtils.isEmpty(value))
                        ids.add(value);
                }
            }
            reader.endObject();

        }
        reader.endArray();

        return ids;
    }

    /**
     * Only fields declared on the model's own class are read, with setAccessible allowing private
     * ones; eventId and transient fields are skipped, null values are left out, and others are
     * stored via toString. An IllegalAccessException stops the loop and returns the partial map.
     */
    public static Map<String, String> transforEvent(LogEventModel event) {
        Map<String, String> map = new ArrayMap<>();
        if (event == null) return map;
        Field[] fields = event.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                //过滤到一些无意义的属性
                if ("eventId".equals(field.getName())) continue;
                if (java.lang.reflect.Modifier.isTransient(field.getModifiers())) continue;

                Object objVaule = field.get(event);
                if (null != objVaule) {
                    map.put(field.getName(), objVaule.toString());
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return map;
    }


}
