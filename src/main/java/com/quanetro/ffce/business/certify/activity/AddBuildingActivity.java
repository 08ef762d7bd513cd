/*
 * Edits one building: a name field plus a list of floor rows, each row holding a name, a picked
 * photo path, an upload status and a server name. The adapter sends messages back through mHandler
 * to pick a photo, clear a photo, delete a row or rename a row, with arg1 as the row index.
 * handleMessage stores that index in currentPosition, and addDataAndRefreshView later reads it.
 * Each picked photo is uploaded under a fresh id kept in uploadRows, and onUploadResult maps that
 * id back to a row to record the outcome.
 */
package com.quanetro.ffce.business.certify.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.adapter.AddBuildingSwipeAdapter;
import com.quanetro.ffce.business.certify.bean.AddBuildingBean;
import com.quanetro.ffce.business.certify.bean.BuildingBean;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class AddBuildingActivity extends TranslucentBarsActivity implements View.OnClickListener, UIHelper.ImageUploader.OnImageUploadListener{

    private TopBarView topBar;
    /**
     * 添加楼栋的名称
     */
    private EditText buildingNameEdit;
    /**
     * 添加楼栋的按钮
     */
    private TextView addButton;

    private FitWindowListView listView;

    private TextView commitButton;

    private AddBuildingSwipeAdapter adapter;

    /**
     * Row index from the arg1 of the last message handleMessage received, whatever its what value;
     * addDataAndRefreshView copies the row at this index.
     */
    private int currentPosition;

    /**
     * The list handed to the adapter. An edit replaces one element with a modified copy and then
     * passes the whole list to setItems again. When the intent carries a building, this is that
     * building's own floor list.
     */
    private ArrayList<AddBuildingBean> floors;

    private UIHelper.ImageUploader uploader;

    /**
     * Upload id passed to the uploader, mapped to the row index that upload currently belongs to.
     */
    private SparseIntArray uploadRows = new SparseIntArray();

    /**
     * Id for the next upload. It goes up by one for each picked photo, so two uploads for the same
     * row still get separate keys in uploadRows.
     */
    private int nextUploadId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_building;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new UIHelper.ImageUploader(this, this);
        bindViews();
        setupContent();
    }

    private void bindViews(){
        topBar = (TopBarView) findViewById(R.id.top_bar);
        buildingNameEdit = (EditText) findViewById(R.id.add_building_name);
        addButton = (TextView) findViewById(R.id.add_building_btn);
        listView = (FitWindowListView) findViewById(R.id.add_building_listview);
        commitButton = (TextView) findViewById(R.id.add_building_commit);
    }

    /**
     * 初始化一些内容
     */
    private void setupContent(){
        topBar.middleTv.setText("添加编辑楼栋");
        adapter = new AddBuildingSwipeAdapter(this, mHandler);
        listView.setAdapter(adapter);
        BuildingBean buildingBean = (BuildingBean) getIntent().getSerializableExtra("building");

        // When a building is passed in, its name and floors are edited in place; otherwise a new
        // building starts with one blank floor row.
        if (buildingBean != null){
            buildingNameEdit.setText(buildingBean.getName());
            floors = buildingBean.getFloors();
        }else{
            floors = new ArrayList<AddBuildingBean>();
            floors.add(new AddBuildingBean());
        }
        adapter.setItems(floors);

        commitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void handleMessage(Message msg) {
        // arg1 is the row index for every message kind, so it is stored before the dispatch.
        currentPosition = msg.arg1;
        switch (msg.what){
            case 336:
                showSelectImageDialog(currentPosition);
                break;
            case 338:
                // Removing a row moves every later row up by one. shiftUploadRows must run right
                // away so pending uploads for later rows land one row higher, and uploads for the
                // removed row are dropped.
                floors.remove(currentPosition);
                shiftUploadRows(currentPosition);
                adapter.setItems(floors);
                break;
            case 337:
                // Clears the photo fields and resets the status to 0 on a copy of the row, then
                // caches the whole list through saveFloors.
                AddBuildingBean delBean = new AddBuildingBean(floors.get(currentPosition));
                delBean.setPicName("");
                delBean.setPath("");
                delBean.setStatus(0);
                delBean.setServerName("");
                floors.set(currentPosition, delBean);
                adapter.setItems(floors);
                saveFloors();
                break;
            case 339:
                String floorName = (String) msg.obj;
                // Renames the row by replacing it with a copy that carries the new name from
                // msg.obj.
                AddBuildingBean addBean = new AddBuildingBean(floors.get(currentPosition));
                addBean.setName(floorName);
                floors.set(currentPosition, addBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void addDataAndRefreshView(String path, Bitmap bm, int type) {
        // The copy of the currentPosition row gets status 1 and the local path, and is written to
        // index type; the upload is then registered under a new id for that index.
        AddBuildingBean bean = new AddBuildingBean(floors.get(currentPosition));
        bean.setPath(path);
        bean.setStatus(1);
        floors.set(type, bean);
        adapter.setItems(floors);
        // onUploadResult looks up the row for this upload id, which follows row removals.
        int uploadId = nextUploadId++;
        uploadRows.put(uploadId, type);
        uploader.upload(uploadId, path);
    }

    /**
     * 删除楼层后调整上传中的行号
     */
    private void shiftUploadRows(int removed){
        // Walks from the last entry down because delete compacts the arrays; entries after i have
        // already been visited, so none is skipped, and put on an existing key only changes its
        // value. Example: mappings {0→1, 1→3} with row 1 removed leave {1→2}.
        for (int i = uploadRows.size() - 1; i >= 0; i--){
            int row = uploadRows.valueAt(i);
            if (row == removed){
                uploadRows.delete(uploadRows.keyAt(i));
            }else if (row > removed){
                uploadRows.put(uploadRows.keyAt(i), row - 1);
            }
        }
    }


    /**
     * 提交楼栋信息，对数据进行校验
     */
    private void submitBuilding(){
        String buildingName = buildingNameEdit.getText().toString();
        if (!TextUtils.isEmpty(buildingName)){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("photo_cover_path", "");
            boolean flag = true;
            for (AddBuildingBean b : floors){
                // Every floor needs a name and a local photo path. An empty floor list passes this
                // check and returns a building with no floors.
                if (TextUtils.isEmpty(b.getName()) || TextUtils.isEmpty(b.getPath())){
                    flag = false;
                    break;
                }
            }
            if (flag){
                BuildingBean buildingBean = new BuildingBean(buildingName, floors);
                resultIntent.putExtra("building", buildingBean);
                // Reached only with a non-empty building name; the building goes back under
                // "building" with result code 117.
                setResult(117, resultIntent);
                finish();
            }else{
                Toast.makeText(this, "请完善楼层信息", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "请输入楼栋名称", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 缓存楼层信息
     */
    private void saveFloors(){
        // The cache write is posted to mHandler, so it runs after the current message finishes and
        // saves the list as it stands then.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(AddBuildingActivity.this).saveObject(floors);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_building_btn:
                // The blank row is appended at the end, so existing row indices and pending
                // uploadRows entries stay valid.
                floors.add(new AddBuildingBean());
                adapter.setItems(floors);
                break;
            case R.id.add_building_commit:
                submitBuilding();
                break;
        }
    }

    @Override
    public void onUploadResult(int type, String serverName) {
        // -1 means the id is unknown or its row was deleted. The entry is removed either way, so
        // each id is handled once.
        int row = uploadRows.get(type, -1);
        uploadRows.delete(type);
        if (row < 0){
            return;
        }
        // A non-empty server name gives the row status 3 and stores the name; an empty or null one
        // gives status 2 and keeps the local path.
        if (!TextUtils.isEmpty(serverName)){
            AddBuildingBean newBean = new AddBuildingBean(floors.get(row));
            newBean.setServerName(serverName);
            newBean.setStatus(3);
            floors.set(row, newBean);
            adapter.setItems(floors);
        }else{
            AddBuildingBean newBean = new AddBuildingBean(floors.get(row));
            newBean.setStatus(2);
            floors.set(row, newBean);
            adapter.setItems(floors);
        }
    }
}
