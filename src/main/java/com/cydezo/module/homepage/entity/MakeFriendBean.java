/*
 * Models one page of a paged list: the outer object carries the page counters and an iconUrl
 * string, and its data list holds one DataBean per entry. When read with Gson, each JSON key fills
 * the field with the same spelling, whether camelCase or snake_case. The one exception is
 * LineInfoBean's defaultX, which @SerializedName maps from the key "default". A DataBean can carry
 * SevenpLivingBean, which holds a StreamListBean list, LineInfoBean, which holds a LinesBean list,
 * and two HornSubBean values. No method validates or derives anything: every getter returns the
 * stored value and every setter replaces it.
 */
package com.cydezo.module.homepage.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no constructor logic, so keys missing from the JSON leave Java defaults: 0 for the four
 * int counters and null for iconUrl and data.
 */
public class MakeFriendBean {

    private String iconUrl;
    /**
     * page, pageCount, size and total are kept exactly as received; nothing here checks that page
     * stays within pageCount or that data holds size entries.
     */
    private int page;
    private int pageCount;
    private int size;
    private int total;
    /**
     * Stays null when the response has no data key, so iterating the result of getData without a
     * null check throws NullPointerException in that case.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are
     * visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing instance, as in
     * bean.new DataBean(), and each instance keeps a hidden reference to that MakeFriendBean.
     */
    public class DataBean {

        private int advTag;
        private String appGifImg;
        private String appRecGif;
        private String app_shuffling_image;
        /**
         * avatar_webp, thumb and thumb_webp, and the love_cover pair are separate fields; nothing
         * in this class picks one or falls back to another when one is null.
         */
        private String avatar_webp;
        private String beauty_cover;
        private int category_id;
        private String category_name;
        private String category_slug;
        private String chat_cover;
        private String chat_title;
        /**
         * Defaults to false when the key is absent; setCheck can change it after parsing.
         */
        private boolean check;
        private int cid;
        /**
         * coin and coin_add are stored independently and no method adds them; the same holds for
         * follow, follow_add and follow_bak, and for weight and weight_add.
         */
        private int coin;
        private int coin_add;
        private int commentCount;
        private int contactId;
        /**
         * Time-like values such as create_at, first_play_at, last_end_at, play_at and startTime
         * stay raw strings; nothing here parses, formats or compares them.
         */
        private String create_at;
        private String danger;
        private String default_image;
        private int duration;
        private int fans;
        private String first_play_at;
        private int follow;
        private int follow_add;
        private int follow_bak;
        private int grade;
        private String guessing;
        private int hidden;
        private String icontext;
        private int index;
        private String intro;
        /**
         * isPk, isSpecial, hidden, landscape and locked_view are ints, not booleans, so any number
         * in the JSON is kept as is and an absent key reads as 0.
         */
        private int isPk;
        private int isSpecial;
        private int landscape;
        private String last_end_at;
        /**
         * leftSub and rightSub share one type and are each null when their key is missing or null
         * in the JSON.
         */
        private HornSubBean leftSub;
        private int level;
        private int like;
        /**
         * Null when the JSON has no lineInfo object, and getLineInfo passes that null through
         * unchanged.
         */
        private LineInfoBean lineInfo;
        private String link;
        private String linkCity;
        private int liveType;
        private String live_thumb;
        private int locked_view;
        private String mlink;
        private String negative_view;
        private String nick;
        private int no;
        private int noble_recommend;
        private String pk_cover;
        private String play_at;
        private int play_count;
        /**
         * Defaults to false, so a missing key and an explicit false cannot be told apart.
         */
        private boolean play_status;
        private String portrait_cover;
        private String position;
        private String pug_alive;
        private int rank;
        private String recommend_image;
        private String remind;
        private HornSubBean rightSub;
        private String room_tag;
        private int screen;
        /**
         * Null when the key is absent, which also leaves its stream list unreachable.
         */
        private SevenpLivingBean sevenpLiving;
        /**
         * Declared as Object, so Gson fills it with whatever the JSON value parses to: a String
         * for text, a Double for a number, a Boolean, a list or a map. Check the runtime type
         * before casting.
         */
        private Object slug;
        private String starlight;
        private String startStarlight;
        private int status;
        private String stream;
        private String thumb;
        private String thumb_webp;
        private String title;
        private int totalTime;
        private int type;
        private int uid;
        private String video;
        private String videoId;
        private int videoType;
        /**
         * Also an Object, with the same runtime-type rule as slug: a number arrives as a Double,
         * not an Integer.
         */
        private Object video_quality;
        /**
         * A boxed Long, unlike the int counters, so it stays null when the key is missing;
         * assigning getView() to a long then throws NullPointerException.
         */
        private Long view;
        private int vodStatus;
        private int vodType;
        private int weight;
        private int weight_add;
        private String love_cover; //匹配成功图
        private String love_cover_webp; //匹配成功图 WEBP
        private String startTime; //开始匹配时间
        private int playerType; //播放方式

