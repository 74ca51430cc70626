/*
 * An ad's content, plus binding it to a view with click targets and a listener.
 */
package ad.view;

import android.view.View;

import java.util.List;

/**
 * @title: 原生组件
 */
public interface NativeAd extends AdInfo {



    View bindView(View view, List<View> clickableViews, AdInteractionListener listener);

    boolean isAppAd();

}
