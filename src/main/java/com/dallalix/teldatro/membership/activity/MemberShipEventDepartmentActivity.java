/*
 * Lets the user tick departments from a list the caller passes in, then returns the ticked ones as
 * the activity result. loadData reads the full list and the current selection from the intent,
 * puts a synthetic "all" row in front, and requestImSign hands the list to a ListView adapter. Row
 * clicks change selectedDepartments and the shared allSelected flag, redraw rows and update the
 * commit menu item's count. Tapping commit sends selectedDepartments back with RESULT_OK.
 */
package com.dallalix.teldatro.membership.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.DepartmentModel;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberShipEventDepartmentActivity extends ToolbarActivity{

	// Id of the synthetic "all" entry inserted at the top of the list
	private static final int ALL_ITEM_ID = 276;
	@Bind(R.id.membership_event_department_list)
	ListView mListView;
	
	private ViewHolderListAdapter<DepartmentModel> departmentAdapter;
	
	/**
	 * After loadData this holds the synthetic "all" entry at index 0, followed by the real
	 * departments, so its size is one more than the real count.
	 */
	private List<DepartmentModel> departments = new ArrayList<DepartmentModel>();
	/**
	 * Holds the departments currently ticked. Membership is tested with indexOf and remove, so it
	 * depends on DepartmentModel's equals.
	 */
	private List<DepartmentModel> selectedDepartments = new ArrayList<DepartmentModel>();
	private List<DepartmentModel> pendingDepartments = new ArrayList<DepartmentModel>();
	
	private MenuItem commitMenuItem;
	/**
	 * While true, every row is drawn checked, the "all" row included, whatever selectedDepartments
	 * holds.
	 */
	private boolean allSelected = false; 
	@Override
	public void onClick(View v) {}
	
	@Override
	protected void initEvents() {}
	
	@Override
	protected void loadData() {
		departments = (List<DepartmentModel>) getIntent().getSerializableExtra("RESULT_DATA");
		selectedDepartments=(List<DepartmentModel>) getIntent().getSerializableExtra("SELECTED_TAGS");
		if(departments==null){
			finish();
			return;
		}
		// Compared before the "all" entry is inserted, so equal sizes mean as many departments
		// arrived selected as exist; for example, 3 departments with 3 selected gives true.
		allSelected = !CollectionUtils.isEmpty(selectedDepartments) && selectedDepartments.size() == departments.size();
		DepartmentModel all = new DepartmentModel();
		all.setName(getResources().getString(R.string.all));
		all.setId(ALL_ITEM_ID);
		// Inserted at index 0 so the select-all branch can drop it with remove(0).
		departments.add(0, all);
		enableSlideBack(true);
		requestImSign();
		setTitle(getResources().getString(R.string.membership_department_list_title));
	}

	private void requestImSign(){
		departmentAdapter = new ViewHolderListAdapter<DepartmentModel>(new ViewHolderFactory<DepartmentModel>() {
			
			@Override
			public ViewHolder<DepartmentModel> createViewHolder() {
				
				return new ViewHolder() {
					@ViewInject(R.id.membership_department_name)
					TextView nameView;
					@ViewInject(R.id.membership_department_check)
					ImageView checkView;
					@ViewInject(R.id.membership_department_container)
					LinearLayout containerView;
					@Override
					public void showData(int position, Object itemData) {
						bindData(position, (DepartmentModel) itemData);
					}
					
					@Override
					public View createView(LayoutInflater layoutInflater) {
						// ViewInjector.inject fills the @ViewInject fields from this view, so
						// bindData can use them.
						View view = layoutInflater.inflate(R.layout.item_membership_event_department, null, false);
						ViewInjector.inject(this, view);
						return view;
					}
					
					public void bindData(final int p, final DepartmentModel department){
						nameView.setText(department.getName());
						if(allSelected){
							checkView.setBackgroundResource(R.drawable.checkbox_selected);
						}else{
							checkView.setBackgroundResource(selectedDepartments.indexOf(department) == -1 ? R.drawable.checkbox : R.drawable.checkbox_selected);
						}
						// Set again on every bind, so the department and checkView the listener
						// captures match the data just shown.
						containerView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(department.getId() == ALL_ITEM_ID){
									if(allSelected){
										selectedDepartments.clear();
										allSelected = false;
									}else{
										selectedDepartments.clear();
										selectedDepartments.addAll(departments);
										// drop the "all" entry itself
										selectedDepartments.remove(0);
										allSelected = true;
									}
									departmentAdapter.notifyDataSetChanged();
								}else{
									if(selectedDepartments.indexOf(department) == -1){
										selectedDepartments.add(department);
										// The list counts the "all" entry, so one is subtracted.
										// With 3 real departments the list has size 4, so the
										// third tick makes the selection size 3, turns allSelected
										// on and redraws the list so the "all" row shows checked.
										if(selectedDepartments.size() == departments.size() - 1){
											allSelected = true;
											departmentAdapter.notifyDataSetChanged();
										}
										// Otherwise only this row changes, so its icon is updated
										// directly without a redraw.
										checkView.setBackgroundResource(R.drawable.checkbox_selected);
									}else{
										allSelected = false;
										selectedDepartments.remove(department);
										// A full redraw is needed because the "all" row must lose
										// its check once allSelected is cleared.
										departmentAdapter.notifyDataSetChanged();
									}
								}
								updateCommitButton();
							}
						});
					}
				};
			}
		}, this);
		mListView.setAdapter(departmentAdapter);
		// Copies departments, the "all" entry included, into the adapter's data list before the
		// redraw.
		departmentAdapter.getDataList().addAll(departments);
		departmentAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_membership_event_department;
	}

	@Override
	public void initViews() {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_commit) {
			Intent intent = new Intent();
			// The selection goes back under RESULT_DATA, the same key loadData reads the full list
			// from.
			intent.putExtra("RESULT_DATA", (Serializable)selectedDepartments);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_right, menu);
		// Kept so that updateCommitButton can change it later. Until this runs the field is null,
		// which the non-empty branch checks for.
		commitMenuItem = menu.findItem(R.id.action_commit);
		updateCommitButton();
		return true;
	}
	
	private void updateCommitButton(){
		// Two ticked departments give an enabled item titled with the commit string followed by
		// "(2)"; an empty selection disables the item and clears its title.
		if(selectedDepartments.size() > 0){
			if (commitMenuItem != null){
				commitMenuItem.setEnabled(true);
				commitMenuItem.setTitle(getString(R.string.commit) + "(" + (selectedDepartments.size()) + ")");
			}
		}else{
			commitMenuItem.setEnabled(false);
			commitMenuItem.setTitle("");
		}
	}
}
