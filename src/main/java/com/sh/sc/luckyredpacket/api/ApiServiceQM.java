package com.sh.sc.luckyredpacket.api;

import androidx.annotation.Keep;

import com.sh.sc.luckyredpacket.beans.RPNewTaskList;
import com.sh.sc.luckyredpacket.beans.RPShowTaskNew;

import io.reactivex.Observable;

import retrofit2.http.GET;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 幸运红包中的网络请求接口
 */

@ApiConfig(QmEndpoint.class)
@Keep
public interface ApiServiceQM {


    /**
     * 获取新手任务列表
     */
    @GET("x/task/lst")
    Observable<GeneralResponse<RPNewTaskList>> getNewTaskList();

    /**
     * 领取新手任务
     */
    @GET("/x/task/wellfare/receive")
    Observable<GeneralResponse<Object>> receiveNewTask();


    /**
     * 获取是否有新手任务入口
     */
    @GET("x/task/wellfare/isNew")
    Observable<GeneralResponse<RPShowTaskNew>> getTaskIsNew();

}
