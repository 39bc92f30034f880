/*
 * Supplies an OnMultiListener whose callbacks all have empty bodies, so a subclass can override
 * only the refresh or load-more events it cares about. An instance can also be passed where a
 * listener is required but no reaction is wanted. It holds no state, so one instance can be
 * shared.
 */
package app.player;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public class NoOpMultiListener implements OnMultiListener {

    @Override
    public void onHeaderReleased(RefreshHeader header, int offset, int headerHeight) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    /**
     * Does nothing, so a subclass that wants to start a refresh must override this.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int offset, int headerHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    /**
     * Does nothing, so a subclass that wants to load more items must override this.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int offset, int footerHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int offset, int footerHeight) {

    }

    /**
     * Receives old and new states together, so one override can react to any state transition.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
