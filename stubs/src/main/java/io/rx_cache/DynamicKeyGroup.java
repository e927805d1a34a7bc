// Stand-in for RxCache's io.rx_cache.DynamicKeyGroup (RxCache is not served by any registry): the key
// and the group (e.g. the page) a provider call's record is stored under.
package io.rx_cache;

public final class DynamicKeyGroup {
    private final Object dynamicKey;
    private final Object group;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        this.dynamicKey = dynamicKey;
        this.group = group;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }

    public Object getGroup() {
        return group;
    }
}
