/*
 * Hosts a chat input bar that switches among text, voice, emoticon and "more" panels, and swaps
 * its plus button for a send control while the field holds text. Focus changes and clicks all go
 * through updateView, which first undoes the current mode in leavingCurrentState and then shows
 * the new mode's views, with inputMode as the single state they share. Finished recordings and
 * several panel buttons are forwarded to the ChatMessageView given by setChatView, which those
 * send, photo, image and file buttons use without a null check. Video, IPC and "@" events go to an
 * optional ClickActionCallBack. The hosting Context must be an Activity, because clicks and
 * leaving text mode cast it.
 */
package com.dallalix.teldatro.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.contactorg.view.ChatMessageView;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The widget is its own TextWatcher, click listener and voice-finish listener, so every listener
 * registered in initView calls back into this instance.
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener, AudioTextView.onFinishListener {

    // 输入模式
    public enum InputMode {
        TEXT,
        VOICE,
        EMOTICON,
        MORE,
        VIDEO,
        NONE,
    }

    /**
     * Set once the emoticon grid has been built, so reopening the panel does not add a second copy
     * of the grid.
     */
    private boolean isEmoticonReady;

    // 聊天布局对线
    private ChatMessageView chatView;

    // 发送按钮和加号按钮
    private LinearLayout llSend, llvideo,llIpc;
    private ImageButton btnAdd, btnEmotion, btnVoice, btnKeyboard;
    // 文本输入框
    public RichEditText editText;

    // 面板布局
    private LinearLayout morePanel, textPanel, emoticonPanel;
    // 语音面板布局
    private AudioTextView voicePanel;
    // 是否显示了发送按钮
    private boolean isSendVisible;


    /**
     * Starts as NONE, so the first focus or click on any mode always counts as a change in
     * updateView.
     */
    private InputMode inputMode = InputMode.NONE;

    /**
     * The camera, audio and storage requests all share this request code.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    private ClickActionCallBack clickActionCallBack;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls in initView can find them; this must run before initView.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        this.initView();
    }

    private void initView() {
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        btnAdd = (ImageButton) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        llSend = (LinearLayout) findViewById(R.id.ll_send);
        llSend.setOnClickListener(this);

        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        btnEmotion = (ImageButton) findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);

        morePanel = (LinearLayout) findViewById(R.id.morePanel);
        LinearLayout btnPhoto = (LinearLayout) findViewById(R.id.btn_photo);
        btnPhoto.setOnClickListener(this);
        LinearLayout btnPic = (LinearLayout) findViewById(R.id.btn_image);
        btnPic.setOnClickListener(this);
        llIpc = (LinearLayout) findViewById(R.id.btn_ipc);
        llIpc.setOnClickListener(this);
        llvideo = (LinearLayout) findViewById(R.id.ll_video);
        llvideo.setOnClickListener(this);
        LinearLayout btnFile = (LinearLayout) findViewById(R.id.btn_file);
        btnFile.setOnClickListener(this);
        // isSendVisible is still false at this point, so this shows the plus button and hides the
        // send control until text arrives.
        setSendBtn();


        // 键盘，用于从语音输入切换过来
        btnKeyboard = (ImageButton) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);

        // 语音布局对象
        voicePanel = (AudioTextView) findViewById(R.id.voice_panel);
        voicePanel.setOnFinishListener(this);

        // 编辑框
        editText = (RichEditText) findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Tapping into the field while another panel is open switches to TEXT mode, which closes
        // that panel and raises the keyboard.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });

        // 输入以@结尾时通知选择@的人
        RxTextView.textChanges(editText)
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(new Predicate<CharSequence>() {
            @Override
            public boolean test(@NonNull CharSequence charSequence) throws Exception {
                return charSequence.toString().endsWith("@");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (clickActionCallBack != null) {
                    clickActionCallBack.doAtPeople();
                }
            }
        });


        // Recomputed from the current text, because the field may already hold text when the view
        // is built.
        isSendVisible = editText.getText().length() == 0 ? false : true;


        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);


        // Hidden from the start to match the initial NONE mode, since leavingCurrentState only
        // hides the panel of the mode being left.
        morePanel.setVisibility(View.GONE);

    }


    /**
     * 初始化builder
     *
     * @param mySpecialList
     */
    public void initBuilder(List<UserModel> mySpecialList) {
        // Registers the given users with the rich-text builder so they can be shown as @ mentions
        // in black; its jump listener does nothing, so the "@" prompt comes only from the
        // debounced stream in initView.
        new com.shuyu.textutillib.RichEditBuilder()
                .setEditText(editText)
                .setUserModels(mySpecialList)
                .setColorAtUser("#000000")
                .setEditTextAtUtilJumpListener(new com.shuyu.textutillib.listener.OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                    }

                    @Override
                    public void notifyTopic() {

                    }
                })
                .builder();
    }


    private void updateView(InputMode type) {
        // Returning early keeps a repeat request from hiding and then re-showing the same panel,
        // or from dropping and re-requesting the keyboard.
        if (type == this.inputMode) {
            return;
        }
        // Must run before inputMode is reassigned, because leavingCurrentState switches on the old
        // mode.
        leavingCurrentState();
        this.inputMode = type;

        // NONE and VIDEO have no case here, so moving to them only hides what the previous mode
        // had shown.
        switch (type) {
            case VOICE:
                voicePanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                btnVoice.setVisibility(View.GONE);
                btnKeyboard.setVisibility(View.VISIBLE);
                break;

            case MORE:
                morePanel.setVisibility(View.VISIBLE);
                break;

            case TEXT:
                // The keyboard is requested only when the field actually takes focus.
                if (editText.requestFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            case EMOTICON:
                // Builds the grid lazily on the first entry into emoticon mode.
                if (!isEmoticonReady) {
                    prepareEmoticon();
                }
                emoticonPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 离开某个特定模式
     */
    private void leavingCurrentState() {
        // Each case reverses exactly what the matching case in updateView shows.
        switch (inputMode) {
            case VOICE:
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnKeyboard.setVisibility(View.GONE);
                break;

            case EMOTICON:
                emoticonPanel.setVisibility(View.GONE);
                break;

            case MORE:
                morePanel.setVisibility(View.GONE);
                break;

            // Hides the soft keyboard via the window token of the currently focused view (or of
            // this view when nothing has focus), then drops focus from the input.
            case TEXT:
                View viewp = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(viewp != null ? viewp.getWindowToken() : getWindowToken(), 0);
                editText.clearFocus();
                break;
        }
    }

    public void setChatView(ChatMessageView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * *
     * 当EditView变化的时候更新Button的状态
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A null or empty sequence counts as no text, so the plus button comes back once the field
        // is cleared.
        isSendVisible = (s == null || s.length() <= 0) ? false : true;
        setSendBtn();
        if (isSendVisible) {
        }
    }

    /**
     * 加载表情面板
     */
    private void prepareEmoticon() {

        if (emoticonPanel == null) {
            return;
        }

        // Builds 5 rows of 7 cells from assets numbered 0 to 34, with each row and cell given an
        // equal weight of 1.
        for (int row = 0; row < 5; row++) {

            LinearLayout hLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
            hLayout.setLayoutParams(llParam);
            for (int column = 0; column < 7; column++) {

                try {
                    AssetManager am = getContext().getAssets();
                    // For example, row 2 and column 3 give index 17, which opens
                    // "emoticon/17.gif".
                    final int index = row * 7 + column;
                    String fileName = String.format("emoticon/%d.gif", index);
                    InputStream is = am.open(fileName);

                    Bitmap bmp = BitmapFactory.decodeStream(is);

                    Matrix matrix = new Matrix();
                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    // Scales both sides by 3.5, so a 20x20 image becomes 70x70.
                    matrix.postScale(3.5f, 3.5f); //长和宽放大缩小的比例
                    final Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(resizeBmp);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
                    imageView.setLayoutParams(param);
                    hLayout.addView(imageView);
                    imageView.setOnClickListener(new OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            // Appends the index as decimal text, with the image span covering all
                            // of its characters. Index 17 adds the two characters "17" shown as
                            // one picture, so getText returns the digits.
                            String str = String.valueOf(index);
                            SpannableString string = new SpannableString(String.valueOf(index));
                            ImageSpan span = new ImageSpan(getContext(), resizeBmp, ImageSpan.ALIGN_BASELINE);
                            string.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editText.append(string);
                        }

                    });
                    // An asset that fails to open throws before it is added, so that cell is
                    // skipped and its row just holds fewer images.
                    is.close();

                } catch (IOException e) {
                }
            }
            emoticonPanel.addView(hLayout);
        }

        // Marked ready even if some assets were missing, so the grid is not rebuilt on later
        // opens.
        isEmoticonReady = true;
    }

    @Override
    public void onClick(View v) {
        // Relies on the Context being an Activity; the null checks below guard only a null
        // context.
        Activity activity = (Activity) getContext();
        int id = v.getId();
        if (id == R.id.ll_send){
            chatView.clearMessages();
        }else if (id == R.id.btn_add) {
            // Toggles: a second tap on the plus button goes back to TEXT mode and its keyboard.
            updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        } else if (id == R.id.btn_photo) {
            // Each request method returns false while it is showing the permission prompt, so the
            // action is skipped and the user must tap again after granting.
            if (activity != null && requestCamera(activity)) {
                chatView.onMessageSending();
            }
        } else if (id == R.id.btn_image) {
            if (activity != null && requestStorage(activity)) {
                chatView.onMessageRead();
            }
        } else if (id == R.id.btn_voice) {
            if (activity != null && requestAudio(activity)) {
                updateView(InputMode.VOICE);
            }
        } else if (id == R.id.btn_keyboard) {
            updateView(InputMode.TEXT);
        } else if (id == R.id.ll_video) {
            if (this.clickActionCallBack != null){
                this.clickActionCallBack.doRecordVideo();
            }
        } else if (id == R.id.btnEmoticon) {
            // Toggles in the same way as the plus button, returning to TEXT on a second tap.
            updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        } else if (id == R.id.btn_file) {
            chatView.showTyping();
        } else if (id == R.id.btn_ipc){
            if (this.clickActionCallBack != null){
                this.clickActionCallBack.doIpc();
            }
        }
    }


    public Editable getText() {
        return editText.getText();
    }


    public void setText(String text) {
        editText.setText(text);
    }


    /**
     * 切换输入模式
     *
     * @param mode
     */
    public void setInputMode(InputMode mode) {
        // Lets the host switch modes from outside, going through the same leave-then-enter steps
        // as clicks.
        updateView(mode);
    }


    /**
     * 完成录音
     *
     * @param path
     */
    @Override
    public void finishRecord(final String path, final long time) {
        // Drops the recording silently when no chat view has been set.
        if (chatView != null) {
            chatView.onTimeUpdate(path, time);
        }
    }


    private boolean requestVideo(Activity activity) {
        if (afterM()) {
            // Collects every missing permission, so a single prompt asks for camera and microphone
            // together.
            final List<String> permissionsList = new ArrayList<String>();

            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { //相机
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {//录音
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionsList.size() != 0) {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        100);

                return false;
            } else {

                if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            100);

                    return false;
                }
            }
        }
        return true;

    }


    /**
     * Returns true right away below API 23 or when the camera permission is already granted.
     */
    private boolean requestCamera(Activity activity) {
        if (afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);

                return false;
            }
        }
        return true;

    }

    /**
     * 申请录音权限
     *
     * @param activity
     * @return
     */
    private boolean requestAudio(Activity activity) {
        if (afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS);

                return false;
            }
        }

        return true;
    }


    private boolean requestStorage(Activity activity) {
        if (afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);

                return false;
            }
        }
        return true;
    }


    /**
     * Runtime permission checks exist only from API 23, so older devices skip them and proceed.
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    public void restore() {
        // NONE has no entry case, so this only closes the current panel, or hides the keyboard and
        // clears focus when leaving text mode.
        updateView(InputMode.NONE);
    }

    public void setIpcVisible( int visible){
        // Expects a View visibility constant such as VISIBLE or GONE.
        this.llIpc.setVisibility(visible);
    }

    /**
     * *
     * 设置ChatOuput是否应该显示发送按钮
     */
    private void setSendBtn() {
        //有文本时显示发送按钮，否则显示加号按钮
        if (isSendVisible){
            // The plus button and the send control always show the opposite of each other,
            // depending on isSendVisible.
            btnAdd.setVisibility(GONE);
            llSend.setVisibility(VISIBLE);
        }else {
            btnAdd.setVisibility(VISIBLE);
            llSend.setVisibility(GONE);
        }
    }

    /**
     * Receives the actions this widget does not handle itself: the "@" prompt, video recording and
     * IPC.
     */
    public interface ClickActionCallBack{
        void doAtPeople();
        void doRecordVideo();
        void doIpc();
    }

    public void setClickActionCallBack(ClickActionCallBack clickActionCallBack) {
        this.clickActionCallBack = clickActionCallBack;
    }
}
