/*
 * Builds components from fully qualified class names by reflection and keeps them in a map keyed
 * by component name. The manager later iterates this map so each component can register its
 * services. Registration checks the name, then resolves the class, confirms it extends
 * BaseComponent, instantiates it and casts it. Each failure along that path is logged.
 */
package com.calnolor.wheat.ability.scheduler;

import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ComponentHolder {

    private static final String TAG = "ComponentHolder";

    /**
     * Keyed by component name; registering the same name twice replaces the earlier instance,
     * because HashMap.put overwrites.
     */
    private Map<String, BaseComponent> components = new HashMap<>();

    protected void registerComponent(String componentName, String componentClazzFull) {
        if (TextUtils.isEmpty(componentName)) {
            Logger.w(TAG, "registerComponent failed, componentName is empty");
            return;
        }

        // An empty class name is only logged and does not return, so createComponent still runs
        // and its result decides what gets stored.
        if (TextUtils.isEmpty(componentClazzFull)) {
            Logger.w(TAG, "registerComponent failed, componentClazzFull is empty");
        }

        BaseComponent component = createComponent(componentClazzFull);
        if (component == null) {
            Logger.w(TAG, "registerComponent failed, component is null, " +
                    "please check the componentClazzFull");
        }

        // The entry is written even when component is null after the warning above, so anything
        // reading getComponents has to tolerate null values.
        components.put(componentName, component);
    }

    private BaseComponent createComponent(String clazzFull) {
        Class<?> clazz = ReflectionUtils.getClass(clazzFull);
        if (clazz == null) {
            Logger.w(TAG, "createInstance failed, clazz is not exist");
            return null;
        }

        // Checked before instantiation, so a class outside the BaseComponent hierarchy is never
        // constructed.
        if (!ReflectionUtils.isSubClassOf(clazz, BaseComponent.class)) {
            Logger.w(TAG, "createInstance failed, clazz is not sub of BaseComponent");
            return null;
        }

        Object object = ReflectionUtils.newInstance(clazz);
        BaseComponent component = CastUtils.cast(object, BaseComponent.class);
        if (component == null) {
            Logger.w(TAG, "createInstance failed, get instance is null");
        }

        return component;
    }

    /**
     * Returns the HashMap's live values view, whose iteration order is unspecified, so components
     * are not visited in registration order.
     */
    protected Collection<BaseComponent> getComponents() {
        return components.values();
    }
}
