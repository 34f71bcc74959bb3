/*
 * Checks how ErrorCodeMapper.buildErrorWithTrace turns a carrier tag and a numeric code into an
 * ErrorEntity. A known "CU" code maps to a named error, an unrecognised "CT" code falls back to
 * OPERATOR_NUMBER_FAILED, and the trace number is kept in both cases.
 */
package com.velletix.xinyanoklsdk.Utils;

import static org.junit.Assert.assertEquals;

import com.velletix.xinyanoklsdk.entity.ErrorEntity;

import org.junit.Test;

public class ErrorCodeMapperTest {

    @Test
    public void operatorCodesMapPerCarrierAndUnknownOnesFailTheNumber() {
        ErrorEntity cu = ErrorCodeMapper.buildErrorWithTrace("CU", 100001, "t1");
        assertEquals("INTERNET_UNAVAULABLE", cu.getErrorCode());
        assertEquals("t1", cu.getTraceNo());

        ErrorEntity unknown = ErrorCodeMapper.buildErrorWithTrace("CT", 123456789, "t2");
        assertEquals("OPERATOR_NUMBER_FAILED", unknown.getErrorCode());
        assertEquals("t2", unknown.getTraceNo());
    }
}
