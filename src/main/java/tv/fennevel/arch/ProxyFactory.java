/*
 * Wraps an object in a JDK dynamic proxy only when some interface it implements marks a method for
 * hooks or timing. The proxy implements every interface found, including inherited ones and
 * super-interfaces, and hands each call to PointInvocationHandler. Callers of create get an object
 * of those interfaces only, so casting a proxied result to the concrete class fails.
 */
package tv.fennevel.arch;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import tv.fennevel.arch.annotation.PointAfter;
import tv.fennevel.arch.annotation.PointBefore;
import tv.fennevel.arch.annotation.PrintDuration;

/**
 * Wraps an object in a proxy over its interfaces that runs the PointBefore / PointAfter hooks and
 * PrintDuration timing of {@link PointInvocationHandler}. Objects whose interfaces carry none of
 * these annotations are returned as they are.
 */
final class ProxyFactory {

    private ProxyFactory() {
    }

    static Object create(Object target) {
        // A null target gives null instead of a proxy.
        if (target == null) {
            return null;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // getInterfaces lists only the interfaces a class declares directly, so the loop walks the
        // whole superclass chain.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            collect(c.getInterfaces(), interfaces);
        }
        boolean pointed = false;
        for (Class<?> i : interfaces) {
            for (Method m : i.getMethods()) {
                if (m.isAnnotationPresent(PointBefore.class) || m.isAnnotationPresent(PointAfter.class)
                        || m.isAnnotationPresent(PrintDuration.class)) {
                    pointed = true;
                    break;
                }
            }
        }
        if (!pointed) {
            return target;
        }
        // The proxy uses the target's class loader, so every collected interface must be visible
        // from that loader.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                interfaces.toArray(new Class[0]), new PointInvocationHandler(target));
    }

    private static void collect(Class<?>[] types, Set<Class<?>> out) {
        for (Class<?> t : types) {
            // Set.add returns false for an interface already seen, so a shared super-interface is
            // walked once. The LinkedHashSet keeps the proxy's interface order the same as the
            // order of discovery.
            if (out.add(t)) {
                collect(t.getInterfaces(), out);
            }
        }
    }

    /**
     * Uses the declaring class, so a method inherited from interface Foo named bar gives
     * "Foo.bar".
     */
    static String methodName(Method method) {
        return method.getDeclaringClass().getSimpleName() + "." + method.getName();
    }
}
