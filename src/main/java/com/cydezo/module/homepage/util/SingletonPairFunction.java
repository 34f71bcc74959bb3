/*
 * Provides one shared PairFunction whose apply passes both arguments to
 * CombineHelper.Combiner.access$3700 and then ends with throw null.
 */
package com.cydezo.module.homepage.util;

/**
 * 把两个参数交给合并方法处理的单例function
 */
public final class SingletonPairFunction implements CombineHelper.PairFunction {

    public static final SingletonPairFunction INSTANCE = new SingletonPairFunction();

    private SingletonPairFunction(){}

    @Override
    public final Object apply(Object o, Object o2) {
        CombineHelper.Combiner.access$3700(o, o2);
        // 合并方法不会正常返回
        throw null;
    }
}
