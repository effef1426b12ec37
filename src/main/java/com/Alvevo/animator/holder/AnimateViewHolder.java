package com.Alvevo.animator.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * On top of {@link RecyclerView.ViewHolder} to enable animation on items.
 */

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses supply the add and remove animations. The two pre-hooks do nothing by default, so
     * only the abstract methods must be written.
     */
    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * setup before add animation start
     */
    public void preAnimateAddImpl() {


    }

    /**
     * setup before remove animation start
     */

    public void preAnimateRemoveImpl() {

    }

    /**
     * perform add animation
     */
    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    /**
     * perform remove animation
     */

    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);


}
