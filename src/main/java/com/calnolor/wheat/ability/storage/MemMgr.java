package com.calnolor.wheat.ability.storage;

import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

/**
 * 内存管理器
 */
public class MemMgr {

    /**
     * The one-argument put, get, remove and typed getters use this group.
     */
    private static final String defaultGroup = "default_map_group";
    private static final MemMgr instance = new MemMgr();

    /**
     * This maps each group name to its own key/value HashMap. Neither map is thread-safe, so every
     * access goes through lock.
     */
    private HashMap<String, Object> groups = new HashMap<String, Object>();
    /**
     * This zero-length array is used only as a monitor.
     */
    private final byte[] lock = new byte[0];

    /**
     * 构造函数
     */
    private MemMgr() {
    }

    /**
     * 用于获取内部实例
     *
     * @return 实例
     */
    protected static MemMgr getInstance() {
        return instance;
    }

    public boolean isContains(String key) {
        return isContains(defaultGroup, key);
    }

    /**
     * An empty key is reported absent without creating the group map.
     */
    public boolean isContains(String group, String key) {
        if (StringUtils.isEmpty(key)) return false;
        synchronized (lock) {
            // Even a lookup creates an empty map for an unseen group. A null group is a valid
            // HashMap key and gets its own map.
            HashMap<String, Object> map = getGroupMap(group);
            return map.containsKey(key);
        }
    }

    /**
     * 保存Object到内存
     *
     * @param key   key
     * @param value value
     */
    protected void put(String key, Object value) {
        put(defaultGroup, key, value);
    }

    /**
     * 保存Object到内存
     *
     * @param group 分组key
     * @param key   key
     * @param value value
     */
    protected void put(String group, String key, Object value) {
        synchronized (lock) {
            HashMap<String, Object> map = getGroupMap(group);
            map.put(key, value);
        }
    }

    /**
     * 从内存获取int
     *
     * @param key key
     */
    protected int getInt(String key) {
        return getInt(defaultGroup, key);
    }

    /**
     * 从内存获取int
     *
     * @param group 分组key
     * @param key   key
     */
    protected int getInt(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            // Only an Integer matches; a Long or String under the key gives -1, the same as a
            // missing key.
            if (obj instanceof Integer) return (Integer) obj;
            else return -1;
        }
    }

    /**
     * 从内存获取Long
     *
     * @param key key
     */
    protected Long getLong(String key) {
        return getLong(defaultGroup, key);
    }

    /**
     * 从内存获取Long
     *
     * @param group 分组key
     * @param key   key
     */
    protected Long getLong(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            // Missing or non-Long values give Long.MIN_VALUE, so the result is never null.
            if (obj instanceof Long) return (Long) obj;
            else return Long.MIN_VALUE;
        }
    }

    /**
     * 从内存获取String
     *
     * @param key key
     */
    protected String getString(String key) {
        return getString(defaultGroup, key);
    }

    /**
     * 从内存获取String
     *
     * @param group 分组key
     * @param key   key
     */
    protected String getString(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            // Null covers both a missing key and a value of another type.
            if (obj instanceof String) return (String) obj;
            else return null;
        }
    }

    /**
     * 从内存获取Float
     *
     * @param key key
     */
    protected Float getFloat(String key) {
        return getFloat(defaultGroup, key);
    }

    /**
     * 从内存获取Float
     *
     * @param group 分组key
     * @param key   key
     */
    protected Float getFloat(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof Float) return (Float) obj;
            else return Float.MIN_VALUE;
        }
    }

    /**
     * 从内存获取Double
     *
     * @param key key
     */
    protected Double getDouble(String key) {
        return getDouble(defaultGroup, key);
    }

    /**
     * 从内存获取Double
     *
     * @param group 分组key
     * @param key   key
     */
    protected Double getDouble(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof Double) return (Double) obj;
            else return Double.MIN_VALUE;
        }
    }

    /**
     * 从内存获取Boolean
     *
     * @param key key
     */
    public boolean getBoolean(String key) {
        return getBoolean(defaultGroup, key);
    }

    /**
     * 从内存获取Boolean
     *
     * @param group 分组key
     * @param key   key
     */
    public boolean getBoolean(String group, String key) {
        // The lock is taken inside getObj, so the conversions below run on a value that has
        // already been read.
        Object obj = getObj(group, key);
        if (obj == null) return false;
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof String) {
            try {
                // Parsing ignores case, and anything other than "true" gives false, e.g. "yes"
                // gives false.
                return Boolean.parseBoolean((String) obj);
            } catch (Exception e) {
                return false;
            }
        } else return false;
    }

    /**
     * 从内存获取Object
     *
     * @param key key
     */
    public Object getObj(String key) {
        return getObj(defaultGroup, key);
    }

    /**
     * 从内存获取Object
     *
     * @param group 分组key
     * @param key   key
     */
    public Object getObj(String group, String key) {
        // An empty key returns null before the group map is touched.
        if (StringUtils.isEmpty(key)) return null;
        synchronized (lock) {
            return getGroupMap(group).get(key);
        }
    }

    /**
     * 从内存获取Object
     *
     * @param key key
     */
    protected Object get(String key) {
        return get(defaultGroup, key);
    }

    /**
     * 从内存获取Object
     *
     * @param group 分组key
     * @param key   key
     */
    protected Object get(String group, String key) {
        synchronized (lock) {
            return getGroupMap(group).get(key);
        }
    }

    /**
     * 从内存移除所有值
     *
     * @param group 分组key
     */
    protected void clear(String group) {
        synchronized (lock) {
            getGroupMap(group).clear();
        }
    }

    /**
     * 从内存移除值
     *
     * @param key key
     */
    protected void remove(String key) {
        remove(defaultGroup, key);
    }

    /**
     * 从内存移除值
     *
     * @param group 分组key
     * @param key   key
     */
    protected void remove(String group, String key) {
        synchronized (lock) {
            getGroupMap(group).remove(key);
        }
    }

    /**
     * 获取分组内存空间，不存在时创建
     *
     * @param group 分组key
     * @return 分组的HashMap
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, Object> getGroupMap(String group) {
        // Callers must hold lock, because this reads and may write groups, a plain HashMap.
        Object map = groups.get(group);
        if (map == null) return createGroupMap(group);
        else return (HashMap<String, Object>) map;
    }

    /**
     * 创建分组内存空间
     *
     * @param group 分组key
     * @return 分组的HashMap
     */
    private HashMap<String, Object> createGroupMap(String group) {
        // The map is stored before returning so the next call for the same group finds it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        groups.put(group, map);
        return map;
    }
}
