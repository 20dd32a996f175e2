/*
 * A DialogFragment that shows one sales ticket: shop, number, time, goods rows, payment rows and
 * totals. It can also step to the neighbouring ticket or ask for its video. setData reads the
 * ticket, an optional list and index, and the dialog mode from the arguments bundle; it runs both
 * in onCreateDialog and in onCreateView. onCreateView inflates the layout and binds the views.
 * onViewCreated then fills them (initInformation, initGoodsView, initPaymentView) and wires the
 * buttons (addEvent). The next, previous and play buttons hand the user's choice to the
 * TicketSelectListener set through setCallback, then dismiss.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.TicketSelectListener;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.model.IposGoods;
import com.dallalix.teldatro.model.IposPayment;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoods;
import com.dallalix.teldatro.model.TicketModel;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小票详情
 */

public class TicketInfoDialog extends DialogFragment
{
	
	/**
	 * Dialog modes read from "INTENT_TYPE", which falls back to NORMAL. FLV hides the play icon,
	 * always shows previous and next, and sends a step of +1 or -1 to the callback instead of a
	 * list position.
	 */
	public static final int TICKET_DIALOG_NORMAL = 1001;
	public static final int TICKET_DIALOG_FLV = 1002;
	
	@Bind(R.id.ticket_detail_deptname)
	TextView mDeptName;
	
	@Bind(R.id.ticket_detail_close)
	ImageView mClose;
	
	@Bind(R.id.ticket_detail_number)
	TextView mTicketNum;
	
	@Bind(R.id.ticket_detail_time)
	TextView mTicketTime;
	
	@Bind(R.id.ticket_detail_cashier)
	TextView mCashier;
	
	@Bind(R.id.ticket_detail_exectuer)
	TextView mExecuter;
	
	@Bind(R.id.ticket_detail_machine)
	TextView mMachine;
	
	@Bind(R.id.ticket_detail_product_layout)
	LinearLayout mProductLayout;
	
	@Bind(R.id.ticket_detail_total_number)
	TextView mTotalNumber;
	
	@Bind(R.id.ticket_detail_total_sales)
	TextView mTotalSales;
	
	@Bind(R.id.ticket_detail_discount_sales)
	TextView mDiscount;
	
	@Bind(R.id.ticket_detail_payment_received)
	TextView mReceived;
	
	@Bind(R.id.ticket_detail_paid)
	TextView mPaid;
	
	@Bind(R.id.ticket_detail_payment_layout)
	LinearLayout mPaymentLayout;
	
	@Bind(R.id.ticket_detail_next)
	TextView mNext;

	@Bind(R.id.ticket_detail_previous)
	TextView mPrevious;
	
	@Bind(R.id.ticket_detail_play)
	LinearLayout mPlay;

	@Bind(R.id.ticket_detail_play_btn)
	ImageView mPlayBtn;

	@Bind(R.id.ticket_detail_product_header)
	LinearLayout mProductHeader;
	
	@Bind(R.id.ticket_detail_ticket_product_header)
	LinearLayout mTicketHeader;

	@Bind(R.id.ticket_detail_pos_info_layout)
	LinearLayout mPosInfoLayout;

	@Bind(R.id.ticket_detail_handle_layout)
	LinearLayout mHandle;

	@Bind(R.id.ticket_detail_executer_layout)
	LinearLayout mExecuterLayout;
	
	@Bind(R.id.ticket_detail_cashier_layout)
	LinearLayout mCashierLayout;
	
	@Bind(R.id.ticket_detail_machine_layout)
	LinearLayout mMachineLayout;
	
	/**
	 * Receives the navigation and play choices; if it was never set, the taps throw inside their
	 * try blocks and the dialog stays open.
	 */
	private TicketSelectListener callback;
	
	/**
	 * When this is non-null the dialog is in single-ticket mode, and this ticket is shown instead
	 * of any list entry.
	 */
	private TicketModel singleModel;
	
	private List<TicketModel> ticketModels = new ArrayList<TicketModel>();
	
	private int dialogType;
	
	/**
	 * Position of the shown ticket in ticketModels. setData overwrites it from "id", and
	 * Bundle.getInt gives 0 when that key is missing.
	 */
	private int currentIndex  = -1;
	
