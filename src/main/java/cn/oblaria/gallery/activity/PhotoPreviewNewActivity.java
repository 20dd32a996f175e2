/*
 * Shows a full-screen pager of the media items passed in the intent, together with a horizontal
 * thumbnail strip, a per-item select toggle, an edit action and an optional original-size toggle.
 * The pager and the strip share photoList and currentIndex. A page change or a thumbnail tap moves
 * currentIndex and re-syncs the check box, the indicator and the strip. Selecting, editing or
 * returning from the editor changes photoList in place and sets hasChanged, and
 * updateSelectedCount recounts the selection and refreshes the original-size label, which can
 * deselect items over the size limit. On back, the list is returned as the result only when
 * something changed or the selected count differs from the list size.
 */
package cn.oblaria.gallery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.oblaria.common.utils.FileSizeFormatter;
import cn.oblaria.edit.ImageEditor;
import cn.oblaria.edit.utils.CollectionUtils;
import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.R;
import cn.oblaria.gallery.ThemeConfig;
import cn.oblaria.gallery.adapter.PhotoPagerAdapter;
import cn.oblaria.gallery.adapter.ThumbnailAdapter;
import cn.oblaria.gallery.model.MediaItem;
import cn.oblaria.gallery.utils.GalleryUtils;
import cn.oblaria.gallery.widget.GFViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewNewActivity extends PhotoBaseActivity {
    /**
     * Intent key for the serialized List<MediaItem> that onCreate reads as the items to preview.
     */
    static final String EXTRA_PHOTO_LIST = "photo_list";
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView chooseCountText;
    private TextView indicatorText;
    private TextView editText;
    private AppCompatCheckedTextView chooseCheckBox;
    private GFViewPager viewPager;
    private LinearLayout chooseImageLayout;
    private RecyclerView chooseImageGallery;
    private RelativeLayout editLayout;
    private AppCompatRadioButton originalCheckBox;

    private PhotoPagerAdapter pagerAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private LinearLayoutManager layoutManager;
    private ThemeConfig galleryConfig;

    private List<MediaItem> photoList = new ArrayList<>();
    private int selectType;
    /**
     * Initial original-size flag taken from the intent; originalChecked carries the live state
     * after that.
     */
    private boolean selectOriginal;
    private int currentIndex = 0;
    /**
     * Live state of the original-size option, flipped by originalCheckBox and handed to editPhotos
     * from the count button.
     */
    private boolean originalChecked = false;
    /**
     * Last formatted total from calculateOriginalSize, set only while the original option is shown
     * and checked.
     */
    private String originalSizeText;

    //是否对列表做过修改（选择或编辑）
    private boolean hasChanged = false;

    //当前选中图片数量
    private int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Without a config the activity shows an error and exits, and the return stops every
            // later step that reads galleryConfig.
            galleryConfig = GalleryConfig.getInstance();
            if (galleryConfig == null) {
                showErrorAndExit(getString(R.string.please_reopen_gf), true);
                return;
            }
            setContentView(R.layout.gf_activity_photo_preview_new);
            //获取待预览的照片列表
            photoList = (List<MediaItem>) getIntent().getSerializableExtra(EXTRA_PHOTO_LIST);
            selectType = getIntent().getIntExtra("select_type", 1001);
            selectOriginal = getIntent().getBooleanExtra("select_original", false);
            if (photoList == null) {
                photoList = new ArrayList<>();
            }
            // Every passed item starts out counted as selected, so selectedCount equals the list
            // size; if one of 5 is later deselected the count becomes 4, and since 4 != 5 the back
            // handlers return the list.
            selectedCount = photoList.size();
            //初始化视图
            initViews();
            //初始化事件
            initListeners();
            // Must run after initViews, because it writes to the views looked up there.
            applyTheme();
            pagerAdapter = new PhotoPagerAdapter(this, photoList);
            viewPager.setAdapter(pagerAdapter);
            //保存所有页的子View，以便于快速切换
            viewPager.setOffscreenPageLimit(photoList.size() - 1);
            pagerAdapter.setOnTapListener(new PhotoPagerAdapter.OnTapListener() {
                @Override
                public void onTap() {
                    //隐藏或显示标题栏和底部栏
                    animateVisibility(titleBar, titleBar.getVisibility() == View.VISIBLE, false);
                    animateVisibility(chooseImageLayout, chooseImageLayout.getVisibility() == View.VISIBLE, true);
                }
            });
        } catch (Exception e) {
            // Setup failures are only logged, and the activity stays open in whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.photo_preview_titlebar);
        backButton = (ImageView) findViewById(R.id.photo_preview_back);
        chooseCountText = (TextView) findViewById(R.id.photo_preview_choose_count);
        indicatorText = (TextView) findViewById(R.id.photo_preview_indicator);
        viewPager = (GFViewPager) findViewById(R.id.photo_preview_pager);
        editLayout = (RelativeLayout) findViewById(R.id.photo_preview_edit_layout);
        editText = (TextView) findViewById(R.id.photo_preview_edit);
        originalCheckBox = (AppCompatRadioButton) findViewById(R.id.photo_preview_choose_original);
        chooseCheckBox = (AppCompatCheckedTextView) findViewById(R.id.photo_preview_choose_btn);
        chooseImageLayout = (LinearLayout) findViewById(R.id.photo_preview_choose_image_layout);
        chooseImageGallery = (RecyclerView) findViewById(R.id.photo_preview_choose_image_gallery);

        // The original checkbox appears only when a config exists and enables it, and it starts
        // from the intent's flag.
        if (GalleryConfig.getConfig() != null && GalleryConfig.getConfig().isShowOriginal()) {
            originalCheckBox.setVisibility(View.VISIBLE);
            originalCheckBox.setChecked(selectOriginal);
            originalChecked = selectOriginal;
        } else {
            originalCheckBox.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooseImageGallery.setHasFixedSize(true);
        chooseImageGallery.setLayoutManager(layoutManager);
        thumbnailAdapter = new ThumbnailAdapter(this, 0, new ThumbnailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // currentIndex is set before the pager moves; setCurrentItem then fires
                // onPageSelected when the page changes, which re-syncs the check box and the
                // strip.
                currentIndex = position;
                try {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    scrollToCurrentItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thumbnailAdapter.setData(photoList);
        chooseImageGallery.setAdapter(thumbnailAdapter);
        //更新已被选中的数量
        updateSelectedCount();
        // The indicator is 1-based and starts at "1/N" because the pager opens at index 0.
        indicatorText.setText(1 + "/" + photoList.size());

        // Reads the item at currentIndex, which is 0 here.
        updateEditVisibility();
    }

    /**
     * 初始化事件
     */
    private void initListeners() {

        chooseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the list as changed even if a later tap restores the earlier state.
                hasChanged = true;

                // The toggle comes first so that the item receives the check box's new state and
                // the two stay equal.
                chooseCheckBox.toggle();
                //更新已被选中的数量
                try {
                    photoList.get(currentIndex).setSelected(chooseCheckBox.isChecked());
                    thumbnailAdapter.notifyItemChanged(currentIndex);
                    updateSelectedCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    currentIndex = position;
                    // Converts the 0-based page to the 1-based indicator, e.g. position 2 of 5
                    // shows "3/5".
                    indicatorText.setText(position + 1 + "/" + photoList.size());
                    //是否选中
                    if (photoList.get(currentIndex).isSelected()) {
                        chooseCheckBox.setChecked(true);
                    } else {
                        chooseCheckBox.setChecked(false);
                    }
                    // Highlights the matching thumbnail before scrolling the strip to it.
                    thumbnailAdapter.setSelectedPosition(position);
                    scrollToCurrentItem();

                    updateEditVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GalleryUtils.isFastClick(600)) {
                    return;
                }
                // Same result rule as onKeyDown, so the back button and the hardware back key
                // report changes the same way.
                if (hasChanged || selectedCount != photoList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("FILE_PATH", (Serializable) photoList);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GalleryUtils.isFastClick(600)) {
                    return;
                }
                // The editor receives the current item's path and a temp file path, and reports
                // the result's path, size and dimensions to onEditFinished.
                File tempFile = GalleryUtils.getTempFile();
                ImageEditor.edit(PhotoPreviewNewActivity.this,
                        photoList.get(currentIndex).getPath(), tempFile.getAbsolutePath(),
                        new ImageEditor.OnEditFinishListener() {
                    @Override
                    public void onEditFinished(String path, long size, int width, int height) {
                        //更新界面
                        try {
                            // The replacement keeps the media type and selection of the item it
                            // replaces, so the selected count does not change.
                            MediaItem newFile = new MediaItem(path, size, width, height);
                            newFile.setMediaType(photoList.get(currentIndex).getMediaType());
                            newFile.setSelected(photoList.get(currentIndex).isSelected());
                            photoList.set(currentIndex, newFile);
                            // Both adapters are refreshed, so the pager and the strip show the
                            // edited file.
                            pagerAdapter.notifyDataSetChanged();
                            thumbnailAdapter.getItems().set(currentIndex, newFile);
                            thumbnailAdapter.notifyDataSetChanged();
                            hasChanged = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        originalCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the option off only resets the label, with no recount; turning it on
                // runs updateSelectedCount, which computes the size total and may deselect items
                // over the limit.
                if (originalChecked) {
                    originalChecked = false;
                    originalCheckBox.setChecked(false);

                    originalCheckBox.setText(R.string.original_picture);
                } else {
                    originalChecked = true;
                    originalCheckBox.setChecked(true);
                    updateSelectedCount();
                }
            }
        });

        chooseCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GalleryUtils.isFastClick(600)) {
                    return;
                }
                // Does nothing while no item is selected.
                if (selectedCount > 0) {
                    PhotoPreviewNewActivity.this.editPhotos(photoList, originalChecked);
                }
            }
        });
    }

    private void applyTheme() {
        backButton.setImageResource(galleryConfig.getBackIcon());
        // The tint is applied only to the default back drawable; a custom icon keeps its own
        // colors.
        if(galleryConfig.getBackIcon()== R.drawable.ic_gf_back){
            backButton.setColorFilter(galleryConfig.getBackIconTint());
        }
        titleBar.setBackgroundColor(galleryConfig.getTitleBarColor());
        indicatorText.setTextColor(galleryConfig.getIndicatorColor());
        if (galleryConfig.getPagerBackground() != null) {
            viewPager.setBackgroundDrawable(galleryConfig.getPagerBackground());
        }
    }

    private void scrollToCurrentItem() {
        try {
            // Returns early for a negative index or one beyond the list size.
            if (currentIndex < 0 || currentIndex > photoList.size()) {
                return;
            }
            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Brings the thumbnail at currentIndex into view when the visibility test passes.
            if (currentIndex > firstVisiblePosition || currentIndex < lastVisiblePosition) {
                chooseImageGallery.scrollToPosition(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK for request 10001; the returned item replaces the current one as
        // is, including its own selection flag.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            MediaItem path = (MediaItem) data.getSerializableExtra("EXTRA_OUTPUT");
            if (path != null) {
                photoList.set(currentIndex, path);
                pagerAdapter.notifyDataSetChanged();
                thumbnailAdapter.getItems().set(currentIndex, path);
                thumbnailAdapter.notifyDataSetChanged();
                hasChanged = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no change, back falls through to the default handling, which finishes without
        // setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanged || selectedCount != photoList.size()) {
                Intent intent = new Intent();
                intent.putExtra("FILE_PATH", (Serializable) photoList);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取所选中图片的数量
     */
    @SuppressLint("StringFormatMatches")
    public void updateSelectedCount() {
        // With an empty list, the count text and the label keep their old values.
        if (CollectionUtils.isEmpty(photoList)) {
            return;
        }
        // In RxJava the subscribeOn nearest the source picks the thread, so the main thread runs
        // updateOriginalSize, which touches views. The doOnNext also runs before map, so any items
        // it deselects for size are already left out of the count.
        Flowable.just(photoList)
                .subscribeOn(AndroidSchedulers.mainThread())
                //更新原图大小
                .doOnNext(new Consumer<List<MediaItem>>() {
                    @Override
                    public void accept(List<MediaItem> mediaItems) throws Exception {
                        updateOriginalSize();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .map(new Function<List<MediaItem>, Integer>() {
                    @Override
                    public Integer apply(List<MediaItem> mediaItems) throws Exception {
                        // This local shadows the field; the field is updated only in the
                        // subscriber, on the main thread.
                        int selectedCount = 0;
                        for (MediaItem item : mediaItems) {
                            if (item.isSelected()) {
                                selectedCount++;
                            }
                        }
                        return selectedCount;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer selectedCount) throws Exception {
                        if (selectedCount != null) {
                            PhotoPreviewNewActivity.this.selectedCount = selectedCount;
                            //显示处理
                            chooseCountText.setText(getString(R.string.selected,
                                    selectedCount, GalleryConfig.getConfig().getSelectLimit()));
                            // Re-syncs the check box, because updateOriginalSize may have just
                            // deselected the current item.
                            if (photoList.get(currentIndex).isSelected()) {
                                chooseCheckBox.setChecked(true);
                            } else {
                                chooseCheckBox.setChecked(false);
                            }
                        }
                    }
                });

    }

    //更新原图大小的显示信息
    private void updateOriginalSize() {
        if (photoList.size() == 0) {
            originalSizeText = "";
            originalCheckBox.setText(R.string.original_picture);
            return;
        }
        // The total is recomputed only while the original option is enabled in the config and
        // checked; otherwise the label stays as it is.
        if (GalleryConfig.getConfig().isShowOriginal() && originalCheckBox.isChecked()) {
            originalSizeText = calculateOriginalSize();

            // When the formatter returns "0", the plain label is shown without a size.
            if (originalSizeText.equals("0")) {
                originalCheckBox.setText(R.string.original_picture);
            } else {
                originalCheckBox.setText(getString(R.string.original_picture_m, originalSizeText));
            }
        }
    }

    //更新显示编辑的操作
    private void updateEditVisibility() {
        // Items of media type 1002 hide both the edit and original options; other items show edit,
        // and show original only if the config enables it.
        if(photoList.get(currentIndex).getMediaType() == 1002){
            editText.setVisibility(View.GONE);
            originalCheckBox.setVisibility(View.GONE);
        }else{
            editText.setVisibility(View.VISIBLE);
            if (GalleryConfig.getConfig() != null && GalleryConfig.getConfig().isShowOriginal()) {
                originalCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPhotoUpdated(MediaItem mediaItem) {

    }

    /**
     * 计算原始图大小
     */
    public String calculateOriginalSize() {
        // The limit is in megabytes; 0 or less turns off the per-item size check.
        float maxSize = GalleryConfig.getConfig().getMaxSizeMb();
        double total = 0;
        boolean needUpdate = false;
        for (int i = 0; i < photoList.size(); i++) {
            MediaItem photo = photoList.get(i);
            // Only selected items of media type 1001 count toward the total or the limit.
            if (photo.getMediaType() == 1001) {
                if (photo.isSelected()) {
                    // With maxSize 5 the limit is 5 * 1024 * 1024 = 5,242,880 bytes: a selected
                    // item of 6,000,000 is deselected and left out, while one of 3,000,000 is
                    // added to the total.
                    if (maxSize > 0 && photo.getSize() > maxSize * 1024 * 1024) {
                        photo.setSelected(false);
                        needUpdate = true;
                    } else {
                        total += photo.getSize();
                    }
                }
            }
        }
        //需要更新列表
        if (needUpdate) {
            // One toast reports the limit for the whole pass, however many items were deselected,
            // and the strip is refreshed to show the new selection.
            Toast.makeText(this, getString(R.string.remove_select_photo_over_limit, String.valueOf(maxSize)),
                    Toast.LENGTH_SHORT).show();
            thumbnailAdapter.notifyDataSetChanged();
        }
        return FileSizeFormatter.format(total);
    }
}
