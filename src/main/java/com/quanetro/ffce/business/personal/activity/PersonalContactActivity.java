/*
 * Shows the user's contacts in one of two forms, chosen by the serialized "theType" extra. Most
 * types set a title and place a PersonalContactFragment, built from the same extras, into the
 * content frame. personal_center instead hides the top bar and inflates a two-page contact and
 * voice pager driven by a radio group. The public needRefresh flag is set by onActivityResult and
 * used up on the next pager scroll step, while currentFragment tracks the last page the pager
 * reported.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.ContactFragmentPagerAdapter;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.view.TopBarView;

/**
 * 我的联系人
 */
public class PersonalContactActivity extends TranslucentBarsActivity {

    private TopBarView topBar;
    private Fragment currentFragment;
    /**
     * True once the voice pager has been built; until then onActivityResult ignores every result.
     */
    public boolean voipShown;
    /**
     * A pending refresh request, cleared the next time the pager reports a scroll over a contact
     * page.
     */
    public boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar();
        initContent();
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.personal_contact_bar);
        topBar.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openVoipSettings(PersonalContactActivity.this);
            }
        });
        // The settings click handler is attached but the text starts hidden, so it acts only if
        // something else shows it.
        topBar.rightTv.setVisibility(View.GONE);
    }


    private void initContent() {
        Bundle params = getIntent().getExtras();
        // Without extras nothing is placed in the content frame and the title keeps its value from
        // the layout.
        if (params != null) {
            PersonalContactFragment.CONTACT_TYPE contactType = (PersonalContactFragment.CONTACT_TYPE) params.getSerializable("theType");
            switch (contactType) {
                case brand_managing:
                    topBar.middleTv.setText(getString(R.string.string_contact_title_contact));
                    showFragment(params);
                    break;
                case project_managing_unbind_migr:
                case project_managing_unbind_black:
                case project_managing_unbind:
                    topBar.middleTv.setText(getString(R.string.string_accept_contact));
                    showFragment(params);
                    break;
                case send_contact:
                    topBar.middleTv.setText(getString(R.string.string_contact_title_im));
                    showFragment(params);
                    break;
                case personal_center:
                    // This is the only type that builds the voice pager instead of placing a
                    // single fragment.
                    topBar.setVisibility(View.GONE);
                    initVoipView(params);
                    break;
                case favorites_contact:
                    topBar.middleTv.setText(getString(R.string.string_contact_title_favorites));
                    showFragment(params);
                    break;
            }
        }


    }

    private void showFragment(Bundle params) {
        // The whole extras bundle becomes the fragment's arguments, so the fragment sees the same
        // "theType" value.
        Fragment personalContactFragment = PersonalContactFragment.instantiate(this, PersonalContactFragment.class.getName(), params);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.personal_contact_content, personalContactFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only while the voice pager is shown, since only its page listener
        // sets currentFragment.
        if (!voipShown) {
            return;
        }
        switch (requestCode) {
            case 80:
                // Request 80 with result 128 or 505, or request 96 with result 112, marks a
                // refresh and refreshes the current page at once if it is a contact list.
                // needRefresh still stays set for the pager listener.
                if (resultCode == 128 || resultCode == 505) {
                    needRefresh = true;
                    if (currentFragment != null && currentFragment instanceof PersonalContactFragment) {
                        ((PersonalContactFragment) currentFragment).refresh();
                    }
                }
                break;
            case 96:
                if (resultCode == 112) {
                    needRefresh = true;
                    if (currentFragment != null && currentFragment instanceof PersonalContactFragment) {
                        ((PersonalContactFragment) currentFragment).refresh();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_contact;
    }

    private void initVoipView(Bundle params) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so its size comes from the MATCH_PARENT params passed to
        // addView.
        LinearLayout voip = (LinearLayout) inflater.inflate(R.layout.view_contact_voip, null);
        ViewPager voipViewPager = (ViewPager) voip.findViewById(R.id.vp_contact_voice);
        final RadioGroup radioGroup = (RadioGroup) voip.findViewById(R.id.personal_voice_rg);
        TextView backText = (TextView) voip.findViewById(R.id.topbar_left_tv);
        FrameLayout container = (FrameLayout) findViewById(R.id.personal_contact_content);
        container.addView(voip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        voipShown = true;
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final ContactFragmentPagerAdapter adapter = new ContactFragmentPagerAdapter(this, getSupportFragmentManager(), params);
        voipViewPager.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio buttons map to fixed pages, contact to 0 and voice to 1, and switch
                // without animation.
                switch (checkedId) {
                    case R.id.personal_contact:
                        voipViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.personal_voice:
                        voipViewPager.setCurrentItem(1, false);
                        break;
                }
            }

        });
        voipViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step, not once per page. Over a contact page it hides the
                // letter overlay, performs any pending refresh and then clears the flag.
                if (adapter.getItem(position) instanceof PersonalContactFragment) {
                    ((PersonalContactFragment) adapter.getItem(position)).hideFloatLetter();
                    if (needRefresh) {
                        ((PersonalContactFragment) adapter.getItem(position)).refresh();
                    }
                    needRefresh = false;
                }
                currentFragment = adapter.getItem(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the radio group's children following the page order, so page 1 checks
                // the second child.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // tabId 1 checks the second radio button, which moves the pager to page 1 through the
        // listener above. tabId 0 keeps page 0 and shows the voice record guide. Any other value
        // does neither.
        int tabId = params.getInt("tabId", 0);
        if (tabId == 1) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
            radioButton.setChecked(true);
        }
        else if (tabId == 0) {
            GuideManager.getInstance().showContactVoipRecordGuide(this, getSupportFragmentManager());
        }
    }

}
