package com.calnolor.wheat.ability.router.models;

/**
 * 跳转组件：组件类型与目标类名
 *
 * @ClassName: Component
 */
public class Component {

    /**
     * The route config stores the ordinal: 0 Activity, 1 Fragment.
     */
    public enum Type {
        Activity,
        Fragment
    }

    private Type type;

    /**
     * Full class name of the target inside this app's package.
     */
    private String destination;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
