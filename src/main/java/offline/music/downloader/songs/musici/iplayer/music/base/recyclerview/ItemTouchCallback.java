/*
 * Drives drag and swipe gestures on RecyclerView rows through ItemTouchHelper and passes each
 * accepted move and swipe to the DragSwipeCallback given at construction. getMovementFlags picks
 * the drag directions from the layout manager. onMove refuses drops between different view types
 * before it notifies the callback, and onChildDraw fades a row while it is swiped.
 * onSelectedChanged and clearView bracket each gesture: a holder that implements LoadMoreListener
 * gets onRefresh when it is picked up and onLoadMore when it is released.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
	/**
	 * Receives every accepted move and swipe; this class never changes the list data itself.
	 */
	private final DragSwipeCallback adapter;

	public ItemTouchCallback(DragSwipeCallback adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getMovementFlags(RecyclerView
			recyclerView, RecyclerView.ViewHolder holder) {
		// what directions can I drag/swipe the view in
		RecyclerView.LayoutManager layoutManager =
				recyclerView.getLayoutManager();
		// A grid can reorder sideways too, so its rows may be dragged in all four directions,
		// while any other layout manager allows only up and down. Both branches pass 0 as the
		// swipe flags.
		if(layoutManager instanceof GridLayoutManager) {
			int dragFlag =  ItemTouchHelper.LEFT |
					ItemTouchHelper.UP |
					ItemTouchHelper.RIGHT |
					ItemTouchHelper.DOWN;
			return makeMovementFlags(dragFlag, 0);
		} else {
			int dragFlag = ItemTouchHelper.UP |
					ItemTouchHelper.DOWN;
			return makeMovementFlags(dragFlag, 0);
		}
	}

	@Override
	public boolean onMove(RecyclerView
			recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
		// the holders are different types of views, drop not allowed
		if (holder.getItemViewType()
				!= target.getItemViewType()) {
			return false;
		}
		// notify adapter
		adapter.canDrop(holder.getAdapterPosition(),
				target.getAdapterPosition());

		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
		// adapter notification
		adapter.onItemSwiped(holder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView,
							RecyclerView.ViewHolder viewHolder,
							float dX, float dY, int actionState,
							boolean isCurrentlyActive) {

		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			// The fade is linear in the distance: on a 400 px wide row, dX of -100 gives 1 -
			// 100/400 = 0.75, and a full-width swipe reaches 0.
			float alpha = 1 - ( Math.abs(dX) / viewHolder.itemView.getWidth() );

			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		}  else {
			// Dragging and idle drawing keep the default handling, which translates the view.
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
					actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// In the idle state ItemTouchHelper passes no holder, so onRefresh runs only when a row is
		// actually picked up.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof LoadMoreListener) {
				LoadMoreListener holder = (LoadMoreListener) viewHolder;
				holder.onRefresh();
			}
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		// Undoes the fade from onChildDraw; without this a recycled view could show up
		// translucent.
		viewHolder.itemView.setAlpha(1.0f);
		// tell the view holder it's time to restore it's
		// normal appearance
		if (viewHolder instanceof LoadMoreListener) {
			LoadMoreListener holder = (LoadMoreListener) viewHolder;
			holder.onLoadMore();
		}
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}
}