	private boolean isSingle = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState)
	{
		View view =  inflater.inflate(R.layout.dialog_ticket_detail, container);
		// Done here because DialogFragment places the returned view into the dialog window only
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Binding must happen before onViewCreated, because initInformation and addEvent use the
		// bound fields.
		ButterKnife.bind(this,view);
		setData();
		return view;
	}
    
	
	public TicketSelectListener getCallback()
	{
		return callback;
	}

	public void setCallback(TicketSelectListener callback)
	{
		this.callback = callback;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		int width = 0;
		// For example, a 1080 px wide screen gives (int)(1080 * 0.85) = 918 px for the dialog.
		width = ScreenUtils.getScreenWidth(getActivity());
		// 设置dialog宽度
		params.width = (int) (width*0.85);
		window.setAttributes(params);
		// The zero dim amount is written into the same attributes object that was already passed
		// to setAttributes just above.
		if(dialogType==TICKET_DIALOG_FLV)
		{
			params.dimAmount=0f;
		}
		//设置背景透明
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initInformation sets the visibility of next and previous first; addEvent then attaches
		// listeners whether those buttons are visible or not.
		initInformation();
		addEvent();
	}
	
	private void addEvent()
	{
		
		mNext.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// FLV passes (mode, current index, +1) and leaves the listener to find the
					// next ticket. Normal mode passes the current ticket's type, the new index and
					// the next ticket's id; for example, index 2 in a list of 5 sends (type of
					// item 2, 3, id of item 3). Any exception skips dismiss, so the dialog stays
					// up.
					if(dialogType==TicketInfoDialog.TICKET_DIALOG_FLV)
					{
						callback.onTicketSelectRange(dialogType,currentIndex, 1);
					}else {
						callback.onTicketSelectRange(ticketModels.get(currentIndex).getType(), currentIndex + 1, ticketModels.get(currentIndex + 1).getId());
					}
					dismiss();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		mPrevious.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// Mirrors next: FLV sends a step of -1, and normal mode sends index
					// currentIndex - 1 with that ticket's id.
					if(dialogType==TicketInfoDialog.TICKET_DIALOG_FLV)
					{
						callback.onTicketSelectRange(dialogType,currentIndex, -1);
					}else {
						callback.onTicketSelectRange(ticketModels.get(currentIndex).getType(), currentIndex - 1, ticketModels.get(currentIndex - 1).getId());
					}
					dismiss();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		mPlay.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// Reads from ticketModels at currentIndex even when the dialog was opened with
					// singleModel.
					callback.onTicketSelected(ticketModels.get(currentIndex));
					dismiss();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		mClose.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	
	/**
	 * 初始化小票信息
	 */
	private void initInformation()
	{
        try
        {
            //单条小票不显示前进后退
            if (isSingle) {
                mHandle.setVisibility(View.GONE);
            } else {
                mPrevious.setVisibility(currentIndex ==  0 ? View.INVISIBLE : View.VISIBLE);
                mNext.setVisibility(currentIndex == ticketModels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }

            TicketModel model = isSingle ? singleModel : ticketModels.get(currentIndex);

            if (model != null) {

                mDeptName.setText(model.getShopName());
                mTicketNum.setText(model.getTicketNumber());
                mTicketTime.setText(model.getTicketTime());

                initGoodsView(model);

                // initPaymentView adds rows only for type 0, so for other types this call leaves
                // the payment container unchanged.
                if (model.hasPayment()) {
                    initPaymentView(model);
                }

                //POS 机类型
                if (model.getType() == 0)
                {
                    mPosInfoLayout.setVisibility(View.VISIBLE);
                    mCashierLayout.setVisibility(View.VISIBLE);
                    mMachineLayout.setVisibility(View.GONE);
                    mExecuterLayout.setVisibility(View.GONE);
                    mCashier.setText(model.getCashierName());
                    mTotalNumber.setText(getString(R.string.ticket_order_total_number, "" + ((IposTicket) model.getTicket().get(0)).getGoodsQuantity()));
                    Double saleTotal = ((IposTicket) model.getTicket().get(0)).getGuidePrice();
                    Double received = ((IposTicket) model.getTicket().get(0)).getPrice();
                    mTotalSales.setText(getString(R.string.ticket_order_sales, saleTotal != null ? "" + saleTotal : getString(R.string.nothing)));
                    // The discount is the guide price minus the received price, with at most two
                    // decimals. For example, 100.0 - 87.5 shows "12.5"; if either price is null,
                    // "0" is shown.
                    if(received != null && saleTotal != null) {
                        DecimalFormat format = new DecimalFormat("#.##");
                        mDiscount.setText(getString(R.string.ticket_order_payment_sales_discount, format.format(saleTotal - received)));
                    }else {
                        mDiscount.setText(getString(R.string.ticket_order_payment_sales_discount, "0"));
                    }
                    mReceived.setText(getString(R.string.ticket_order_payment_sales_received, received != null ? received + " " : ""));
                    mPaid.setText(getActivity().getResources().getString(R.string.ticket_order_paid, "" + model.getPaid()));

                //其他类型
                } else {
                    mMachineLayout.setVisibility(View.VISIBLE);
                    mCashierLayout.setVisibility(View.GONE);
                    mExecuterLayout.setVisibility(View.VISIBLE);
                    mMachine.setText(model.getEquitmentId());
                    mExecuter.setText(model.getCashierName());
                    // For non-POS tickets, mPaid shows the total count formatted with the
                    // total-number string, not an amount paid.
                    mPaid.setText(getActivity().getResources().getString(R.string.ticket_order_total_number, "" + model.getTotalCount()));
                    mPosInfoLayout.setVisibility(View.GONE);
                }
                //弹出框种类  ---根据dialogType
                switch (dialogType)
                {
                    case TICKET_DIALOG_FLV:
                        mPlayBtn.setVisibility(View.INVISIBLE);
                        mPrevious.setVisibility(View.VISIBLE);
                        mNext.setVisibility(View.VISIBLE);
                        break;
                    case TICKET_DIALOG_NORMAL:
                        mPlayBtn.setVisibility(View.VISIBLE);
                        // A ticket with a video id gets the active player icon, and one without
                        // gets the dimmed variant.
                        if (model.getVideoId() != null) {
                            mPlayBtn.setImageResource(R.drawable.xpdj_icon_player);
                        } else {
                            mPlayBtn.setImageResource(R.drawable.xpdj_icon_player_d);
                        }
                        break;
                }

                // The payment block follows the POS info block, which is visible only for type 0
                // tickets.
                mPaymentLayout.setVisibility(mPosInfoLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            }
		}
        catch (Exception e)
        {
        	// One toast covers every failure in this method; the fields filled before the failure
        	// keep their values.
        	ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.get_data_exception));
		} 
	}
	
	/**
	 * 小票商品
	 * @param model
	 */
	private void initGoodsView(TicketModel model)
	{
		// Type 0 fills rows from getPosGoods() under the product header, and type 1 from
		// getTicketGoods() under the ticket header. removeAllViews clears earlier rows first so
		// they do not pile up. An empty or missing list hides the row container, and other types
		// change nothing.
		int type = model.getType();
		switch (type)
		{
			case 0:
				/*****************[POS机报表:]**********************************/
				if(!CollectionUtils.isEmpty(model.getPosGoods()))
				{
					mProductHeader.setVisibility(View.VISIBLE);
					mProductLayout.setVisibility(View.VISIBLE);
					mProductLayout.removeAllViews();
					mTicketHeader.setVisibility(View.GONE);
					for (IposGoods good : model.getPosGoods())
					{
						TicketProductView productView = new TicketProductView(getActivity(), good);
						mProductLayout.addView(productView);
					}
				}else {
					mProductLayout.setVisibility(View.GONE);
				}
				break;
			case 1:
				/************[小票商品报表:]*****************/
				if(!CollectionUtils.isEmpty(model.getTicketGoods()))
				{
					mTicketHeader.setVisibility(View.VISIBLE);
					mProductLayout.setVisibility(View.VISIBLE);
					mProductLayout.removeAllViews();
					mProductHeader.setVisibility(View.GONE);
					for (ListNumberGoods goods : model.getTicketGoods())
					{
						TicketItemView itemView = new TicketItemView(getActivity(), goods);
						mProductLayout.addView(itemView);
					}
				}else {	
					mProductLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
		}
	}
	
	
	/**
	 * 小票支付信息
	 * @param model
	 */
	private void initPaymentView(TicketModel model)
	{
		// Only POS tickets get payment rows. The container is cleared first, and a null
		// getPosPayment() list throws into the catch in initInformation.
		if(model.getType() == 0)
		{
			mPaymentLayout.removeAllViews();
			for (IposPayment payment : model.getPosPayment())
			{
				TicketPaymentView paymentView = new TicketPaymentView(getActivity(), payment);
				mPaymentLayout.addView(paymentView);
			}	
		}
	}

	/**
	 * 设置接收的信息
     */
	public void setData()
	{
		// Requires setArguments before showing; a null bundle throws here. The "list" value is
		// cast to List<TicketModel> without checking its element type.
		singleModel = (TicketModel) this.getArguments().getSerializable("DATA");
		ticketModels  =  (List<TicketModel>) this.getArguments().getSerializable("list");
		dialogType = this.getArguments().getInt("INTENT_TYPE",TICKET_DIALOG_NORMAL);
		currentIndex = this.getArguments().getInt("id");
		// Dismisses only when there is no list, "id" was explicitly -1 and there is no single
		// ticket; any one of them is enough to go on.
		if (CollectionUtils.isEmpty(ticketModels) && currentIndex == -1 && singleModel == null)
		{
			dismiss();
		}
		// A single ticket wins over the list, and initInformation hides the navigation bar for it.
		isSingle = singleModel != null;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// onCreateDialog runs before onCreateView and onStart, so dialogType is already known when
		// onStart sizes the window.
		setData();
		return super.onCreateDialog(savedInstanceState);
	}
}
