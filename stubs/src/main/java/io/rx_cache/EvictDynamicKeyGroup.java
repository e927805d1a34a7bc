// Stand-in for RxCache's io.rx_cache.EvictDynamicKeyGroup (RxCache is not served by any registry):
// when evict is true the record of the call's key and group is dropped and the source is asked again.
package io.rx_cache;

public final class EvictDynamicKeyGroup {
    private final boolean evict;

    public EvictDynamicKeyGroup(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
