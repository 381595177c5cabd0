/*
 * Holds, for one class, its subscriber methods grouped by event name and the instances currently
 * registered. addMethod fills the map during scanning and is not locked. addTarget and
 * removeTarget lock the target list itself. executeMethod copies the target list under that lock
 * and then calls each method for that name on each target, but only when the argument classes
 * exactly match the stored parameter types.
 */
package com.garletix.base.common.event;

import com.garletix.base.common.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TargetInfo {
    /**
     * Keys are Subscribe.value() event names. Several methods may share a name, and each one is
     * called in the order it was added.
     */
    private final Map<String, List<MethodInfo>> paramClassMethodInfoMap = new HashMap<>();
    private final List<Object> targetList = new LinkedList<>();

    public void addTarget(Object target) {
        synchronized (targetList) {
            // Duplicates are kept, so registering the same instance twice makes it receive every
            // event twice. LinkedList.remove then drops only one of the two copies.
            targetList.add(target);
        }
    }

    public void removeTarget(Object target) {
        synchronized (targetList) {
            targetList.remove(target);
        }
    }

    public void addMethod(String eventName, Method method) {
        List<MethodInfo> methodInfoList = paramClassMethodInfoMap.get(eventName);
        if (methodInfoList == null) {
            methodInfoList = new ArrayList<>();
            paramClassMethodInfoMap.put(eventName, methodInfoList);
        }
        methodInfoList.add(new MethodInfo(method));
    }

    public void executeMethod(String eventName, Object... args) {
        if (targetList.isEmpty() || eventName.isEmpty()) return;
        List<MethodInfo> methodInfoList = paramClassMethodInfoMap.get(eventName);
        if (methodInfoList == null || methodInfoList.isEmpty()) return;
        List<Object> targets;
        synchronized (targetList) {
            // The copy is made under the lock so that a handler may register or unregister objects
            // during dispatch without changing the list being iterated.
            targets = new ArrayList<>(targetList);
        }
        for (Object target : targets) {
            for (MethodInfo methodInfo : methodInfoList) {
                methodInfo.invokeMethod(target, args);
            }
        }
    }

    private static final class MethodInfo {
        public Method method;
        public Class<?>[] parameterTypes;

        private MethodInfo(Method method) {
            // setAccessible lets private subscriber methods be invoked reflectively.
            method.setAccessible(true);
            this.method = method;
            parameterTypes = method.getParameterTypes();
            // primitive parameter types are boxed so they can be compared with the argument classes
            for (int i = 0; i < parameterTypes.length; i++) {
                Class<?> clazz = parameterTypes[i];
                if (clazz == int.class) {
                    parameterTypes[i] = Integer.class;
                } else if (clazz == float.class) {
                    parameterTypes[i] = Float.class;
                } else if (clazz == double.class) {
                    parameterTypes[i] = Double.class;
                } else if (clazz == long.class) {
                    parameterTypes[i] = Long.class;
                } else if (clazz == short.class) {
                    parameterTypes[i] = Short.class;
                } else if (clazz == boolean.class) {
                    parameterTypes[i] = Boolean.class;
                } else if (clazz == char.class) {
                    parameterTypes[i] = Character.class;
                } else if (clazz == byte.class) {
                    parameterTypes[i] = Byte.class;
                }
            }
        }

        private void invokeMethod(Object target, Object... args) {
            try {
                // Matching needs exact class equality. A method taking int is stored as Integer,
                // so an argument of 5 autoboxed to Integer matches, but 5L (Long) or a subclass
                // instance is skipped silently. A different argument count is skipped the same
                // way, and a null argument throws at getClass and lands in the catch.
                if (args.length == parameterTypes.length) {
                    for (int i = 0; i < args.length; i++) {
                        if (args[i].getClass() != parameterTypes[i]) return;
                    }
                    method.invoke(target, args);
                }
            } catch (Exception e) {
                // Reflection and handler exceptions are logged and swallowed, so one failing
                // subscriber does not stop the remaining invocations.
                Logger.e(e);
            }
        }
    }
}
