/*
 * Lets the user type a device MAC address by hand and passes it on to DeviceEnterModeActivity. The
 * register button is enabled only while the trimmed text is non-empty. A click checks the format
 * with PhoneValidator.isMacAddress before building the bundle, which also carries the scan target
 * and root id from the launching intent. The soft keyboard opens on resume and closes on pause,
 * and the screen finishes when an "ADD" DeviceActionHolder event arrives.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.util.PhoneValidator;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualRegisterActivity extends BaseMvpActivity
{
   /**
    * Page name that pairs the MobclickAgent onPageStart and onPageEnd calls.
    */
   public static final String TAG = "ManualRegisterActivity";
   
   @ViewInject(R.id.manual_register_btn)
   private Button registerButton;
   
   @ViewInject(R.id.manual_register_edit)
   private XEditText macEdit;
   
   /**
    * Last trimmed text of the edit box; null until the first edit.
    */
   private String macAddress = null;
   /**
    * This field and rootId are read from the launching intent in onCreate and forwarded unchanged;
    * both stay null when the intent has no extras.
    */
   private String scanTarget = null;
   private String rootId = null;
   
   @Override
   protected int getLayoutId()
   {
      return R.layout.activity_manual_register;
   }
   
   @Override
   public boolean showTitle()
   {
      return true;
   }
   
   @Override
   public boolean useEventBus()
   {
      return true;
   }
   
   @Override
   public void initData()
   {
   }
   
   @Override
   protected void initListeners()
   {
      macEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener()
      {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
         }
         
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
         }
         
         @Override
         public void afterTextChanged(Editable s)
         {
            // Because the text is trimmed, input made only of spaces counts as empty and keeps the
            // button disabled.
            macAddress = s.toString().trim();
            
            if (!TextUtils.isEmpty(macAddress))
            {
               registerButton.setEnabled(true);
            }
            else
            {
               registerButton.setEnabled(false);
            }
         }
      });
      
      registerButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // An enabled button only means the text is non-empty, so the format is checked here;
            // invalid input shows a toast and stays on this screen.
            if (PhoneValidator.isMacAddress(macAddress))
            {
               final Bundle bundle = new Bundle();
               bundle.putString("INTENT_TAG_MAC", macAddress);
               bundle.putString("SCAN_INTENT_TAG_TO", scanTarget);
               bundle.putString("INTENT_ROOT_ID_TAG", rootId);
               startActivityWithBundle(DeviceEnterModeActivity.class, bundle);
            }
            else
            {
               ToastUtils.showToast(ManualRegisterActivity.this, getString(R.string.enter_the_correct_mac_address));
            }
         }
      });
   }
   
   @Override
   protected void initViews()
   {
      setTitle(R.string.btn_manage_dev);
      
      // Starts disabled because the edit box is empty at first.
      registerButton.setEnabled(false);
   }
   
   @Override
   protected void onResume()
   {
      super.onResume();
      
      MobclickAgent.onPageStart(TAG);
      
      // Focus is requested now, and the keyboard is opened 200 ms later through the handler.
      macEdit.getXEditText().requestFocus();
      handler.postDelayed(new Runnable()
      {
         @Override
         public void run()
         {
            ToastUtils.showSoftKeyboard(ManualRegisterActivity.this, macEdit.getXEditText());
         }
         
      }, 200);
   }
   
   @Override
   protected void onPause()
   {
      super.onPause();
      
      MobclickAgent.onPageEnd(TAG);
      
      // Guarded in case the injected field was never set.
      if (macEdit != null)
      {
         ToastUtils.hideSoftKeyboard(ManualRegisterActivity.this, macEdit.getXEditText());
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      // The extras are read before super.onCreate, so both fields already hold their values when
      // that call runs.
      final Bundle b = getIntent().getExtras();
      if (b != null)
      {
         scanTarget = b.getString("SCAN_INTENT_TAG_TO");
         rootId = b.getString("INTENT_ROOT_ID_TAG");
      }
      super.onCreate(savedInstanceState);
   }
   
   @Override
   protected void dispatchMessage(Message msg)
   {
   }
   
   @Override
   protected void onDestroy()
   {
      super.onDestroy();
   }
   
   @Override
   public void onClick(View v)
   {
   }
   
   /**
    * Closes this screen when a DeviceActionHolder with action "ADD" is posted on the event bus.
    * Other actions are ignored.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(DeviceActionHolder holder)
   {
      if (holder != null)
      {
         if (holder.getAction().equals("ADD"))
         {
            finish();
         }
      }
   }
   
   @Override
   public void onNetworkError(NetworkResponse.NetworkError networkError)
   {
   }
   
}
