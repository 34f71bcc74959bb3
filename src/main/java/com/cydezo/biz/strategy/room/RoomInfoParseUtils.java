/*
 * Turns a room info JSON response into a RoomInfoModel. Top-level fields are read through
 * QMJSONHelper with defaults filled. Each room_lines entry then becomes a VideoRoadLineModel,
 * whose qualities 0 to 9 come from the sub-object named by its def_mobile. Any throwable, such as
 * a missing room_lines array, is reported to ErrorReporter with the raw response, and null is
 * returned.
 */
package com.cydezo.biz.strategy.room;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.lib.util.JsonUtil2;
import com.sh.sc.session.model.RoomInfoModel;
import com.sh.sc.session.model.VideoQualityModel;
import com.sh.sc.session.model.VideoRoadLineModel;

import java.util.ArrayList;

public class RoomInfoParseUtils {

    private static final String TAG = "RoomInfoParseUtils";

    public static RoomInfoModel parseRoomInfo2(String response) {
        try {
            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
            RoomInfoModel roomInfoModel = new QMJSONHelper(jsonObject).getObjectOrDefault(RoomInfoModel.class);
            roomInfoModel.roadlist = new ArrayList<>();
            JsonArray roadlistInfo = jsonObject.get("room_lines").getAsJsonArray();
            for(int i = 0; i< roadlistInfo.size(); i++){
                VideoRoadLineModel f = new VideoRoadLineModel();
                JsonObject jobjRoadInfo = roadlistInfo.get(i).getAsJsonObject();
                f.qulityList = new SparseArray<>();

                f.def_mobile = JsonUtil2.getString(jobjRoadInfo, "def_mobile");
                f.name = JsonUtil2.getString(jobjRoadInfo, "name");
                // def_mobile holds the key of the object that carries this line's qualities and
                // its main_mobile.
                JsonObject jobjRoadList = jobjRoadInfo.getAsJsonObject(f.def_mobile);
                f.main_road = JsonUtil2.getInt(jobjRoadList, "main_mobile", 0);
                // Only the numeric keys 0 through 9 are read; a key such as "10" is ignored.
                for(int j = 0; j< 10; j++){
                    if(jobjRoadList.has(""+j)){
                        VideoQualityModel qualityModel = JsonUtil2.parseObject(jobjRoadList.get(""+j), VideoQualityModel.class);
                        f.qulityList.put(j,qualityModel);

                        int newQuality = VideoQualityUtil.getSaveQuality();
                        // Only the first line lets the saved quality replace main_road, and only
                        // once that quality has been parsed for it. A saved 4 with keys 3 and 4
                        // present gives main_road 4. The unset default 5 is also above 0, so it
                        // applies whenever key 5 exists.
                        if (newQuality > 0 && i == 0) {
                            if (f.qulityList.indexOfKey(newQuality) > -1) {
                                f.main_road = newQuality;
                            }
                        }
                    }
                }
                roomInfoModel.roadlist.add(f);
            }
            return roomInfoModel;
        } catch (Throwable e) {
            ErrorReporter.getInstance().logWithThrowable(9024, "解析房间信息",
                    "RoomInfoParseUtils $ parseRoomInfo() { response = " + response + " }", e);
            return null;
        }
    }
}
