/*
 * Reports an outcome as a ResultData on success or an ErrorEntity on failure.
 */
package com.velletix.xinyanoklsdk.Interface;

import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.ResultData;

public interface OKLCallBack {
    void success(ResultData resultData);

    void failed(ErrorEntity errorEntity);

}
