/*
 * Shows the device's image albums as a list and relays one picked image path back to whoever
 * started this screen. The ImagePicker singleton is initialised and its albums are loaded on a
 * worker thread; the adapter is then attached through the handler. Tapping an album sends that
 * album's images to ImagePickerDetailActivity for a result. When that screen returns OK, its
 * picked path is passed on as this activity's own result, the picker state is cleared and the list
 * closes.
 */
package com.dallalix.teldatro.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.ui.base.BaseFragmentActivity;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.picker.AlbumInfo;
import com.teldatro.framework.picker.ImagePicker;
import com.teldatro.framework.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerListActivity extends BaseFragmentActivity {

    private static final String TAG = "ImagePickerListActivity";

    @ViewInject(R.id.image_picker_list)
    private ListView listView;

    /**
     * Bundle key that carries the tapped album's image list, not a file path, to the detail
     * screen.
     */
    public static final String EXTRA_ALBUM_PATH = "KEY_ALBUM_PATH";
    public static final String EXTRA_ALBUM_NAME = "KEY_ALBUM_NAME";
    /**
     * Request code for the detail screen; onActivityResult only acts on results carrying this
     * code.
     */
    public static final int REQUEST_CODE_DETAIL = 200;

    /**
     * Starts empty and is replaced as a whole by the loading thread; the adapter reads this field
     * on every call rather than keeping its own copy.
     */
    private List<AlbumInfo> albums = new ArrayList<AlbumInfo>();

    @Override
    protected void initViews() {
        headerLayout.initLeftIbStyle(R.drawable.back_selector, getString(R.string.title_image_detail));
        headerLayout.setOnHeaderClickListener(new HeaderLayout.onHeaderClickListener() {

            @Override
            public void onRightImgBtnClick() {

            }

            @Override
            public void onLeftImgBtnClick() {
                // Closes the list without calling setResult, so the caller receives no picked
                // path.
                finish();
            }

            @Override
            public void onCenterDtClick() {

            }

            @Override
            public void onLeftDtClick() {

            }

            @Override
            public void onRightDtClick() {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {

            }

        });
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_image_picker_list);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // The album's image list must be Serializable to fit in the Bundle; the cast
                // throws at runtime if the list type is not.
                data.putSerializable(EXTRA_ALBUM_PATH, (Serializable) albums.get(position).images);
                // The name passed on is the header's current title text, trimmed, rather than the
                // tapped album's name.
                data.putString(EXTRA_ALBUM_NAME, headerLayout.getTitleView().getText().toString().trim());
                openActivityForResult(ImagePickerDetailActivity.class, REQUEST_CODE_DETAIL, data);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initToolbar() {

        // The singleton must be initialised with this activity before getAlbums is called on the
        // worker thread.
        ImagePicker.getInstance().init(this);

        // Load the albums off the main thread, then bind the adapter on the UI thread
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The field is assigned before the post, so the adapter built in the posted
                // runnable sees the loaded albums.
                albums = ImagePicker.getInstance().getAlbums();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(new AlbumAdapter());
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen or any other request code is ignored, and the list stays open.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            String picturePathAbsolute = data.getStringExtra("RESULT_PICKER_PATH");
            Logger.log(TAG, picturePathAbsolute);
            Intent i = new Intent();
            // The path is forwarded under the same "RESULT_PICKER_PATH" key, so the caller reads
            // it the same way this screen did.
            i.putExtra("RESULT_PICKER_PATH", picturePathAbsolute);
            this.setResult(RESULT_OK, i);
            // Picker state is cleared only once a path has been returned, right before this screen
            // closes.
            ImagePicker.getInstance().clear();
            ImagePickerListActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics service times this page between the
        // two calls.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private class AlbumAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(ImagePickerListActivity.this);

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            ImageView thumbnailView;
            TextView nameView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and its child views looked up only once; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_image_picker, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.list_item_image_picker_image);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_image_picker_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled row is blanked first, so the previous album's thumbnail and name
                // don't show while the new image loads.
                clearViewHolder(viewHolder);
            }

            ImageLoader.load(ImagePickerListActivity.this, "file://" + albums.get(position).images.get(0).getPath(), viewHolder.thumbnailView);

            viewHolder.nameView.setText(albums.get(position).name);
            return convertView;
        }

		void clearViewHolder(ViewHolder viewHolder) {
			viewHolder.thumbnailView.setImageBitmap(null);
			viewHolder.nameView.setText("");
		}
    }

}
