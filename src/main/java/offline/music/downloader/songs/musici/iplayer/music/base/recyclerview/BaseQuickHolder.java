/*
 * RecyclerView holder that wraps a data-binding object, passes its root view to BaseViewHolder,
 * and keeps the root's context and the last bound item. Payloads are ignored here; subclasses
 * override setData for partial updates.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickHolder<D, V extends ViewDataBinding> extends BaseViewHolder{

    protected  D data;
    protected V binding;
    protected Context context;


    public BaseQuickHolder(V binding){
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void setData(D data, List<Object> payloads){
        this.data = data;
    }

    public void setData(D data){
        this.data = data;
    }

    public D getData(){
        return data;
    }

}