        public int getPlayerType() {
            return playerType;
        }

        public void setPlayerType(int playerType) {
            this.playerType = playerType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getLove_cover() {
            return love_cover;
        }

        public void setLove_cover(String love_cover) {
            this.love_cover = love_cover;
        }

        public String getLove_cover_webp() {
            return love_cover_webp;
        }

        public void setLove_cover_webp(String love_cover_webp) {
            this.love_cover_webp = love_cover_webp;
        }

        public int getAdvTag() {
            return advTag;
        }

        public String getAppGifImg() {
            return appGifImg;
        }

        public String getAppRecGif() {
            return appRecGif;
        }

        public String getApp_shuffling_image() {
            return app_shuffling_image;
        }

        public String getAvatar_webp() {
            return avatar_webp;
        }

        public String getBeauty_cover() {
            return beauty_cover;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_slug() {
            return category_slug;
        }

        public String getChat_cover() {
            return chat_cover;
        }

        public String getChat_title() {
            return chat_title;
        }

        public boolean isCheck() {
            return check;
        }

        public int getCid() {
            return cid;
        }

        public int getCoin() {
            return coin;
        }

        public int getCoin_add() {
            return coin_add;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getContactId() {
            return contactId;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getDanger() {
            return danger;
        }

        public String getDefault_image() {
            return default_image;
        }

        public int getDuration() {
            return duration;
        }

        public int getFans() {
            return fans;
        }

        public String getFirst_play_at() {
            return first_play_at;
        }

        public int getFollow() {
            return follow;
        }

        public int getFollow_add() {
            return follow_add;
        }

        public int getFollow_bak() {
            return follow_bak;
        }

        public int getGrade() {
            return grade;
        }

        public String getGuessing() {
            return guessing;
        }

        public int getHidden() {
            return hidden;
        }

        public String getIcontext() {
            return icontext;
        }

        public int getIndex() {
            return index;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsPk() {
            return isPk;
        }

        public int getIsSpecial() {
            return isSpecial;
        }

        public int getLandscape() {
            return landscape;
        }

        public String getLast_end_at() {
            return last_end_at;
        }

        public HornSubBean getLeftSub() {
            return leftSub;
        }

        public int getLevel() {
            return level;
        }

        public int getLike() {
            return like;
        }

        public LineInfoBean getLineInfo() {
            return lineInfo;
        }

        public String getLink() {
            return link;
        }

        public String getLinkCity() {
            return linkCity;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getLive_thumb() {
            return live_thumb;
        }

        public int getLocked_view() {
            return locked_view;
        }

        public String getMlink() {
            return mlink;
        }

        public String getNegative_view() {
            return negative_view;
        }

        public String getNick() {
            return nick;
        }

        public int getNo() {
            return no;
        }

        public int getNoble_recommend() {
            return noble_recommend;
        }

        public String getPk_cover() {
            return pk_cover;
        }

        public String getPlay_at() {
            return play_at;
        }

        public int getPlay_count() {
            return play_count;
        }

        public boolean isPlay_status() {
            return play_status;
        }

        public String getPortrait_cover() {
            return portrait_cover;
        }

        public String getPosition() {
            return position;
        }

        public String getPug_alive() {
            return pug_alive;
        }

        public int getRank() {
            return rank;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public String getRemind() {
            return remind;
        }

        public HornSubBean getRightSub() {
            return rightSub;
        }

        public String getRoom_tag() {
            return room_tag;
        }

        public int getScreen() {
            return screen;
        }

        /**
         * Returns null when the JSON lacks sevenpLiving, so a chain such as
         * getSevenpLiving().getStream_list() needs a null check at both levels.
         */
        public SevenpLivingBean getSevenpLiving() {
            return sevenpLiving;
        }

        /**
         * Returns Object; callers must cast according to the runtime type Gson produced, since a
         * String cast fails when the JSON held a number.
         */
        public Object getSlug() {
            return slug;
        }

        public String getStarlight() {
            return starlight;
        }

        public String getStartStarlight() {
            return startStarlight;
        }

        public int getStatus() {
            return status;
        }

        public String getStream() {
            return stream;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb_webp() {
            return thumb_webp;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        public Object getVideo_quality() {
            return video_quality;
        }

        /**
         * May return null; see the field for the unboxing rule.
         */
        public Long getView() {
            return view;
        }

        public int getVodStatus() {
            return vodStatus;
        }

        public int getVodType() {
            return vodType;
        }

        public int getWeight() {
            return weight;
        }

        public int getWeight_add() {
            return weight_add;
        }

        /**
         * Setters store the given value without validation or copying; for example, setWeight(-5)
         * is kept as -5, and a list passed in stays shared with the caller.
         */
        public void setAdvTag(int advTag) {
            this.advTag = advTag;
        }

        public void setAppGifImg(String appGifImg) {
            this.appGifImg = appGifImg;
        }

        public void setAppRecGif(String appRecGif) {
            this.appRecGif = appRecGif;
        }

        public void setApp_shuffling_image(String app_shuffling_image) {
            this.app_shuffling_image = app_shuffling_image;
        }

        public void setAvatar_webp(String avatar_webp) {
            this.avatar_webp = avatar_webp;
        }

        public void setBeauty_cover(String beauty_cover) {
            this.beauty_cover = beauty_cover;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setCategory_slug(String category_slug) {
            this.category_slug = category_slug;
        }

        public void setChat_cover(String chat_cover) {
            this.chat_cover = chat_cover;
        }

        public void setChat_title(String chat_title) {
            this.chat_title = chat_title;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCoin_add(int coin_add) {
            this.coin_add = coin_add;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setDanger(String danger) {
            this.danger = danger;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public void setFirst_play_at(String first_play_at) {
            this.first_play_at = first_play_at;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setFollow_add(int follow_add) {
            this.follow_add = follow_add;
        }

        public void setFollow_bak(int follow_bak) {
            this.follow_bak = follow_bak;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGuessing(String guessing) {
            this.guessing = guessing;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public void setIcontext(String icontext) {
            this.icontext = icontext;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIsPk(int isPk) {
            this.isPk = isPk;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        public void setLast_end_at(String last_end_at) {
            this.last_end_at = last_end_at;
        }

        public void setLeftSub(HornSubBean leftSub) {
            this.leftSub = leftSub;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setLineInfo(LineInfoBean lineInfo) {
            this.lineInfo = lineInfo;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkCity(String linkCity) {
            this.linkCity = linkCity;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public void setLive_thumb(String live_thumb) {
            this.live_thumb = live_thumb;
        }

        public void setLocked_view(int locked_view) {
            this.locked_view = locked_view;
        }

        public void setMlink(String mlink) {
            this.mlink = mlink;
        }

        public void setNegative_view(String negative_view) {
            this.negative_view = negative_view;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setNoble_recommend(int noble_recommend) {
            this.noble_recommend = noble_recommend;
        }

        public void setPk_cover(String pk_cover) {
            this.pk_cover = pk_cover;
        }

        public void setPlay_at(String play_at) {
            this.play_at = play_at;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setPlay_status(boolean play_status) {
            this.play_status = play_status;
        }

        public void setPortrait_cover(String portrait_cover) {
            this.portrait_cover = portrait_cover;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPug_alive(String pug_alive) {
            this.pug_alive = pug_alive;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public void setRightSub(HornSubBean rightSub) {
            this.rightSub = rightSub;
        }

        public void setRoom_tag(String room_tag) {
            this.room_tag = room_tag;
        }

        public void setScreen(int screen) {
            this.screen = screen;
        }

        public void setSevenpLiving(SevenpLivingBean sevenpLiving) {
            this.sevenpLiving = sevenpLiving;
        }

        /**
         * Accepts any object, and getSlug later returns that same reference.
         */
        public void setSlug(Object slug) {
            this.slug = slug;
        }

        public void setStarlight(String starlight) {
            this.starlight = starlight;
        }

        public void setStartStarlight(String startStarlight) {
            this.startStarlight = startStarlight;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumb_webp(String thumb_webp) {
            this.thumb_webp = thumb_webp;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideo_quality(Object video_quality) {
            this.video_quality = video_quality;
        }

        /**
         * null is accepted and makes getView return null again, just as when the key is missing.
         */
        public void setView(Long view) {
            this.view = view;
        }

        public void setVodStatus(int vodStatus) {
            this.vodStatus = vodStatus;
        }

        public void setVodType(int vodType) {
            this.vodType = vodType;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setWeight_add(int weight_add) {
            this.weight_add = weight_add;
        }

        /**
         * An inner class of DataBean, so constructing it in code needs a DataBean instance, as in
         * dataBean.new SevenpLivingBean().
         */
        public class SevenpLivingBean {
            private String new_category;
            private List<StreamListBean> stream_list;
            /**
             * Kept separately from stream_list; nothing here keeps stream_num equal to
             * stream_list.size(), so the two can disagree.
             */
            private int stream_num;
            private String stream_room;

            public String getNew_category() {
                return new_category;
            }

            /**
             * Returns the stored list itself, or null when the key was absent.
             */
            public List<StreamListBean> getStream_list() {
                return stream_list;
            }

            public int getStream_num() {
                return stream_num;
            }

            public String getStream_room() {
                return stream_room;
            }

            public void setNew_category(String new_category) {
                this.new_category = new_category;
            }

            public void setStream_list(List<StreamListBean> stream_list) {
                this.stream_list = stream_list;
            }

            public void setStream_num(int stream_num) {
                this.stream_num = stream_num;
            }

            public void setStream_room(String stream_room) {
                this.stream_room = stream_room;
            }

            /**
             * One element of stream_list; its stream and uid are separate from the enclosing
             * DataBean's own stream and uid fields.
             */
            public class StreamListBean {
                private String portrait;
                private String stream;
                private int uid;

                public String getPortrait() {
                    return portrait;
                }

                public String getStream() {
                    return stream;
                }

                public int getUid() {
                    return uid;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public void setStream(String stream) {
                    this.stream = stream;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }
            }
        }

        /**
         * Another inner class of DataBean; it groups the lines list with the cdn string and the
         * two main_ ints.
         */
        public class LineInfoBean {
            private String cdn;
            /**
             * The JSON key default is a Java keyword and cannot be a field name, so the field is
             * defaultX and this annotation maps the key to it. Without the annotation, Gson would
             * look for a defaultX key and the flag would stay false.
             */
            @SerializedName("default")
            private boolean defaultX;
            private List<LinesBean> lines;
            /**
             * main_mobile and main_pc are plain ints kept as received; no method here uses them to
             * select an entry from lines.
             */
            private int main_mobile;
            private int main_pc;

            public String getCdn() {
                return cdn;
            }

            /**
             * Returns the stored list itself, or null when lines was absent.
             */
            public List<LinesBean> getLines() {
                return lines;
            }

            public int getMain_mobile() {
                return main_mobile;
            }

            public int getMain_pc() {
                return main_pc;
            }

            /**
             * Returns false both when the JSON said false and when the key was missing.
             */
            public boolean isDefaultX() {
                return defaultX;
            }

            public void setCdn(String cdn) {
                this.cdn = cdn;
            }

            public void setDefaultX(boolean defaultX) {
                this.defaultX = defaultX;
            }

            public void setLines(List<LinesBean> lines) {
                this.lines = lines;
            }

            public void setMain_mobile(int main_mobile) {
                this.main_mobile = main_mobile;
            }

            public void setMain_pc(int main_pc) {
                this.main_pc = main_pc;
            }

            /**
             * One entry of lines. It holds src, hls and encryptSrc side by side, and nothing in
             * this class chooses among them.
             */
            public class LinesBean {
                private String encryptSrc;
                private String hls;
                private String name;
                /**
                 * quality arrives as an int and rate as a String; nothing here converts one to the
                 * other.
                 */
                private int quality;
                private String rate;
                private String src;

                public String getEncryptSrc() {
                    return encryptSrc;
                }

                public String getHls() {
                    return hls;
                }

                public String getName() {
                    return name;
                }

                public int getQuality() {
                    return quality;
                }

                public String getRate() {
                    return rate;
                }

                public String getSrc() {
                    return src;
                }

                public void setEncryptSrc(String encryptSrc) {
                    this.encryptSrc = encryptSrc;
                }

                public void setHls(String hls) {
                    this.hls = hls;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setQuality(int quality) {
                    this.quality = quality;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public void setSrc(String src) {
                    this.src = src;
                }
            }
        }
    }
}
