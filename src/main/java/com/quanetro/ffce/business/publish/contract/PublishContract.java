/*
 * Pairs a publish presenter base with a view that refreshes and receives an uploaded photo's slot
 * index and server name.
 */
package com.quanetro.ffce.business.publish.contract;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

/**
 * 发布页面相关协议
 */
public interface PublishContract {
    abstract class PublishPresenter extends BasePresenterImpl {
    }

    interface PublishView extends BaseView<PublishPresenter> {
        void onRefresh();

        void onPhotoUploaded(int currentIndex, String serverName);
    }

}
