/*
 * Holds a dialog target: a code string, a display name and an int room id.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

public class RoomDialogBean implements Serializable {

    /**
     * no : download
     * nickname : IOS软件下载
     * roomId : 1555
     */

    public String no;
    public String nickname;
    public int roomId;

}
