/*
 * Couples a view with three display callbacks with a presenter that loads history and hot words,
 * stores a TempSearchParameter and clears history. One callback takes a SearchHistoryRecord and
 * two take HotSearchDataBean.HotData lists. All presenter methods return void, so data reaches the
 * screen only through the view's show methods.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.business.search.model.HotSearchDataBean;
import com.quanetro.ffce.business.search.model.SearchHistoryRecord;
import com.quanetro.ffce.business.search.model.TempSearchParameter;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 提供：历史记录，热搜关键词，记住搜索条件
 */
public interface SearchHistoryContract {

    interface View2 extends BaseView<Presenter> {
        void showHistory(SearchHistoryRecord history);

        void showHotWords(List<HotSearchDataBean.HotData> words);

        void showRecommendWords(List<HotSearchDataBean.HotData> words);
    }

    interface Presenter extends BasePresenter {
        void loadHistory();

        void saveParameter(TempSearchParameter parameter);

        void clearHistory();
        
        void loadHotWords();
    }
}
