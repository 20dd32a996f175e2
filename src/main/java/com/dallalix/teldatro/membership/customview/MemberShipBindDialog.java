/*
 * Shows a dialog in which the user picks a verification type from tabs and types the matching
 * information. Submitting checks that the text is not blank, hides the keyboard, and hands the
 * text and the 1-based tab position to the OnItemSelectedListener. It then locks the input and
 * shows busy progress on the button. The caller ends that state through finishSubmit. Text typed
 * under each tab is kept in tabInputs and restored when that tab is shown again.
 */
package com.dallalix.teldatro.membership.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.membership.listener.OnItemSelectedListener;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberShipBindDialog extends Dialog implements DialogInterface.OnDismissListener
{
	
	@Bind(R.id.bind_dialog_tablayout)
	TabLayout bindDialogTablayout;
	
	@Bind(R.id.bind_information_text)
	EditText bindInformationText;
	
	@Bind(R.id.bind_dialog_submit)
	ThemeColorActionProcessButton bindDialogSubmit;
	
	public static final int colorAlpha75Black = R.color.color_alpha_75_black;
	
	public static final int colorAlpha70Black = R.color.color_alpha_70_black;
	
	public static final int colorAlpha65White = R.color.color_alpha_65_white;
	
	private Context context;
	
	private OnItemSelectedListener listener;
	
	private View dialogView;
	
	private LayoutInflater inflater;
	
	/**
	 * Tab titles and hints are read from two string arrays in setupTabs; hints are looked up by
	 * tab position, so the hint array needs an entry for every tab.
	 */
	private String[] verifyTypes = {};
	
	private String[] verifyHints = {};
	
	/**
	 * Holds the saved text for each tab, indexed by tab position; setupTabs creates two empty
	 * slots.
	 */
	private List< String > tabInputs = new ArrayList<>();
	
	/**
	 * These are the progress values passed to the submit button: 0 when idle, 1 while a submission
	 * is pending.
	 */
	private static final int STATE_IDLE = 0;
	
	private static final int STATE_BUSY = 1;
	
	
	public MemberShipBindDialog( @NonNull Context context , int themeResId )
	{
		super( context , themeResId );
	}
	

	protected MemberShipBindDialog( @NonNull Context context , boolean cancelable , @Nullable OnCancelListener cancelListener )
	{
		super( context , cancelable , cancelListener );
	}
	

	/**
	 * Only this constructor stores the context and listener and calls initView; the other two
	 * constructors leave the bound fields null.
	 */
	public MemberShipBindDialog( @NonNull Context context , OnItemSelectedListener listener )
	{
		super( context );
		this.context = context;
		this.inflater = LayoutInflater.from( context );
		this.listener = listener;
		// With the dialog as its own dismiss listener, every dismissal hides the keyboard,
		// including a cancel caused by an outside touch.
		setOnDismissListener( this );
		initView();
	}
	

	private void initView()
	{
		dialogView = View.inflate( context , R.layout.item_bind_verify_dialog , null );
		// Views are bound from dialogView before setContentView; setupTabs and the keyboard timer
		// both rely on these bound fields.
		ButterKnife.bind( this, dialogView );
		setContentView( dialogView );
		setupTabs();
		scheduleShowKeyboard();
		setCanceledOnTouchOutside( true );
	}
	

	private void scheduleShowKeyboard()
	{
		// The TimerTask runs once, 300 ms later, on the Timer's own thread, and asks the input
		// method to show the keyboard for the information field.
		new Timer().schedule( new TimerTask()
		{
			
			@Override
			public void run()
			{
				InputMethodManager imm = ( InputMethodManager ) bindInformationText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
				imm.showSoftInput( bindInformationText , 0 );
			}
		} , 300 );
	}
	

	@OnClick(R.id.bind_dialog_submit)
	public void onViewClicked()
	{
		if( validateInput() )
		{
			InputMethodManager imm = ( InputMethodManager ) this.bindInformationText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( bindInformationText.getWindowToken() , 0 );
			// Tab positions are zero-based, so the type passed on is 1-based: the second tab sends
			// 2.
			listener.onItemSelected( bindInformationText.getText().toString() , bindDialogTablayout.getSelectedTabPosition() + 1 );
			// Both controls stay disabled until finishSubmit re-enables them.
			bindDialogSubmit.setEnabled( false );
			bindInformationText.setEnabled( false );
			bindDialogSubmit.setMode( ThemeColorActionProcessButton.ProgressMode.ENDLESS );
			bindDialogSubmit.setProgress( STATE_BUSY );
		}
	}
	

	private boolean validateInput()
	{
		if( StringUtils.isBlank( bindInformationText.getText().toString() ) )
		{
			ToastUtils.showToast( context , context.getString( R.string.membership_enter_correct_information ) );
			return false;
		}
		return true;
	}
	

	private void setupTabs()
	{
		// one saved input per verification tab
		tabInputs.add( "" );
		tabInputs.add( "" );
		
		verifyTypes = context.getResources().getStringArray( R.array.membership_verify_list );
		
		verifyHints = context.getResources().getStringArray( R.array.membership_verify_hint_list );
		
		for( String type : verifyTypes )
		{
			bindDialogTablayout.addTab( bindDialogTablayout.newTab().setText( type ) );
		}
		
		bindDialogTablayout.setTabTextColors( context.getResources().getColor( R.color.darkgrey ) , context.getResources().getColor( R.color.main_text_yellow_color ) );
		
		bindDialogTablayout.setSelectedTabIndicatorColor( context.getResources().getColor( R.color.main_text_yellow_color ) );
		
		// The tabs are added before this listener is registered, so the automatic selection of the
		// first tab when it is added never reaches the listener.
		bindDialogTablayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener()
		{
			
			@Override
			public void onTabSelected( TabLayout.Tab tab )
			{
				bindInformationText.setHint( verifyHints[ tab.getPosition() ] );
				if( StringUtils.isBlank( tabInputs.get( tab.getPosition() ) ) )
				{
					bindInformationText.setText( "" );
				}
				else
				{
					bindInformationText.setText( tabInputs.get( tab.getPosition() ) );
				}
			}
			
			
			@Override
			public void onTabUnselected( TabLayout.Tab tab )
			{
				// TabLayout reports the old tab's unselection before the new tab's selection, so
				// the current text is saved here before onTabSelected overwrites the field.
				tabInputs.set( tab.getPosition() , bindInformationText.getText().toString() );
			}
			
			
			@Override
			public void onTabReselected( TabLayout.Tab tab )
			{
				
			}
		} );
	}
	

	/**
	 * The owner calls this once the submission finishes: true dismisses the dialog, and false
	 * re-enables the input and the button and returns the progress to idle so the user can try
	 * again.
	 */
	public void finishSubmit(boolean hasJoinMemberShip)
	{
		if( hasJoinMemberShip )
		{
			dismiss();
		}
		else
		{
			bindDialogSubmit.setEnabled( true );
			bindInformationText.setEnabled( true );
			bindDialogSubmit.setMode( ThemeColorActionProcessButton.ProgressMode.ENDLESS );
			bindDialogSubmit.setProgress( STATE_IDLE );
		}
		
	}
	

	@Override
	public void onDismiss( DialogInterface dialog )
	{
		InputMethodManager imm = ( InputMethodManager ) this.bindInformationText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( bindInformationText.getWindowToken() , 0 );
		
	}
}
