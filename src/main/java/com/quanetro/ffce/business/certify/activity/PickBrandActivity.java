/*
 * Shows a pickable brand list with letter section headers, an A–Z index scroller, a search
 * dropdown and a switch between pinyin and English-name ordering. onCreate runs initViews, then
 * initData, which reads the role, takes the cached aggregate and, unless role is -1, first fetches
 * the user's own brands. showBrands then drops those brands, sorts the rest with BrandComparator
 * and feeds the same brands list to both adapters; resortBrands later reorders that shared list in
 * place. A tap in the list or the dropdown opens brand detail when role is -1, otherwise the
 * certification screen.
 */
package com.quanetro.ffce.business.certify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.adapter.ProjectPickAdapter;
import com.quanetro.ffce.business.certify.adapter.ProjectSearchAdapter;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.common.BaseAggregateBean;
import com.quanetro.ffce.common.BaseAggregateLoader;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.IndexScroller;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择品牌
 * role:-1 品牌百科
 * 其他 品牌认证
 */
public class PickBrandActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;
    private StickyListHeadersListView listView;
    private ProjectPickAdapter adapter;
    private IndexScroller indexScroller;
    private TextView floatLetter;
    /**
     * Sorted brands backing both the sticky list adapter and the search adapter; it is refilled by
     * showBrands and reordered in place by resortBrands.
     */
    private ArrayList<BaseProjectBean> brands;
    /**
     * Section titles A to Z then "#", so their indexes 0–26 are the section numbers that
     * scrollToLetter computes.
     */
    private ArrayList<String> letters;
    private TextView createButton;
    private AutoCompleteTextView searchInput; //品牌搜索
    private ProjectSearchAdapter searchAdapter;
    private CheckBox pinyinSortSwitch;
    /**
     * 0 sorts by pinyin, 1 by English name; the field starts at 0, so the first sort is by pinyin
     * until the switch is toggled.
     */
    private int sortMode;
    /**
     * Taken from the "role" extra, defaulting to 0; -1 means the brand encyclopedia, and 0, 1 and
     * 2 choose the certification type in openCertify and onClick.
     */
    private int role;
    private BaseAggregateBean aggregate;
    /**
     * The user's own brands, filled only when loadMyBrands succeeds; showBrands hides these from
     * the list, and while it is null nothing is hidden.
     */
    private ArrayList<MyBrandDataBean.EntityBean> myBrands;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pick_brand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();

        // This check must come after initData, because role is only read from the intent there; on
        // the encyclopedia screen nothing can be created.
        if (role == -1) {
            createButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        listView = (StickyListHeadersListView) findViewById(R.id.pick_brand_listview);
        indexScroller = (IndexScroller) findViewById(R.id.pick_brand_index_scroller);
        floatLetter = (TextView) findViewById(R.id.pick_brand_float_letter);
        createButton = (TextView) findViewById(R.id.pick_brand_create);
        pinyinSortSwitch = (CheckBox) findViewById(R.id.pick_brand_switch);
        searchInput = (AutoCompleteTextView) findViewById(R.id.pick_brand_search);
        searchInput.setDropDownHorizontalOffset(-100);
        searchInput.setDropDownVerticalOffset(8);
        searchInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchInput.setDropDownBackgroundResource(R.drawable.bg_certify_item_selector);
    }

    private void initData() {
        topBar.middleTv.setText("选择品牌");

        Intent intent = getIntent();
        // A missing extra gives 0, which is treated as the role for certifying one's own brand.
        role = intent.getIntExtra("role", 0);

        pinyinSortSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked means pinyin order (0) and unchecked means English-name order (1);
                    // the adapter is told the mode in resortBrands.
                    sortMode = 0;
                } else {
                    sortMode = 1;
                }
                resortBrands();
            }
        });

        brands = new ArrayList<>();
        letters = new ArrayList<>();
        adapter = new ProjectPickAdapter(this);
        listView.setAdapter(adapter);
        searchAdapter = new ProjectSearchAdapter(this, 1);

        aggregate = BaseAggregateLoader.getInstance().getAggregate();

        // Certification roles must wait for the user's brands so they can be filtered out; the
        // encyclopedia shows the cached aggregate at once, and if none is cached the list simply
        // stays empty.
        if (role != -1) {
            loadMyBrands();
        } else if (aggregate != null) {
            showBrands(aggregate.getBrands());
        }

        // Character codes 65 to 90 are 'A' to 'Z', giving 26 letter sections before "#".
        for (int i = 65; i <= 90; ++i) {
            letters.add(String.valueOf((char) i));
        }
        letters.add("#");
        adapter.setSectionTitles(letters);

        searchInput.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is asked for the item rather than the brands list, because the
                // sticky list position is mapped through the adapter.
                BaseProjectBean mBaseProjectBean = (BaseProjectBean) adapter.getItem(position);
                if (role == -1) {// 品牌百科
                    UrlNavigator.openBrandDetail(PickBrandActivity.this, String.valueOf(mBaseProjectBean.getId()), "1");
                } else {
                    openCertify(mBaseProjectBean);
                }
            }
        });

        indexScroller.setOnIndexScrollerTouchChangeListenner(new IndexScroller.TouchChangeListener() {
            @Override
            public void onTouchChanged(boolean show, String letter) {
                if (show) {
                    floatLetter.setText(letter);
                    floatLetter.setVisibility(View.VISIBLE);
                } else {
                    floatLetter.setVisibility(View.GONE);
                }
                // The scroll runs on every touch change, including the one that hides the floating
                // letter.
                scrollToLetter(letter);
            }
        });

        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseProjectBean baseProjectBean = (BaseProjectBean) parent.getItemAtPosition(position);
                // The chosen brand's Chinese name is written back into the search field before the
                // screen changes.
                searchInput.setText(baseProjectBean.getZhName());
                if (role == -1) {// 品牌百科
                    UrlNavigator.openBrandDetail(PickBrandActivity.this, String.valueOf(baseProjectBean.getId()), "1");
                } else {
                    openCertify(baseProjectBean);
                }
            }
        });

        createButton.setOnClickListener(this);

        //关闭键盘
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME Done or Send, or a hardware Enter key-down, all close the keyboard;
                // returning true consumes the action so the editor does nothing further with it.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {

                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 获取我的品牌
     */
    private void loadMyBrands() {
        // The dialog is not cancelable and stays up until showBrands, loadAggregate's callback or
        // the error branch hides it.
        showLoadingDialog("", false);
        UserApi.getInstance().getBrands(this, new OkHttpCallback(this, MyBrandDataBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleMyBrands((MyBrandDataBean) bean);
            }

            public void handleMyBrands(MyBrandDataBean bean) {
                // Stored before showing, so showBrands can remove these brands from the list.
                myBrands = bean.getEntity();
                if (aggregate != null) {
                    showBrands(aggregate.getBrands());
                } else {
                    // With no cached aggregate the list waits for the loader's callback, and the
                    // loading dialog stays up meanwhile.
                    loadAggregate();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // When the user's brands cannot be fetched but an aggregate exists, all brands are
                // shown with nothing filtered, since myBrands is still null; with no aggregate the
                // screen closes.
                if (aggregate != null) {
                    showBrands(aggregate.getBrands());
                } else {
                    hiddenLoadingDialog();
                    Toast.makeText(PickBrandActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void loadAggregate() {
        BaseAggregateLoader.getInstance().setListener(new BaseAggregateLoader.LoadListener() {
            @Override
            public void onLoaded(final BaseAggregateBean aggregateBean) {
                // The loader callback is switched onto the UI thread because it touches views and
                // the adapters.
                PickBrandActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenLoadingDialog();
                        if (aggregateBean != null) {
                            aggregate = aggregateBean;
                        } else {
                            // A null result falls back to whatever the loader has cached; if that
                            // is also null the dialog is hidden and the list stays empty.
                            aggregate = BaseAggregateLoader.getInstance().getAggregate();
                        }

                        if (aggregate != null) {
                            showBrands(aggregate.getBrands());
                        }
                    }
                });
            }
        });
    }

    private void showBrands(ArrayList<BaseProjectBean> list) {
        // For each owned brand the first entry with the same id is collected, then all are removed
        // from the given list at once; e.g. owning ids 3 and 7 leaves every other brand.
        if (myBrands != null && myBrands.size() > 0) {
            ArrayList<BaseProjectBean> removeList = new ArrayList<>();
            for (MyBrandDataBean.EntityBean myBrand : myBrands) {
                for (BaseProjectBean baseProjectBean : list) {
                    if (baseProjectBean.getId() == myBrand.getId()) {
                        removeList.add(baseProjectBean);
                        break;
                    }
                }
            }
            list.removeAll(removeList);
        }
        hiddenLoadingDialog();
        // The brands list is cleared and refilled rather than replaced, so both adapters keep
        // using the same list object.
        brands.clear();
        brands.addAll(list);
        Collections.sort(brands, new BrandComparator());
        adapter.setProjects(brands);
        searchAdapter.setList(brands);
    }

    class BrandComparator implements Comparator {

        /**
         * Raw Comparator, so each argument is cast to BaseProjectBean; any other type throws from
         * the cast.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            BaseProjectBean task1 = (BaseProjectBean) lhs;
            BaseProjectBean task2 = (BaseProjectBean) rhs;
            return compareBrands(task1, task2);
        }

        public int compareBrands(BaseProjectBean task1, BaseProjectBean task2) {
            // Zero means equal and is also what comes back when the try block throws, for example
            // on an empty string after the replace.
            int result = 0;
            try {
                if (sortMode == 0) {
                    // Brands with no pinyin go after brands that have one; two empty ones count as
                    // equal.
                    if (TextUtils.isEmpty(task1.getPinyin()) && TextUtils.isEmpty(task2.getPinyin())) {
                        //都为空
                    } else if (TextUtils.isEmpty(task1.getPinyin()) && !TextUtils.isEmpty(task2.getPinyin())) {
                        //task1为空，task2不为空
                        result = 1;
                    } else if (!TextUtils.isEmpty(task1.getPinyin()) && TextUtils.isEmpty(task2.getPinyin())) {
                        result = -1;
                    } else {
                        String t1 = String.valueOf(task1.getPinyin()).replace("[\u3000*| *| *|//s*]*", "");
                        String t2 = String.valueOf(task2.getPinyin()).replace("[\u3000*| *| *|//s*]*", "");
                        char t1_first = t1.charAt(0);
                        char t2_first = t2.charAt(0);
                        // Letter-first names come before names starting with a digit or symbol,
                        // and two non-letter names stay at 0; e.g. "apple" vs "9dot" gives -1,
                        // "9dot" vs "#x" gives 0.
                        if (isLetter(t1_first) || isLetter(t2_first)) {
                            if (!isLetter(t1_first) && isLetter(t2_first)) {
                                //若t1为特殊字符或数字,排在后面
                                result = 1;
                            } else if (isLetter(t1_first) && !isLetter(t2_first)) {
                                result = -1;
                            } else {
                                // Two letter-first names compare case-insensitively, so "Bose"
                                // sorts before "canon".
                                result = t1.compareToIgnoreCase(t2);
                            }
                        }
                    }
                } else {
                    // English-name mode follows the same steps as the pinyin branch: empty names
                    // last, non-letter first characters after letters, letters compared ignoring
                    // case.
                    if (TextUtils.isEmpty(task1.getEnName()) && TextUtils.isEmpty(task2.getEnName())) {
                        //都为空
                    } else if (TextUtils.isEmpty(task1.getEnName()) && !TextUtils.isEmpty(task2.getEnName())) {
                        //task1为空，task2不为空
                        result = 1;
                    } else if (!TextUtils.isEmpty(task1.getEnName()) && TextUtils.isEmpty(task2.getEnName())) {
                        result = -1;
                    } else {
                        String t1 = String.valueOf(task1.getEnName()).replace("[\u3000*| *| *|//s*]*", "");
                        String t2 = String.valueOf(task2.getEnName()).replace("[\u3000*| *| *|//s*]*", "");
                        char t1_first = t1.charAt(0);
                        char t2_first = t2.charAt(0);
                        if (isLetter(t1_first) || isLetter(t2_first)) {
                            if (!isLetter(t1_first) && isLetter(t2_first)) {
                                //若t1为特殊字符或数字,排在后面
                                result = 1;
                            } else if (isLetter(t1_first) && !isLetter(t2_first)) {
                                result = -1;
                            } else {
                                result = t1.compareToIgnoreCase(t2);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private void resortBrands() {
        // Sorts the shared list in place with the current sortMode and passes the mode on to the
        // adapter so it can match its headers to the order.
        Collections.sort(brands, new BrandComparator());
        adapter.setLanguageOrder(sortMode);
        adapter.setProjects(brands);
    }

    /**
     * 字母返回true
     */
    private boolean isLetter(char c) {
        // Only ASCII A–Z and a–z count; Chinese characters and accented letters return false.
        if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            return true;
        }
        return false;
    }

    private void openCertify(BaseProjectBean baseProjectBean) {
        Intent intent = new Intent(this, CertifyBrandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("certify_project", baseProjectBean);
        // A role outside 0–2 sends no certify_type, so only the project reaches
        // CertifyBrandActivity.
        switch (role) {
            case 2:
                bundle.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_member);
                break;
            case 1:
                bundle.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_certify_proxy);
                break;
            case 0:
                bundle.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_certify_own);
                break;
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle b;
        switch (view.getId()) {
            case R.id.pick_brand_create:
                intent = new Intent(this, CertifyBrandActivity.class);
                b = new Bundle();
                // Role 2 may not create a brand and only gets a toast; role -1 never reaches here
                // because the button is hidden, and other roles do nothing.
                switch (role) {
                    case 2:
                        Toast.makeText(this, "换个身份试试", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_create_proxy);
                        intent.putExtras(b);
                        startActivity(intent);
                        break;
                    case 0:
                        b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_create_own);
                        intent.putExtras(b);
                        startActivity(intent);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 字母滚动
     */
    private void scrollToLetter(String letter) {
        // Any input that is "#" maps to section 26; otherwise the first character minus 'A' gives
        // the section, e.g. "C" gives 2.
        int section = 26;
        if ("#".equals(letter)) {
            section = 26;
        } else {
            section = letter.charAt(0) - 65;
        }
        int position = adapter.getSectionPosition(section);
        // A position of -1 is skipped, leaving the list where it was.
        if (position != -1) {
            listView.setSelection(position);
        }
    }

}
