// Stand-in for the DiscreteScrollView library, which no registry serves: only the listener
// interface that the app implements.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;

/**
 * Not a view here; the library's DiscreteScrollView extends RecyclerView.
 */
public class DiscreteScrollView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
