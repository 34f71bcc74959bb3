/*
 * Converts a raw Users response, whose numbers mostly arrive as strings, into a User. Each numeric
 * string is parsed only when non-empty, so an empty string becomes 0, while a null field throws
 * NullPointerException at length() and non-numeric text throws NumberFormatException. After
 * building the User through its long constructor, it attaches a Noble, an optional room, the VIP
 * bean and the contributor list.
 */
package la.shanggou.live.models;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.sh.sc.session.model.Noble;

import java.util.ArrayList;
import java.util.List;

/**
 * 把用户原始响应数据类Users映射为用户实例User
 */
public class UserConversion {

    /**
     * Requires response.noble and response.contribute to be non-null; only room may be absent.
     * diamond is parsed as an int before being widened to the long parameter, so it must fit the
     * int range, while starlight is parsed as a long.
     */
    public static User getUserConversion(Users response) {
        User user = new User(response.uid.length() > 0 ? Integer.parseInt(response.uid) : 0,
                response.no,
                response.noType.length() > 0 ? Integer.parseInt(response.noType) : 0,
                response.nickname,
                response.gender.length() > 0 ? Integer.parseInt(response.gender) : 0,
                response.authed.length() > 0 ? Integer.parseInt(response.authed) : 0,
                response.verified.length() > 0 ? Integer.parseInt(response.verified) : 0,
                response.portrait,
                response.status.length() > 0 ? Integer.parseInt(response.status) : 0,
                response.exp,
                response.diamond.length() > 0 ? Integer.parseInt(response.diamond) : 0,
                response.starlight.length() > 0 ? Long.parseLong(response.starlight) : 0,
                response.fight.length() > 0 ? Integer.parseInt(response.fight) : 0,
                response.fans.length() > 0 ? Integer.parseInt(response.fans) : 0,
                response.follows.length() > 0 ? Integer.parseInt(response.follows) : 0,
                response.description,
                response.verifiedInfo,
                response.birth,
                response.emotion.length() > 0 ? Integer.parseInt(response.emotion) : 0,
                response.city,
                response.position,
                response.profession,
                response.level.length() > 0 ? Integer.parseInt(response.level) : 0,
                response.rider.length() > 0 ? Integer.parseInt(response.rider) : 0,
                response.newPortrait,
                response.nickColor,
                response.paymentMedal.length() > 0 ? Integer.parseInt(response.paymentMedal) : 0,
                response.isfollow.length() > 0 ? Integer.parseInt(response.isfollow) : 0,
                response.isblock.length() > 0 ? Integer.parseInt(response.isblock) : 0,
                response.dynamicCount,
                response.voice);


        // The noble block's endTime is already a long and is copied as is; level, weight and
        // status follow the rule that empty means 0.
        Noble noble = new Noble();
        noble.endTime = response.noble.endTime;
        noble.level = response.noble.level.length() > 0 ? Integer.parseInt(response.noble.level) : 0;
        noble.weight = response.noble.weight.length() > 0 ? Integer.parseInt(response.noble.weight) : 0;
        noble.status = response.noble.status.length() > 0 ? Integer.parseInt(response.noble.status) : 0;
        user.noble = noble;

        Users.RoomBean roomExt = response.room;

        // Without a room the user keeps a null room, which isLiving reads as not live.
        if (roomExt != null) {
            user.room = new NewRoomInfoModel(roomExt.categoryId.length() > 0 ? Integer.parseInt(response.room.categoryId) : 0,
                    response.room.landscape.length() > 0 ? Integer.parseInt(response.room.landscape) : 0,
                    response.room.playerType.length() > 0 ? Integer.parseInt(response.room.playerType) : 0,
                    response.room.status.length() > 0 ? Integer.parseInt(response.room.status) : 0,
                    response.room.weight.length() > 0 ? Integer.parseInt(response.room.weight) : 0,
                    roomExt.livekey,
                    roomExt.categoryName,
                    roomExt.slug,
                    roomExt.title,
                    roomExt.intro,
                    roomExt.startTime,
                    response.room.online.length() > 0 ? Integer.parseInt(response.room.online) : 0,
                    roomExt.position,
                    response.room.isInvite.length() > 0 ? Integer.parseInt(response.room.isInvite) : 0,
                    response.room.uid.length() > 0 ? Integer.parseInt(response.room.uid) : 0,
                    roomExt.stream,
                    roomExt.view);
        }

        // Shares the VipBean instance from the response rather than converting it.
        user.vip = response.vip;

        List<User> list = new ArrayList<>();
        // Each contributor becomes a bare User holding only its uid and portrait; an empty list
        // gives an empty contribute list.
        for (Users.ContributeBean contributeBean : response.contribute) {
            User contributeUser = new User(contributeBean.uid.length() > 0 ? Integer.parseInt(contributeBean.uid) : 0);
            contributeUser.setPortrait(contributeBean.portrait);
            list.add(contributeUser);
        }
        user.contribute = list;

        return user;
    }
}
