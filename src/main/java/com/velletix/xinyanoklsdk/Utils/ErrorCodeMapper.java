/*
 * Turns a carrier-specific numeric error code into a three-part result (a category code, a short
 * message and a detailed message) and stores it with a trace number on an ErrorEntity. The public
 * entry point creates one static ErrorEntity if there is none yet, writes the trace number onto
 * it, then hands off to the private mapper. The mapper looks the code up first in the table for
 * the given operator string ("CT", "CU" or "CM"). If that finds nothing, it uses a common table
 * whose default case catches every remaining code. Every call reuses and returns that same static
 * instance, so the mapper must only run after the entity exists.
 */
package com.velletix.xinyanoklsdk.Utils;

import com.velletix.xinyanoklsdk.entity.ErrorEntity;

/**
 * Holds no per-call state apart from the shared entity, and every lookup is a plain switch on the
 * int code. To add a mapping, add a case to the right operator block or to the common block; a
 * label repeated inside one switch would not compile.
 */
public class ErrorCodeMapper {
    /**
     * The single ErrorEntity every result is written into. It starts null and is created on the
     * first buildErrorWithTrace call. After that each call overwrites its fields, so a reference
     * kept from an earlier call shows the values of the latest call.
     */
    private static ErrorEntity error;

    /**
     * Works out code, msg and detailMsg for the pair (operator, errorCode) and copies them onto
     * the shared entity. It assumes that entity is non-null, which holds because its only caller
     * creates it first. Example: ("CT", 80000) hits the CT table and yields INTERNET_UNAVAULABLE.
     * ("CM", 80000) is absent from the CM table, drops to the common block, matches nothing there
     * and ends as OPERATOR_NUMBER_FAILED.
     */
    private static ErrorEntity generateErrorCode(String operator, int errorCode) {
        String detailMsg = "";
        String msg = "";
        // The empty category doubles as the marker for "not found yet". Every matching case in the
        // three operator tables assigns a non-empty code. So an empty value after them means the
        // operator was not one of the three strings or the code is not listed for it.
        String code = "";

        // Operator specific codes first
        if ("CT".equals(operator)) {
            // Each operator comparison calls equals on the literal, so a null operator matches no
            // branch and goes straight to the common mapping instead of throwing.
            switch (errorCode) {
                case -30003:
                    detailMsg = "topClass失效";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -30001:
                    detailMsg = "时间戳非法";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -20102:
                    detailMsg = "加密参数解析失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -20100:
                    detailMsg = "内部解析错误";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 51002:
                    detailMsg = "参数为空";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 51114:
                    detailMsg = "无法获取手机号数据";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // A cancellation is reported with the CANCEL category rather than a failure
                // category. The other tables use CANCEL the same way, so callers can tell
                // cancellations apart from failures.
                case 80200:
                    detailMsg = "用户取消登录";
                    msg = "登录取消";
                    code = "CANCEL";
                    break;
                case -65:
                    detailMsg = "调用接口超限";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    msg = "请求次数超限";
                    break;
                case -64:
                    detailMsg = "无权限访问";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -20007:
                    detailMsg = "公钥数据不存在";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case -20006:
                    detailMsg = "应用不存在";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case -20005:
                    detailMsg = "签名错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case -10009:
                    detailMsg = "时间戳过期";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case -10008:
                    detailMsg = "超过预设取号阈值";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    msg = "请求次数超限";
                    break;
                case -10007:
                    detailMsg = "重定向到异网取号";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -10006:
                    detailMsg = "Mdn取号失败，且属于电信网络";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -10005:
                    detailMsg = "取号回调参数异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -10004:
                    detailMsg = "ip受限";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // Both codes share one result. Unlike most cases here, detailMsg gets the same
                // text as msg, so the detail adds nothing beyond the message for either code.
                case -10003:
                case -10002:
                    code = "OPERATOR_INIT_FAILED";
                    detailMsg = "请求参数有误";
                    msg = "请求参数有误";
                    break;
                case -10001:
                    detailMsg = "取号失败（电信）";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // In this table the 80000 to 80801 codes are split case by case between
                // INTERNET_UNAVAULABLE and OPERATOR_NUMBER_FAILED, with 80002, 80006, 80007 and
                // 80100 to 80102 taking the latter. A code's neighbours therefore do not predict
                // its category.
                case 80000:
                    detailMsg = "请求超时";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80001:
                    detailMsg = "请求网络异常";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80002:
                    detailMsg = "响应码错误";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80003:
                    detailMsg = "无网络连接";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80004:
                    detailMsg = "移动网络未开启";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80005:
                    detailMsg = "Socket 超时异常";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80006:
                    detailMsg = "域名解析异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80007:
                    detailMsg = "IO异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80008:
                    detailMsg = "No route to host";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80009:
                    detailMsg = "nodename nor servname provided, or not known";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80010:
                    detailMsg = "Socket closed by remote peer";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80100:
                    detailMsg = "登录结果为空";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80101:
                    detailMsg = "登录结果异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80102:
                    detailMsg = "预登录异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 80103:
                    detailMsg = "SDK 未初始化";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 80104:
                    detailMsg = "未调用预登录接口";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 80105:
                    detailMsg = "加载 nib 文件异常";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 80800:
                    detailMsg = "WIFI 切换异常";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 80801:
                    detailMsg = "WIFI 切换超时";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                // An unlisted code leaves all three strings empty. The check after the operator
                // blocks then hands it to the common table.
                default:
            }
        } else if ("CU".equals(operator)) {
            // Second operator table, mostly six-digit codes. A code not listed here still gets a
            // result from the common block; for example ("CU", 2005) ends as
            // REQUEST_OPERATOR_TIMEOUT.
            switch (errorCode) {
                case 8002:
                    detailMsg = "余额不足";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 100012:
                    detailMsg = "无公钥【应用未填入公钥】";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100016:
                    detailMsg = "公钥出错";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 102001:
                    detailMsg = "选择流量通道失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // Two labels share this result, so ("CU", 100020) and ("CU", 201001) both return
                // OPERATOR_RESTRICT_REQUESTS with identical messages.
                case 201001:
                case 100020:
                    detailMsg = "操作频繁，请稍后再试【10分钟内只能访问30次】";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    msg = "请求次数超限";
                    break;
                case 100000:
                    detailMsg = "通用错误";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 100001:
                    detailMsg = "网络访问出错【apiKey配置错误或者404错误】";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 100002:
                    detailMsg = "运营商参数信息错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100003:
                    detailMsg = "数据格式错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100004:
                    detailMsg = "无结果";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 100005:
                    detailMsg = "数据不匹配";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100006:
                    detailMsg = "包名不匹配";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100007:
                    detailMsg = "apikey为空";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 100008:
                    detailMsg = "请求运营商超时";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // 100018 and 101007 both map to CANCEL here. The nearby 100009 is not in this
                // table and only becomes CANCEL through the common block.
                case 100018:
                case 101007:
                    detailMsg = "用户取消登录";
                    msg = "登录取消";
                    code = "CANCEL";
                    break;
                // 100019 and 302001 share this result, so neither can be told apart from the other
                // after mapping.
                case 100019:
                case 302001:
                    detailMsg = "SDK解密失败";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 101001:
                    detailMsg = "授权码不能为空";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 101002:
                    detailMsg = "认证的手机号不能为空";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 101003:
                    detailMsg = "UiConfig 不能为空";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 101004:
                    detailMsg = "ApiKey 或 PublicKey 不能为空";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 101005:
                    detailMsg = "超时";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 101006:
                    detailMsg = "公钥出错";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 302002:
                    detailMsg = "sdk网络请求异常";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 302003:
                    detailMsg = "服务端数据格式出错";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                // As in the first table, the empty default leaves code empty so the lookup
                // continues in the common block.
                default:
            }
        } else if ("CM".equals(operator)) {
            // Third operator table. Besides the categories the first two tables use, it also
            // produces OTHER_ERROR and APP_NOT_EXIST. No other block produces OTHER_ERROR;
            // APP_NOT_EXIST also comes from the common block.
            switch (errorCode) {
                case 102507:
                    detailMsg = "登录超时（授权页点登录按钮时）";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 103101:
                    detailMsg = "请求签名错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 103102:
                    detailMsg = "包签名/Bundle ID错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 103108:
                    detailMsg = "短信验证码错误";
                    code = "OTHER_ERROR";
                    msg = "其他异常";
                    break;
                case 103109:
                    detailMsg = "短信验证码校验超时";
                    code = "OTHER_ERROR";
                    msg = "其他异常";
                    break;
                case 103111:
                    detailMsg = "网关IP错误";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                // 103119 and 105302 both map to APP_NOT_EXIST here. In the common block the same
                // category comes from 1005 and 4031 to 4033.
                case 103119:
                    detailMsg = "appid不存在";
                    code = "APP_NOT_EXIST";
                    msg = "应用不存在";
                    break;
                case 103211:
                    detailMsg = "其他错误";
                    code = "OTHER_ERROR";
                    msg = "其他异常";
                    break;
                case 103273:
                    detailMsg = "预取号联通重定向（暂不支持联通取号）";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 103901:
                    detailMsg = "短验下发次数已达上限（5次/min,30次/day）";
                    code = "OTHER_ERROR";
                    msg = "其他异常";
                    break;
                case 103902:
                    detailMsg = "scrip失效";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 103911:
                    detailMsg = "token请求过于频繁，10分钟内获取token且未使用的数量不超过30个";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    msg = "请求次数超限";
                    break;
                case 105002:
                    detailMsg = "移动取号失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 105003:
                    detailMsg = "电信取号失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 105021:
                    detailMsg = "已达当天取号限额";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    msg = "请求次数超限";
                    break;
                case 105302:
                    detailMsg = "appid不在白名单";
                    code = "APP_NOT_EXIST";
                    msg = "应用不存在";
                    break;
                case 105313:
                    detailMsg = "非法请求";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200005:
                    detailMsg = "用户未授权（READ_PHONE_STATE）";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200021:
                    detailMsg = "数据解析异常";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 200022:
                    detailMsg = "无网络";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200023:
                    detailMsg = "请求超时";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200024:
                    detailMsg = "数据网络切换失败";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200025:
                    detailMsg = "其他错误";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200026:
                    detailMsg = "输入参数错误";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 200027:
                    detailMsg = "未开启数据网络";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200028:
                    detailMsg = "网络请求出错";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200038:
                    detailMsg = "异网取号网络请求失败";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200039:
                    detailMsg = "异网取号网关取号失败";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                case 200040:
                    detailMsg = "UI资源加载异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200048:
                    detailMsg = "用户未安装sim卡";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200050:
                    detailMsg = "/EOF异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200060:
                    detailMsg = "切换账号（未使用SDK短验时返回）";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200072:
                    detailMsg = "CA根证书校验失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200080:
                    detailMsg = "本机号码校验仅支持移动手机号";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case 200082:
                    detailMsg = "服务器繁忙";
                    code = "INTERNET_UNAVAULABLE";
                    msg = "运营商网络异常";
                    break;
                // Empty default again: the code stays empty and the fallback below decides the
                // result.
                default:
            }
        }

        // Codes not known for the operator fall back to the common mapping
        if ("".equals(code)) {
            // The common block starts from one preset result, INTERNET_UNAVAULABLE with fixed
            // messages. Each case overrides only the strings it needs, so a case that changes just
            // detailMsg keeps the preset code and msg.
            detailMsg = "请求超时";
            msg = "运营商网络异常";
            code = "INTERNET_UNAVAULABLE";
            // Keyed on the code alone; the operator plays no part here. A code like 2005 gives the
            // same result for every operator whose table lacks it, including a null or
            // unrecognised operator.
            switch (errorCode) {
                // These three codes keep the preset INTERNET_UNAVAULABLE category and replace both
                // messages.
                case -8201:
                case 2003:
                case 2016:
                    detailMsg = "网络不可用，请检查您的手机网络";
                    msg = "网络不可用，请检查您的手机网络";
                    break;
                case 4001:
                case 2011:
                case 2012:
                case 1003:
                case 2004:
                case 2006:
                case 2007:
                    detailMsg = "运营商初始化失败";
                    msg = "运营商初始化失败";
                    code = "OPERATOR_INIT_FAILED";
                    break;
                // APP_INFO_FAILED is produced only by this group; none of the operator tables
                // returns it.
                case 4009:
                case 7004:
                case 1008:
                case 1009:
                case 2015:
                    detailMsg = "应用信息错误";
                    msg = "应用信息错误";
                    code = "APP_INFO_FAILED";
                    break;
                case 4018:
                case 1004:
                case 1006:
                case 1007:
                case 1010:
                    detailMsg = "运营商限制请求";
                    msg = "运营商限制请求";
                    code = "OPERATOR_RESTRICT_REQUESTS";
                    break;
                // INTERNAL_PARSING_ERROR likewise comes only from these two codes, 5000 and 1002.
                case 5000:
                case 1002:
                    detailMsg = "运营商内部错误";
                    msg = "运营商内部错误";
                    code = "INTERNAL_PARSING_ERROR";
                    break;
                // Catches cancellation codes that no operator table lists. For example ("CT", 1)
                // finds nothing in the CT table and lands here as CANCEL.
                case 100009:
                case 200020:
                case 1:
                case 2:
                    detailMsg = "用户取消登录";
                    msg = "登录取消";
                    code = "CANCEL";
                    break;
                case 100021:
                case 3:
                case 4:
                case 2008:
                case 2009:
                case 2014:
                    detailMsg = "运营商取号失败";
                    msg = "运营商取号失败";
                    code = "OPERATOR_NUMBER_FAILED";
                    break;
                // Only detailMsg changes, so these codes report INTERNET_UNAVAULABLE with the
                // preset msg.
                case -720002:
                case -720001:
                    detailMsg = "切换运营商网络异常";
                    break;
                case -8104:
                    detailMsg = "IO异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -8103:
                    detailMsg = "域名解析异常";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                // Same pattern as -8100, -8001 and -8004: only the detail text is replaced and the
                // preset category and msg stay.
                case -8102:
                    detailMsg = "Socket 超时异常";
                    break;
                case -8101:
                    detailMsg = "通用错误";
                    code = "OPERATOR_NUMBER_FAILED";
                    msg = "运营商取号失败";
                    break;
                case -8100:
                case -8001:
                    detailMsg = "运营商网络异常";
                    break;
                case -8005:
                    detailMsg = "请先初始化SDK";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case -8004:
                    detailMsg = "移动网络未开启";
                    break;
                // -8003 changes nothing, so it returns the preset triple exactly as set before the
                // switch.
                case -8003:
                    break;
                case -8002:
                    detailMsg = "请求参数异常";
                    code = "OPERATOR_INIT_FAILED";
                    msg = "请求参数有误";
                    break;
                case 1005:
                case 4031:
                case 4032:
                case 4033:
                    detailMsg = "应用不存在";
                    msg = "应用不存在";
                    code = "APP_NOT_EXIST";
                    break;
                case 2005:
                    detailMsg = "请求运营商超时";
                    msg = "请求运营商超时";
                    code = "REQUEST_OPERATOR_TIMEOUT";
                    break;
                // Every code no table matches ends here as OPERATOR_NUMBER_FAILED. This overwrites
                // the preset, so the common block yields INTERNET_UNAVAULABLE only for the listed
                // cases. Example: ("CM", 999) misses both switches and returns
                // OPERATOR_NUMBER_FAILED.
                default:
                    detailMsg = "其他异常";
                    msg = "运营商取号失败";
                    code = "OPERATOR_NUMBER_FAILED";
            }
        }

        // The three setters run after both lookups so that one write covers every path. The trace
        // number set by the caller is left untouched.
        error.setErrorCode(code);
        error.setErrorMsg(msg);
        error.setErrorDetailMsg(detailMsg);

        // Returns the shared static instance, not a new object, so each call's result replaces the
        // previous one in place.
        return error;
    }


    /**
     * Public entry point: ensures the shared entity exists, records the trace number, then
     * delegates the mapping. The same object comes back from every call, so a caller that needs a
     * result after a later call must read its fields first.
     */
    public static ErrorEntity buildErrorWithTrace(String operator, int errorCode, String traceNo) {
        // The entity must be created here, before generateErrorCode runs, because that method
        // writes into error without a null check.
        if (error == null) {
            error = new ErrorEntity();
        }
        // Set before mapping because generateErrorCode never touches the trace number. The value
        // passed in, null included, goes to the setter as given.
        error.setTraceNo(traceNo);
        return generateErrorCode(operator, errorCode);
    }
}
