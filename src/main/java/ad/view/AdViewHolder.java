package ad.view;

import android.view.View;

import com.talmetec.sdk.common.lifecycle.IRecycler;

/**
 * 含展现能力的ViewHolder
 */
public interface AdViewHolder extends IRecycler {
    /**
     * 支持监听曝光事件的View组件
     */
    View getView();
}
