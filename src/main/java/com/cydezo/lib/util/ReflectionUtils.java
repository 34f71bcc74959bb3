/*
 * Wraps java.lang.reflect so callers can create objects, read or write fields, and call methods by
 * name, including non-public members declared on the target class itself. Each public entry point
 * finds a Constructor, Field or Method through a private find helper, runs it, and packs the
 * outcome into a ReflectResult: FAILURE when lookup or access fails, ReflectResult.of(value)
 * otherwise. Arguments travel as TypedArg pairs; toClasses supplies the parameter types for the
 * lookup and toValues the values for the call, both in array order. The ByName variants resolve
 * the class with Class.forName and delegate to the Class-based version. Failures are printed to
 * System.err instead of thrown, while empty name strings raise IllegalArgumentException where they
 * are checked.
 */
package com.cydezo.lib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public final class ReflectionUtils {

    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * Not instantiable; all members are used statically.
     */
    private ReflectionUtils() {
    }

    /**
     * 获取公开的构造器
     *
     * @param clazz 类
     * @param args  参数列表
     * @return 构造器
     */
    private static Constructor<?> findConstructor(Class<?> clazz, TypedArg[] args) {
        // Null or empty args become null types, which getConstructor treats as no parameters, so
        // the public no-arg constructor is chosen.
        return findConstructorByTypes(clazz, toClasses(args));
    }

    /**
     * 获取公开的构造器
     *
     * @param clazz 类
     * @param types 参数类型列表
     * @return 构造器
     */
    private static Constructor<?> findConstructorByTypes(@NonNull Class<?> clazz, Class<?>[] types) {
        try {
            // getConstructor sees only public constructors and matches parameter types exactly, so
            // an int parameter needs int.class, not Integer.class, in the TypedArg.
            return clazz.getConstructor(types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    /**
     * 创建对象
     *
     * @param clazz 对象的类
     * @param args  参数
     * @return 创建对象的结果
     */
    @NonNull
    public static ReflectResult newInstance(@NonNull Class<?> clazz, @Nullable TypedArg[] args) {
        final Constructor<?> c = findConstructor(clazz, args);
        if (c == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // The values line up with the types used for the lookup because both come from the
            // same args array. An exception thrown inside the constructor arrives wrapped and is
            // reported as FAILURE.
            return ReflectResult.of(c.newInstance(toValues(args)));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.FAILURE;
        }
    }

    /**
     * 创建对象
     *
     * @param clazz 对象类名
     * @param args  参数
     * @return 创建对象的结果
     */
    @NonNull
    public static ReflectResult newInstanceByName(@NonNull String clazz, @Nullable TypedArg[] args) {
        if (clazz.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [newInstance], clazz.isEmpty() ...");
        }
        Class<?> cls = null;
        try {
            // A class that cannot be found yields FAILURE below; other failures are handled inside
            // newInstance.
            cls = Class.forName(clazz);
            return newInstance(cls, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 查找任意Field（优先公开）
     *
     * @param clazz 类
     * @param name  字段名
     * @return Field
     */
    private static Field findAnyField(Class<?> clazz, String name) {
        Field result = null;
        try {
            // getField sees public fields of the class and its supertypes. On failure,
            // getDeclaredField sees any access level but only fields declared on this exact class,
            // so a private field of a superclass is not found.
            result = clazz.getField(name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            try {
                result = clazz.getDeclaredField(name);
            } catch (Throwable e1) {
                e1.printStackTrace(System.err);
            }
        }
        return result;
    }

    /**
     * 获取任意变量
     *
     * @param object 某个对象
     * @param name   变量名
     * @return 对应变量的值
     */
    @NonNull
    public static ReflectResult getAnyField(@NonNull Object object, @NonNull String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getProperty], prop.isEmpty() ...");
        }
        // The lookup uses the runtime class of object, not its declared type.
        final Field f = findAnyField(object.getClass(), name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // The earlier accessible flag is saved and put back after a successful read, so the
            // shared Field object keeps its previous setting.
            boolean a = f.isAccessible();
            f.setAccessible(true);
            Object r = f.get(object);
            f.setAccessible(a);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.FAILURE;
        }
    }

    /**
     * 获取类的任意静态变量（包括非公开的）
     *
     * @param clazz 类
     * @param name  变量名
     * @return 对应变量的值
     */
    @NonNull
    public static ReflectResult getStaticAnyField(@NonNull Class<?> clazz, @NonNull String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getProperty], prop.isEmpty() ...");
        }
        final Field f = findAnyField(clazz, name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            boolean a = f.isAccessible();
            f.setAccessible(true);
            // For a static field, get ignores its object argument, so passing clazz works even
            // though it is not an instance of clazz.
            Object r = f.get(clazz);
            f.setAccessible(a);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.FAILURE;
        }
    }

    /**
     * 获取类的任意静态变量（包括非公开的）
     *
     * @param clazz 类名
     * @param name  变量名
     * @return 对应变量的值
     */
    @NonNull
    public static ReflectResult getStaticAnyFieldByName(@NonNull String clazz, @NonNull String name) {
        if (clazz.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getProperty], clazz.isEmpty() || property.isEmpty() ...");
        }
        Class<?> c = null;
        try {
            c = Class.forName(clazz);
            // Class.forName errors and any other Throwable are caught below and return FAILURE.
            return getStaticAnyField(c, name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 读取类的任意静态变量（value 参数未被使用，不会修改变量）
     *
     * @param object 类
     * @param name   变量名
     * @param value  未使用
     * @return 变量当前的值
     */
    @NonNull
    public static ReflectResult peekStaticField(@NonNull Class<?> object, @NonNull String name, @Nullable Object value) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [setProperty], prop.isEmpty() ...");
        }
        final Field f = findAnyField(object, name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            boolean a = f.isAccessible();
            f.setAccessible(true);
            // Reads the field the same way getStaticAnyField does; the value argument plays no
            // part.
            Object r = f.get(object);
            f.setAccessible(a);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 查找公开Method（包括从父类继承的公开方法）
     *
     * @param clazz 类
     * @param name  方法名
     * @param args  参数列表
     * @return 公开的方法
     */
    private static Method findPublicMethod(Class<?> clazz, String name, TypedArg[] args) {
        return findPublicMethodByTypes(clazz, name, toClasses(args));
    }

    /**
     * 查找公开Method（包括从父类继承的公开方法）
     *
     * @param clazz 类
     * @param name  方法名
     * @param types 参数类型列表
     * @return 公开的方法
     */
    private static Method findPublicMethodByTypes(@NonNull Class<?> clazz, String name, Class<?>[] types) {
        try {
            // getMethod matches the name and exact parameter types among public methods, including
            // inherited ones; null types mean no parameters.
            return clazz.getMethod(name, types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    /**
     * 查找方法：先找公开方法，找不到再找本类声明的方法
     *
     * @param clazz 类
     * @param name  方法名
     * @param args  参数列表
     * @return 方法结果
     */
    private static Method findAnyMethod(Class<?> clazz, String name, TypedArg[] args) {
        return findAnyMethodByTypes(clazz, name, toClasses(args));
    }

    /**
     * 查找方法：先找公开方法，找不到再找本类声明的方法
     *
     * @param clazz 类
     * @param name  方法名
     * @param types 参数类型列表
     * @return 获取方法的结果
     */
    private static Method findAnyMethodByTypes(Class<?> clazz, String name, Class<?>[] types) {
        Method method = null;
        try {
            // Public methods, including inherited ones, are tried first; getDeclaredMethod then
            // adds non-public methods declared on this class only.
            method = clazz.getMethod(name, types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            try {
                method = clazz.getDeclaredMethod(name, types);
            } catch (Throwable e1) {
                e1.printStackTrace(System.err);
            }
        }
        return method;
    }

    /**
     * 调用对象的公开方法
     *
     * @param object object instance
     * @param name   method name
     * @param args   a set of arguments (type and value)
     * @return result object
     */
    @NonNull
    public static ReflectResult invokeInstanceMethod(@NonNull Object object, String name, TypedArg[] args) {
        final Method m = findPublicMethod(object.getClass(), name, args);
        if (m == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // An exception thrown by the invoked method arrives as InvocationTargetException and
            // becomes FAILURE. A void method succeeds with a null value.
            return ReflectResult.of(m.invoke(object, toValues(args)));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.FAILURE;
        }
    }

    /**
     * 调用公开类静态方法
     *
     * @param clazz 类
     * @param name  方法名
     * @param args  参数列表
     * @return 调用结果
     */
    @NonNull
    public static ReflectResult invokeStaticPublicMethod(@NonNull Class<?> clazz, @NonNull String name, @Nullable TypedArg[] args) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [invokePublicMethod], name.isEmpty() ...");
        }
        final Method m = findPublicMethod(clazz, name, args);
        if (m == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // A null receiver suits only static methods; if the found method is an instance
            // method, invoke throws and FAILURE is returned.
            return ReflectResult.of(m.invoke(null, toValues(args)));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 调用公开类静态方法
     *
     * @param clazz 类名
     * @param name  方法名
     * @param args  参数列表
     * @return 调用结果
     */
    @NonNull
    public static ReflectResult invokeStaticPublicMethodByName(@NonNull String clazz, @NonNull String name, @Nullable TypedArg[] args) {
        if (clazz.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [invokePublicMethod], clazz.isEmpty() || name.isEmpty() ...");
        }
        try {
            // A Class.forName failure is caught below and gives FAILURE.
            return invokeStaticPublicMethod(Class.forName(clazz), name, args);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 调用对象的方法（即使此方法是私有的）
     *
     * @param object object instance
     * @param name   method name
     * @param args   a set of arguments (type and value)
     * @return result object
     */
    @NonNull
    public static ReflectResult invokeAnyMethod(@NonNull Object object, @NonNull String name, @Nullable TypedArg[] args) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [invokeMethod], name.isEmpty() ...");
        }
        final Method m = findAnyMethod(object.getClass(), name, args);
        if (m == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // Accessibility is switched on so that private or protected methods found by
            // getDeclaredMethod can be called, then set back to its earlier value after a
            // successful call.
            boolean a = m.isAccessible();
            m.setAccessible(true);
            Object r = m.invoke(object, toValues(args));
            m.setAccessible(a);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 调用类的静态方法（即使此方法是私有的）
     *
     * @param clazz 类
     * @param name  方法名
     * @param args  参数
     * @return 调用结果
     */
    @NonNull
    public static ReflectResult invokeStaticMethod(@NonNull Class<?> clazz, @NonNull String name, @Nullable TypedArg[] args) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [invokeMethod], name.isEmpty() ...");
        }
        final Method m = findAnyMethod(clazz, name, args);
        if (m == null) {
            return ReflectResult.FAILURE;
        }
        try {
            boolean a = m.isAccessible();
            m.setAccessible(true);
            // The receiver is null because the method is expected to be static.
            Object r = m.invoke(null, toValues(args));
            m.setAccessible(a);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 调用类的静态方法（即使此方法是私有的），结果的值为 invokeStaticMethod 返回的结果对象
     *
     * @param clazz 类名
     * @param name  方法名
     * @param args  参数
     * @return 调用结果
     */
    @NonNull
    public static ReflectResult invokeStaticMethodByName(@NonNull String clazz, @NonNull String name, @Nullable TypedArg[] args) {
        try {
            // The inner ReflectResult becomes the value of the outer one, so the outer success is
            // true whenever the class loads, even if the call itself failed; callers read the
            // inner success from value. This method has no empty-string check of its own.
            return ReflectResult.of(invokeStaticMethod(Class.forName(clazz), name, args));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 设置class类型的公开静态变量
     *
     * @param clazz 类
     * @param name  变量名
     * @param value 变量值
     * @return 修改前的值
     */
    @NonNull
    public static ReflectResult setStaticField(@NonNull Class<?> clazz, @NonNull String name, @Nullable Object value) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [setPublicProperty], prop.isEmpty() ...");
        }
        final Field f = findPublicField(clazz, name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // The old value is read before writing so it can be returned. set throws for a final
            // field or a value of the wrong type, which gives FAILURE.
            Object r = f.get(clazz);
            f.set(clazz, value);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 设置class类型的公开静态变量
     *
     * @param clazz 类名
     * @param name  变量名
     * @param value 变量值
     * @return 修改前的值
     */
    @NonNull
    public static ReflectResult setStaticFieldByName(String clazz, String name, Object value) {
        if (clazz.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [setPublicProperty], clazz.isEmpty() || prop.isEmpty() ...");
        }
        try {
            return setStaticField(Class.forName(clazz), name, value);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 查找公开的Field（包括从父类继承的公开Field）
     *
     * @param clazz 类
     * @param name  字段名
     * @return Field
     */
    private static Field findPublicField(@NonNull Class<?> clazz, String name) {
        Field f = null;
        try {
            // Only public fields are found, including inherited ones; unlike findAnyField there is
            // no fallback to declared fields.
            f = clazz.getField(name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return f;
    }

    /**
     * 获取类的静态public变量
     *
     * @param clazz 类
     * @param name  变量名
     * @return result
     */
    @NonNull
    public static ReflectResult getStaticField(@NonNull Class<?> clazz, @NonNull String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getPublicProperty], prop.isEmpty() ...");
        }
        final Field f = findPublicField(clazz, name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // The clazz argument is ignored by get for a static field.
            return ReflectResult.of(f.get(clazz));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 获取类的静态public变量
     *
     * @param clazz 类名
     * @param name  变量名
     * @return result
     */
    @NonNull
    public static ReflectResult getStaticFieldByName(@NonNull String clazz, @NonNull String name) {
        if (clazz.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getPublicProperty], clazz.isEmpty() || prop.isEmpty() ...");
        }
        try {
            return getStaticField(Class.forName(clazz), name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 获取对象的public字段
     *
     * @param object object instance
     * @param name   field name
     * @return field value
     */
    @NonNull
    public static ReflectResult getField(@NonNull Object object, @NonNull String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [getPublicProperty], prop.isEmpty() ...");
        }
        final Field f = findPublicField(object.getClass(), name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // Any exception here returns FAILURE without printing.
            return ReflectResult.of(f.get(object));
        } catch (Throwable e) {
            return ReflectResult.FAILURE;
        }
    }

    /**
     * 设置对象的public字段
     *
     * @param object object instance
     * @param name   field name
     * @param value  field value
     * @return old value
     */
    @NonNull
    public static ReflectResult setField(@NonNull Object object, @NonNull String name, @Nullable Object value) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [setPublicProperty], prop.isEmpty() ...");
        }
        final Field f = findPublicField(object.getClass(), name);
        if (f == null) {
            return ReflectResult.FAILURE;
        }
        try {
            // The prior value is returned, as in setStaticField, but for an instance field.
            Object r = f.get(object);
            f.set(object, value);
            return ReflectResult.of(r);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return ReflectResult.FAILURE;
    }

    /**
     * 判断class类型和object类型是否兼容
     *
     * @param cls    类名
     * @param object 对象
     * @return 是否兼容
     */
    public static boolean isInstanceOf(@NonNull String cls, Object object) {
        if (cls.isEmpty()) {
            throw new IllegalArgumentException(TAG + ", [isInstance], clazz.isEmpty() ...");
        }
        try {
            // Returns false when the class cannot be loaded or object is null, since
            // isInstance(null) is false.
            Class<?> a = Class.forName(cls);
            return a.isInstance(object);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return false;
    }

    /**
     * 取出参数数组中的类型
     *
     * @param args 参数数组
     * @return 对应类型的数组，参数为空时返回null
     */
    private static Class<?>[] toClasses(TypedArg... args) {
        // Returning null rather than an empty array is accepted as meaning no parameters by
        // getConstructor, getMethod and getDeclaredMethod.
        if (args == null || args.length == 0) {
            return null;
        }
        Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i].type;
        }
        return result;
    }

    /**
     * 取出参数数组中的值
     *
     * @param args 参数数组
     * @return 对应值的数组，参数为空时返回null
     */
    private static Object[] toValues(TypedArg... args) {
        // Method.invoke and Constructor.newInstance accept null for a call with zero arguments.
        if (args == null || args.length == 0) {
            return null;
        }
        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i].value;
        }
        return result;
    }

    /**
     * Pairs a declared parameter type with the value to pass. The type must equal the target's
     * parameter type exactly, because the lookups neither widen nor box.
     */
    public static final class TypedArg {

        public final Class<?> type;
        public final Object   value;

        public TypedArg(Class<?> type, Object value) {
            super();
            this.type = type;
            this.value = value;
        }

        /**
         * Returns false when value1 is null, so equals holds only when both type and value are
         * non-null on the other arg and equal to this arg's.
         */
        private boolean valuesEqual(Object value1, Object value2) {
            return (value1 != null) && value1.equals(value2);
        }

        @Override
        public boolean equals(Object value) {
            if (!(value instanceof TypedArg)) {
                return false;
            }
            TypedArg arg = (TypedArg) value;
            return valuesEqual(arg.type, type) && valuesEqual(arg.value, this.value);
        }

        @Override
        public int hashCode() {
            // XOR of the component hashes, with null counted as 0, so args that compare equal
            // share a hash.
            return (type == null ? 0 : type.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }

    /**
     * Outcome of a reflective operation; success separates a null result from a failure.
     */
    public static final class ReflectResult {

        /**
         * Shared instance returned for every failure; its value is null.
         */
        public static final ReflectResult FAILURE = new ReflectResult(false, null);

        /**
         * success is true even when value is null, as for a void method or a field holding null.
         */
        public static ReflectResult of(Object value) {
            return new ReflectResult(true, value);
        }

        public final boolean success;

        public final Object value;

        public ReflectResult(boolean success, Object value) {
            this.success = success;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ReflectResult)) {
                return false;
            }
            ReflectResult result = (ReflectResult) obj;
            // Equality needs matching success flags and a non-null value equal to the other's. Two
            // results whose values are null, FAILURE included, never compare equal.
            return result.success == success && value != null && value.equals(result.value);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: results that compare equal have the same success flag and equal
            // values, hence the same hash.
            return Boolean.valueOf(success).hashCode() ^ (value == null ? 0 : value.hashCode());
        }
    }

}
