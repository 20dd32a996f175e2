/*
 * Lets the user draw a signature, store it as a PNG and return it to whoever opened the screen.
 * Clear wipes the TuyaView. Save renders the drawing to a bitmap and writes it to a timestamped
 * file in the app's "sign" files directory. Only when that succeeds does it post a
 * SignEventMessage with the intent's "type" and the file path, then finish. A failed save shows a
 * toast and keeps the screen open so the user can try again.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.drawer.TuyaView;
import com.dallalix.teldatro.module.cruiseshop.event.SignEventMessage;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.network.NetworkResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature pad of the patrol result (TakeNameDialogFragment): the drawn signature is saved as a
 * png and handed back in a SignEventMessage with the caller's "type" (INTENT_FROM_NORMAL for the
 * shop manager, INTENT_FROM_OTHER for the patroller).
 */
public class SignNameActivity extends ToolbarActivity {

    private TuyaView signView;
    private Button clearButton;
    private Button saveButton;
    /**
     * Copied unchanged into the result message; null when the caller sent no "type" extra.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_name;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.sign_name_title);
        type = getIntent().getStringExtra("type");
        signView = (TuyaView) findViewById(R.id.sign_name_tuya);
        clearButton = (Button) findViewById(R.id.sign_name_clear_btn);
        saveButton = (Button) findViewById(R.id.sign_name_save_btn);
    }

    @Override
    protected void initEvents() {
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_name_clear_btn:
                signView.clear();
                break;
            case R.id.sign_name_save_btn:
                String path = saveSignature();
                if (path == null) {
                    ToastUtils.showToast(this, getString(R.string.sign_name_save_failed));
                    return;
                }
                SignEventMessage message = new SignEventMessage();
                message.setType(type);
                message.setPath(path);
                // The message is posted as a plain event before finish(), so only subscribers
                // registered at that moment receive it.
                EventBus.getDefault().post(message);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the PNG's absolute path, or null when the view yields no bitmap or the write throws;
     * PNG is lossless, so the quality argument of 100 has no effect.
     */
    private String saveSignature() {
        Bitmap bitmap = signView.getResultBitmap();
        if (bitmap == null) {
            return null;
        }
        File dir = getExternalFilesDir("sign");
        // Without shared storage getExternalFilesDir gives null, and the internal files directory
        // takes its place.
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, after the return value is already chosen; a
            // failing close is ignored and does not change that value.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
