/*
 * Shows a fixed list of tag strings in two flow layouts that share one list, and a tap on a tag in
 * the first layout shows that tag's text in a short toast. Selection changes in that layout are
 * received but do nothing.
 */
package com.quanetro.ffce.business.subcrition.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.widget.flowlayout.FlowLayout;
import com.quanetro.ffce.widget.flowlayout.TagFlowLayout;
import com.quanetro.ffce.widget.flowlayout.TagFlowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SubcritionSearchActivity extends Activity {

    private TagFlowLayout tagFlowLayout;
    private TagFlowLayout blankFlowLayout;
    /**
     * Backs both adapters and the click handler, so a tap index maps straight into this list. The
     * repeated last entry appears twice in each layout.
     */
    private List<String> tags = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subcrition_search_layout);

        inflater = LayoutInflater.from(this);

        setupTags();
        setupListeners();
    }



    private void setupTags() {

        tags.add("北京丰连广场");
        tags.add("上海徐汇绿地缤纷城市");
        tags.add("绿地缤纷城");
        tags.add("丰联城市");
        tags.add("城市大广场");
        tags.add("北京丰连");
        tags.add("北广场");
        tags.add("北徐汇绿地缤纷城市");
        tags.add("广场");
        tags.add("北徐汇绿地缤纷城市");


        // 流式布局
         tagFlowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);

         // The second flow layout, looked up by the brankflowLayout id, shows the same tags.
         blankFlowLayout = (TagFlowLayout) findViewById(R.id.brankflowLayout);

        tagFlowLayout.setAdapter(new TagFlowAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false, so the view is only given parent layout params and is
                // returned unattached.
                TextView tv = (TextView) inflater.inflate(R.layout.tag_flowlayout_item, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        blankFlowLayout.setAdapter(new TagFlowAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Also inflated against tagFlowLayout, not blankFlowLayout, for its layout params.
                TextView tv = (TextView) inflater.inflate(R.layout.tag_flowlayout_item, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

    }

    private void setupListeners() {
        // 设置每个标签点击事件监听
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int index, FlowLayout parent) {
                // index is the tapped tag's position in tags; returning true marks the tap as
                // handled.
                Toast.makeText(SubcritionSearchActivity.this, tags.get(index), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // 设置标签选择变化事件监听
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            // Receives the indices of the selected tags, but ignores them.
            @Override
            public void onSelected(Set<Integer> selectedSet) {
            }
        });
    }
}
