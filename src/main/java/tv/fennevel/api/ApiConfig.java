package tv.fennevel.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tv.fennevel.api.impl.endpoint.BaseEndpoint;

/**
 * Description: api配置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiConfig {
    /**
     * @return 配置配置类
     */
    Class<? extends ApiManager.BuilderConfigurer> value() default BaseEndpoint.class;
}
