package app.pool;

/**
 * 由使用方决定对象的创建、销毁与验证
 */
public interface ObjectFactory<T>
{
    /**
     * Create object
     */
    T create();

    /**
     * 销毁时的动作
     */
    void destroy(T o);

    /**
     * 验证对象是否可用
     */
    boolean validate(T o);
}
