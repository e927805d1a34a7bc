// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.SectionEntity
// (BRVAH is not served by any registry): a list item that is either a section header or an element.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
