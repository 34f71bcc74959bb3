/*
 * Builds a string identity for a method call in toString. It joins, with underscores, the class's
 * canonical name, the method name, and then any parameter types and argument values.
 */
package tv.fennevel.cache;

public class MethodCacheKey {

    private Class targetClass;

    private String methodName;

    private Class[] parameterTypes;

    private Object[] args;

    /**
     * A call passing only Class values selects this overload, because Class... is more specific
     * than Object...
     */
    public MethodCacheKey(Class targetClass, String methodName, Class... parameterTypes) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    public MethodCacheKey(Class targetClass, String methodName, Object... args) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.args = args;
    }

    public MethodCacheKey(Class targetClass, String methodName, Class[] parameterTypes, Object[] args) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.args = args;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example: new MethodCacheKey(String.class, "valueOf", 42) uses the Object... constructor
        // and yields java.lang.String_valueOf_42; a null argument, or a class with no canonical
        // name, appends the text null.
        builder.append(targetClass.getCanonicalName()).append("_").append(methodName);
        if (null != parameterTypes && parameterTypes.length > 0) {
            for (Class pt : parameterTypes) {
                builder.append("_").append(pt.getCanonicalName());
            }
        }
        if (null != args && args.length > 0) {
            for (Object arg : args) {
                builder.append("_").append(String.valueOf(arg));
            }
        }
        return builder.toString();
    }
}
