/*
 * Keeps a static cache from each registered object's class to a TargetInfo that holds its
 * @Subscribe methods and its live instances. register scans a class once, caches the result, and
 * adds the instance. unregister removes it. eventSend walks every cached class and lets each
 * TargetInfo match the event name and arguments, and eventPost makes sure that dispatch runs on
 * the main thread.
 */
package com.garletix.base.common.event;

import com.galvovex.typefacescan.Tools.ThreadPollUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

/**
 * 事件帮助类
 */
public class EventHelper {
    private static final HashMap<Class<?>, TargetInfo> targetClassMethods = new HashMap<>();

    private static TargetInfo findSubscribeMethods(Class<?> clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        TargetInfo targetInfo = null;
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null) {
                String eventName = subscribe.value();
                if (targetInfo == null) targetInfo = new TargetInfo();
                targetInfo.addMethod(eventName, method);
            }
        }
        return targetInfo;
    }

    public static void register(Object target) {
        if (target == null) return;
        Class<?> clazz = target.getClass();
        TargetInfo targetInfo;
        // containsKey is checked instead of testing get() for null, so a cached null for a class
        // without subscribers is reused rather than scanned again.
        if (targetClassMethods.containsKey(clazz)) {
            targetInfo = targetClassMethods.get(clazz);
        } else {
            targetInfo = findSubscribeMethods(clazz);
            targetClassMethods.put(clazz, targetInfo);
        }
        if (targetInfo == null) return;
        targetInfo.addTarget(target);
    }

    public static void unregister(Object target) {
        if (target == null) return;
        Class<?> clazz = target.getClass();
        TargetInfo targetInfo = targetClassMethods.get(clazz);
        if (targetInfo != null) {
            targetInfo.removeTarget(target);
        }
    }

    /**
     * Runs on the caller's thread, and the HashMap is read without locking while register may
     * write to it.
     */
    public static void eventSend(String eventName, Object... args) {
        Set<Class<?>> classSet = targetClassMethods.keySet();
        for (Class<?> clazz : classSet) {
            TargetInfo targetInfo = targetClassMethods.get(clazz);
            if (targetInfo != null) {
                targetInfo.executeMethod(eventName, args);
            }
        }
    }

    public static void eventPost(String eventName, Object... args) {
        // On the main thread the event is sent at once. From any other thread the same dispatch is
        // queued through ThreadPollUtil.post, with the same args array.
        if (ThreadPollUtil.isMainThread()) {
            eventSend(eventName, args);
        } else {
            ThreadPollUtil.post(() -> eventSend(eventName, args));
        }
    }
}
