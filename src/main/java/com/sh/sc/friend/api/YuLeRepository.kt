/*
 * A lazily created, shared object whose methods each get an ApiServiceQM service from ApiFactory
 * and return that service's Observable for one request, passing the arguments through unchanged.
 * This class adds no scheduler, caching or mapping; YuLeViewModel applies those steps on top of
 * these Observables.
 */
package com.sh.sc.friend.api

import com.sh.sc.friend.model.YLCommentDetailBean
import com.sh.sc.session.model.RecommendContentBean
import io.reactivex.Observable
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData

/**
 * 数据仓库
 */
class YuLeRepository private constructor() {
    companion object {
        private var mInstance: YuLeRepository? = null

        @JvmStatic
        val instance: YuLeRepository?
            get() {
                // The outer null test skips locking once the instance exists. The inner test,
                // taken under the class lock, makes a thread that waited on the lock reuse the
                // instance another thread created.
                if (mInstance == null) {
                    synchronized(YuLeRepository::class.java) {
                        if (mInstance == null) {
                            mInstance = YuLeRepository()
                        }
                    }
                }
                // The property is typed nullable, so callers reach the methods through ?. calls.
                return mInstance
            }
    }


    /**
     * 获取娱乐详情
     * @param pastimeId
     */
    fun getCommentDetailInfo(pastimeId: Int):Observable<GeneralResponse<RecommendContentBean>>{
        // Each method asks ApiFactory for the service on every call rather than holding it in a
        // field.
        return ApiFactory.create(ApiServiceQM::class.java).getCommentDetailInfo(pastimeId)
    }

    /**
     * 获取娱乐评论列表
     * @param pastimeId
     * @param page
     */
    fun getCommentDetailList(pastimeId: Int,page:Int):Observable<GeneralResponse<ListData<YLCommentDetailBean>>>{
        return ApiFactory.create(ApiServiceQM::class.java).getCommentDetailList(pastimeId,page)

    }
    /**
     * 娱乐评论点赞
     * @param commentId
     */
    fun getCommentZan(commentId: Int): Observable<GeneralResponse<Any>>
    {
        // The repository and service names do not always match: getCommentZan calls
        // getYuleCommentZan, so search by the service name when tracing a request.
        return ApiFactory.create(ApiServiceQM::class.java).getYuleCommentZan(commentId)
    }

    /**
     * 删除娱乐的接口
     * @param id
     */
    fun getDelete(id:Int): Observable<GeneralResponse<Any>>
    {
        return ApiFactory.create(ApiServiceQM::class.java).getDelete(id)
    }



    /**
     * 举报
     * @param id
     * @param content
     */
    fun getReport(id: Int, content: Int): Observable<GeneralResponse<Any>>
    {
        return ApiFactory.create(ApiServiceQM::class.java).getReport(id, content)
    }

    /**
     *  娱乐游戏的上报接口
     * @param pastimeId
     * @param carrier
     */
    fun getYuLeDataReport(pastimeId: Int, carrier: String): Observable<GeneralResponse<Any>>
    {
        // carrier is the only String argument in this class; it goes to the service as given, with
        // no checks.
        return ApiFactory.create(ApiServiceQM::class.java).getYuLeDataReport(pastimeId, carrier)
    }

    /**
     * 娱乐游戏的举报接口
     * @param pastimeId
     * @param reason
     */
    fun getYuLeReport(pastimeId: Int, reason: Int): Observable<GeneralResponse<Any>>
    {
        return ApiFactory.create(ApiServiceQM::class.java).getYuLeReport(pastimeId, reason)
    }

    /**
     * 关注作者
     * @param authorId
     */
    fun getYuleFollow(authorId: Int): Observable<GeneralResponse<Any>>
    {
        return ApiFactory.create(ApiServiceQM::class.java).getYuleFollow(authorId)
    }

    /**
     * 进行游戏点赞
     * @param pastimeId
     */
    fun getYuleZan(pastimeId: Int): Observable<GeneralResponse<Any>>
    {
        return ApiFactory.create(ApiServiceQM::class.java).getYuleZan(pastimeId)
    }

}
