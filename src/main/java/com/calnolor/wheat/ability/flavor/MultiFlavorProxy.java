/*
 * Builds implementations of IFlavor API interfaces by reflection, using the class name that each
 * interface declares in its FlavorInterface annotation. createInstance validates the request and
 * makes a new object on every call. singleInstance keeps one object per API class in a shared
 * static map and calls createInstance only on a miss.
 */
package com.calnolor.wheat.ability.flavor;

import com.calnolor.wheat.ability.router.exception.InvalidFlavorException;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多风味代理类，负责实例化多风味接口的实现类
 */
public final class MultiFlavorProxy {

    private static Map<Class, Object> instances = new ConcurrentHashMap<>();

    private static final Object lock = new Object();

    /**
     * 创建一个指定flavorApi 的实例服务
     *
     * @param flavorApiClass api的class
     */
    public static <T> T createInstance(Class<T> flavorApiClass) {
        if (flavorApiClass == null) {
            throw new InvalidFlavorException("flavorApiClass is null.");
        }

        if (!ReflectionUtils.isSubClassOf(flavorApiClass, IFlavor.class)) {
            throw new InvalidFlavorException("flavorApiClass is not subClass of IFlavor.class" +
                    ". api is :" + flavorApiClass.getCanonicalName());
        }

        FlavorInterface flavorInterface = flavorApiClass
                .getAnnotation(FlavorInterface.class);
        if (flavorInterface == null) {
            throw new InvalidFlavorException("flavorApiClass has no FlavorInterface " +
                    "annotation. api is :" + flavorApiClass.getCanonicalName());
        }

        String clazz = flavorInterface.implClass();
        // A null from ReflectionUtils.newInstance is turned into an InvalidFlavorException, so
        // callers of createInstance never receive null.
        Object obj = ReflectionUtils.newInstance(clazz, flavorApiClass);

        if (obj == null) {
            throw new InvalidFlavorException("impl class is not valid, api is :" +
                    flavorApiClass.getCanonicalName() + ",impl is " + clazz);
        }
        return (T) obj;
    }

    /**
     * 单例模式获取实例化对象
     *
     * @param flavorApiClass api的class
     * @return  flavorApi 实例化接口实现类
     */
    public static <T> T singleInstance(Class<T> flavorApiClass) {
        // A null class makes the ConcurrentHashMap lookup throw NullPointerException, so
        // createInstance's null check is not reached from here.
        T obj = CastUtils.cast(instances.get(flavorApiClass), flavorApiClass);
        if (obj == null) {
            // The second lookup under the lock stops two threads that both missed from each
            // creating and storing an instance.
            synchronized (lock) {
                obj = CastUtils.cast(instances.get(flavorApiClass), flavorApiClass);
                if (obj == null) {
                    obj = createInstance(flavorApiClass);
                    instances.put(flavorApiClass, obj);
                }
            }
        }
        return obj;
    }

}
