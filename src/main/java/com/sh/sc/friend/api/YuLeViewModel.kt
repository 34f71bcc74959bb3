/*
 * Wraps each YuLeRepository request for UI use. When someone subscribes, the subscription's
 * Disposable is handed to BaseViewModel.add, and results are delivered on the Android main thread.
 * Every method builds the same chain and differs only in the repository call and its arguments.
 * Nothing is requested until the returned Observable is subscribed.
 */
package com.sh.sc.friend.api

import com.sh.sc.friend.model.YLCommentDetailBean
import com.sh.sc.session.model.RecommendContentBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData
import tv.fennevel.arch.BaseViewModel

/**
 * 娱乐游戏的ViewModel
 */
class YuLeViewModel : BaseViewModel() {

    /**
     * 获取娱乐详情
     * @param pastimeId
     */
    fun getCommentDetailInfo(pastimeId: Int):Observable<GeneralResponse<RecommendContentBean>>{
        // The ?. chain ends in !!, so a null at any step throws NullPointerException here instead
        // of returning null, which keeps the return type non-null. observeOn moves onNext and
        // terminal events to the main thread.
        return YuLeRepository.instance
                ?.getCommentDetailInfo(pastimeId)
                ?.doOnSubscribe {
                    // add receives the Disposable as soon as a subscriber attaches, before any
                    // result arrives.
                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    /**
     * 获取娱乐评论列表
     * @param pastimeId
     * @param page
     */
    fun getCommentDetailList(pastimeId: Int,page:Int):Observable<GeneralResponse<ListData<YLCommentDetailBean>>>{
        // page goes to the service unchanged, so whether numbering starts at 0 or 1 is up to the
        // service.
        return YuLeRepository.instance
                ?.getCommentDetailList(pastimeId,page)
                ?.doOnSubscribe {
                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }


    /**
     * 娱乐评论点赞
     * @param commentId
     */
    fun getCommentZan(commentId: Int): Observable<GeneralResponse<Any>> {


        // observeOn only moves delivery to the main thread; where the request itself runs depends
        // on the Observable the repository returns.
        return YuLeRepository.instance
                ?.getCommentZan(commentId)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    /**
     * 删除娱乐的接口
     * @param id
     */
    fun getDelete(id:Int): Observable<GeneralResponse<Any>> {


        // A delete, like every other call here, returns the raw GeneralResponse, so callers must
        // read its fields to learn whether the server accepted it.
        return YuLeRepository.instance
                ?.getDelete(id)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }



    /**
     * 举报
     * @param id
     * @param content
     */
    fun getReport(id: Int, content: Int): Observable<GeneralResponse<Any>> {


        return YuLeRepository.instance
                ?.getReport(id, content)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    /**
     * 获取游戏的上报接口
     * @param pastimeId
     * @param carrier
     */
    fun getYuLeDataReport(pastimeId: Int, carrier: String): Observable<GeneralResponse<Any>> {


        // carrier is passed straight through to YuLeRepository.getYuLeDataReport.
        return YuLeRepository.instance
                ?.getYuLeDataReport(pastimeId, carrier)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    /**
     * 娱乐游戏的举报接口
     * @param pastimeId
     * @param reason
     */
    fun getYuLeReport(pastimeId: Int, reason: Int): Observable<GeneralResponse<Any>> {


        // reason is passed as an Int code with no range check in this class.
        return YuLeRepository.instance
                ?.getYuLeReport(pastimeId, reason)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    /**
     * 关注作者的接口
     * @param authorId
     */
    fun getYuleFollow(authorId: Int): Observable<GeneralResponse<Any>> {


        return YuLeRepository.instance
                ?.getYuleFollow(authorId)
                ?.doOnSubscribe {
                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    /**
     * 娱乐游戏点赞的接口
     * @param pastimeId
     */
    fun getYuleZan(pastimeId: Int): Observable<GeneralResponse<Any>> {


        // Nothing in this chain shares or caches the result, so each subscription runs
        // doOnSubscribe again and adds its own Disposable.
        return YuLeRepository.instance
                ?.getYuleZan(pastimeId)
                ?.doOnSubscribe {

                    add(it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
}
