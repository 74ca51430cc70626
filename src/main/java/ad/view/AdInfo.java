/*
 * Read-only creative content of an ad, its title, images, icon and description, that can also be
 * recycled.
 */
package ad.view;

import com.talmetec.sdk.common.lifecycle.IRecycler;

import java.util.List;

/**
 * @title: 广告基础组件
 */
public interface AdInfo extends IRecycler {

    String getTitle();

    String getImageUrl();

    List<String> getImageUrls();

    String getIconUrl();

    String getDescription();

}
