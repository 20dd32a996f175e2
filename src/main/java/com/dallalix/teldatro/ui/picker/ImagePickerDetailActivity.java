/*
 * Screen that shows the images of one album in a grid and returns the path of the tapped image to
 * the caller. The album name and its ImageItem list come from intent extras read in onCreate.
 * initToolbar sets the title and attaches ImageAdapter, which reads pickerItems directly for both
 * the count and each cell's image. A tap puts that item's path in the result intent under
 * EXTRA_RESULT_PICKER_PATH with RESULT_OK and closes the screen. The back button closes without a
 * result.
 */
package com.dallalix.teldatro.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.ui.base.BaseFragmentActivity;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.picker.ImageItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择详情
 *
 */
public class ImagePickerDetailActivity extends BaseFragmentActivity {

    /**
     * Page name given to MobclickAgent in onResume and onPause so each start and end pair up.
     */
    private static final String TAG = ImagePickerDetailActivity.class.getSimpleName();

    /**
     * 图片选择详情
     */
    @ViewInject(R.id.image_picker_detail_grid)
    private GridView gridView;

    private String albumName = null;
    /**
     * Starts as an empty list so the adapter can count zero items when no extras arrive; otherwise
     * it is replaced by the list from the intent.
     */
    private List<ImageItem> pickerItems = new ArrayList<ImageItem>();

    public static final String EXTRA_RESULT_PICKER_PATH = "RESULT_PICKER_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            albumName = extras.getString("KEY_ALBUM_NAME");
            // The list is read as a Serializable extra and cast to List<ImageItem> without a type
            // check.
            pickerItems = (List<ImageItem>) getIntent().getSerializableExtra("KEY_ALBUM_PATH");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        headerLayout.initLeftIbStyle(R.drawable.back_selector, getString(R.string.title_image_detail));
        headerLayout.setOnHeaderClickListener(new HeaderLayout.onHeaderClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightImgBtnClick() {
            }

            @Override
            public void onRightButtonClick() {
            }

            @Override
            public void onRightDtClick() {
            }

            @Override
            public void onLeftImgBtnClick() {
                finish();
            }

            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onLeftDtClick() {
            }

            @Override
            public void onDoubleClick() {
            }

            @Override
            public void onCenterDtClick() {
            }
        });
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_image_picker_detail);
    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from pickerItems by position, because the adapter's getItem
                // returns null.
                String pickerImagePath = pickerItems.get(position).getPath();
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_RESULT_PICKER_PATH, pickerImagePath);
                // The caller reads the chosen path from the result intent under
                // EXTRA_RESULT_PICKER_PATH.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void initToolbar() {
        // The header keeps its default title unless a non-empty album name was passed.
        if (albumName != null && !TextUtils.isEmpty(albumName)) {
            headerLayout.setDefaultTitle(albumName);
        }
        ImageAdapter fileAdapter = new ImageAdapter();
        gridView.setAdapter(fileAdapter);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResponse(NetworkResponse.NetworkError networkError) {
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 图片适配器
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ImageAdapter() {
            inflater = LayoutInflater.from(ImagePickerDetailActivity.this);
        }

        @Override
        public int getCount() {
            // One cell per entry in pickerItems, so an empty list shows an empty grid.
            return pickerItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the click listener reads pickerItems by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated once and keep their ImageView in a ViewHolder stored as the
            // view tag; recycled cells reuse it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pictures_center_grid_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.pictures_center_grid_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // Clearing the recycled bitmap first keeps the previous cell's picture from
                // showing while the new one loads.
                resetImage(holder); // 重置图片
            }
            ImageLoader.load(ImagePickerDetailActivity.this, new StringBuilder("file://")
                    .append(pickerItems.get(position).getPath())
                    .toString(), holder.imageView);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView; // 图片
        }

        void resetImage(ViewHolder convertView) {
            convertView.imageView.setImageBitmap(null);
        }
    }
}
