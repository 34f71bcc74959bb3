/*
 * Holds one analytics event as public fields that DogCat and its helpers fill in, partly through
 * reflection by field name in DogCat.setField. @Keep stops code shrinking from renaming or
 * removing those fields, which would break that name lookup. Room's @Ignore marks the members Room
 * should skip. Each instance gets a random uuid at construction, and a clone carries the same
 * uuid.
 */
package tv.fennevel.analytics;

import androidx.annotation.Keep;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.UUID;

@Keep
public class LogEventModel implements Serializable, Cloneable {
    public String p = "1";
    /**
     * The names callers set c and a under; trackByEvent moves them into c and a. Transient, so
     * they are neither stored nor sent.
     */
    @Ignore
    public transient String category;
    @Ignore
    public transient String eventType;
    public String c;
    public String a;
    public String prepage;
    public String url;
    public String href;
    /**
     * Defaults to "-1", the same value DogCat.getUID returns when no UserIDAction is set.
     */
    public String uid = "-1";
    public String rid = "-1";//视频场景rid
    public String no = "-1";//视频场景房间号
    public String rcat = "-1";//主播分类
    public String screen = "2";
    public String net;
    public String refer = "-1";
    public String sw;
    public String sh;
    public String version;
    public String rec_id;
    public String ch;
    public String device;
    public String deviceandroid;
    public String viewid;
    public String timestamp;
    public String evtvalue;
    public String evtname;
    public String listindex;
    public String env;
    public String model;
    public String os;
    public String mnf;
    public String lon;
    public String lat;
    public String imei;
    public String videoId;
    public String imgid;
    public String url_add;
    public String mdid;
    public String imsi;
    public String mac;
    /**
     * v1 to v9 receive durations in order from DurationTrackEvent; session pairs may also name
     * them.
     */
    public String v1;
    public String v2;
    public String v3;
    public String v4;
    public String v5;
    public String v6;
    public String v7;
    public String v8;
    public String v9;
    public String sCome;
    public String fuid;
    public String sType;
    public String device_id;
    public String uuid;
    /**
     * new_flag, evid and rctgid are the only int fields; the rest are strings, so DogCat.setField,
     * which writes String.valueOf of a value, cannot target these three.
     */
    public int new_flag;
    public String block;
    public String preblock;
    public String zone;
    public String carrier;
    public String action;
    public String extra;
    public String verify;
    public String type;
    public int evid;
    public String evname;
    public int rctgid;

    public LogEventModel() {
        this.uuid = UUID.randomUUID().toString();
    }

    @Ignore
    public LogEventModel(String a) {
        this.uuid = UUID.randomUUID().toString();
        this.a = a;
    }

    /**
     * Lists the persisted fields but leaves out uuid and the transient category and eventType.
     */
    @Override
    public String toString() {
        return "LogEventModel{" +
                "p='" + p + '\'' +
                ", c='" + c + '\'' +
                ", a='" + a + '\'' +
                ", prepage='" + prepage + '\'' +
                ", url='" + url + '\'' +
                ", href='" + href + '\'' +
                ", uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", no='" + no + '\'' +
                ", rcat='" + rcat + '\'' +
                ", screen='" + screen + '\'' +
                ", net='" + net + '\'' +
                ", refer='" + refer + '\'' +
                ", sw='" + sw + '\'' +
                ", sh='" + sh + '\'' +
                ", version='" + version + '\'' +
                ", rec_id='" + rec_id + '\'' +
                ", ch='" + ch + '\'' +
                ", device='" + device + '\'' +
                ", deviceandroid='" + deviceandroid + '\'' +
                ", viewid='" + viewid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", evtvalue='" + evtvalue + '\'' +
                ", evtname='" + evtname + '\'' +
                ", listindex='" + listindex + '\'' +
                ", env='" + env + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", mnf='" + mnf + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", imei='" + imei + '\'' +
                ", videoId='" + videoId + '\'' +
                ", imgid='" + imgid + '\'' +
                ", url_add='" + url_add + '\'' +
                ", mdid='" + mdid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", mac='" + mac + '\'' +
                ", v1='" + v1 + '\'' +
                ", v2='" + v2 + '\'' +
                ", v3='" + v3 + '\'' +
                ", v4='" + v4 + '\'' +
                ", v5='" + v5 + '\'' +
                ", v6='" + v6 + '\'' +
                ", v7='" + v7 + '\'' +
                ", v8='" + v8 + '\'' +
                ", v9='" + v9 + '\'' +
                ", sCome='" + sCome + '\'' +
                ", fuid='" + fuid + '\'' +
                ", sType='" + sType + '\'' +
                ", device_id='" + device_id + '\'' +
                ", new_flag=" + new_flag +
                ", block='" + block + '\'' +
                ", preblock='" + preblock + '\'' +
                ", zone='" + zone + '\'' +
                ", carrier='" + carrier + '\'' +
                ", action='" + action + '\'' +
                ", extra='" + extra + '\'' +
                ", verify='" + verify + '\'' +
                ", type='" + type + '\'' +
                ", evid=" + evid +
                ", evname='" + evname + '\'' +
                ", rctgid=" + rctgid +
                '}';
    }

    /**
     * super.clone copies each field reference, so the clone shares the uuid and the strings; the
     * transient fields are copied too, since transient only affects serialization.
     */
    @Override
    public LogEventModel clone() throws CloneNotSupportedException {
        return (LogEventModel) super.clone();
    }
}
