package com.briterio.advancedfilter.reordering

/**
 * Contract between the touch-helper callback and the list adapter, so the adapter applies moves,
 * dismissals and drag permission per position.
 */
interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and **not** at the end of a "drop" event.<br></br>
     * <br></br>
     * Implementations should call [android.support.v7.widget.RecyclerView.Adapter#notifyItemMoved(int, int)] after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     *
     * @see android.support.v7.widget.RecyclerView.ViewHolder.getAdapterPosition
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when an item has been dismissed by a swipe.<br></br>
     * <br></br>
     * Implementations should call [android.support.v7.widget.RecyclerView.Adapter.notifyItemRemoved] after adjusting the underlying data to reflect this
     * removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see android.support.v7.widget.RecyclerView.ViewHolder.getAdapterPosition
     */
    fun onItemDismiss(position: Int)

    /**
     * Decides per adapter position whether a drag may start, letting headers or fixed rows stay in
     * place while other rows are reordered.
     */
    fun isDraggable(position: Int): Boolean

}
