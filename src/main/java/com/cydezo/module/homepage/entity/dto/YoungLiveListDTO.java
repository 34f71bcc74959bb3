package com.cydezo.module.homepage.entity.dto;

import com.cydezo.module.homepage.entity.LiveInfoBean;

/**
 * A room of the young-mode live list.
 */
public class YoungLiveListDTO {
    public String title;
    public String love_cover;
    public long view;
    public LiveInfoBean lineInfo;
}
