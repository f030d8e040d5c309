/*
 * Shows a paged list of recommended jobs and lets the user accept or refuse each one. onCreate
 * reads userId and token from the FWZP preferences and starts LoadDataTask, which posts them with
 * a page size and the current list length and appends the parsed items to mDataList. mDataList is
 * shared by the adapter and both tasks. Pulling past the bottom of the list starts another
 * LoadDataTask for the next page. RecommendsAdapter binds each item either to an accept/refuse
 * pair or to a status button, and the pair starts UpdateStateTask, which posts the choice and on
 * success updates both the item and the row's views.
 */
package com.misavo.fwzp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misavo.beans.Constants;
import com.misavo.beans.JobItem;
import com.misavo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendsFragment extends Fragment{
	
	/**
	 * Holds every loaded job in load order. Its size is also the paging offset sent as maxid, and
	 * adapter positions index straight into it.
	 */
	private List<JobItem> mDataList = new ArrayList<JobItem>();
	/**
	 * Null until the first successful load, so onCreateView may attach a null adapter and
	 * onPostExecute then creates and attaches the real one.
	 */
	private RecommendsAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Page size sent to the server as count on every load.
	 */
	private int count = 5;
	/**
	 * Set by the first onCreateView, so the progress bar shows only during the initial load and
	 * not when the view is rebuilt.
	 */
	private boolean loaded = false;
	private ProgressBar progressBar;
	private int userId;
	private String token;
	private TextView noDataTv;
	/**
	 * Progress dialog shared by UpdateStateTask instances; each new task overwrites it.
	 */
	private ProgressDialog dlg;
	/**
	 * The most recent LoadDataTask, kept so that a new load can cancel the one before it.
	 */
	private LoadDataTask loadTask;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("TAG", getClass().toString()+"onActivityCreated");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Missing preference values default to userId 0 and token "0".
		SharedPreferences preferences = getActivity()
				.getSharedPreferences("FWZP", Context.MODE_PRIVATE);
		userId = preferences.getInt("userId", 0);
		token = preferences.getString("token", "0");

		// Starts the first page load in onCreate, before any view exists; pull-to-refresh starts
		// the pages after it.
		new LoadDataTask().execute();
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jobs, container, false);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		// the progress bar is only shown the first time the view is created
		if(loaded){
			progressBar.setVisibility(View.GONE);
		}else{
			loaded = true;
		}
		this.noDataTv = (TextView) view.findViewById(R.id.no_data_tv);
		// Shows the empty-state text whenever no jobs are held, including while the first load is
		// still running.
		if(mDataList.size() == 0){
			this.noDataTv.setVisibility(View.VISIBLE);
		}else{
			this.noDataTv.setVisibility(View.GONE);
		}
		listView = (PullToRefreshListView) view.findViewById(R.id.jobsList);
		// PULL_FROM_END means only a pull past the bottom triggers a refresh, so every refresh
		// appends a page rather than reloading.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					new LoadDataTask().execute();
			}
		});
		return view;
	}
	public class LoadDataTask extends AsyncTask<Object, Object, String>{

		@Override
		protected void onPreExecute() {

			// cancel(false) does not interrupt the running request, but AsyncTask then calls
			// onCancelled instead of onPostExecute, so a superseded load never appends its page.
			if(loadTask != null){
				loadTask.cancel(false);
			}
			loadTask = this;
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {
			String res = null;
			try {
				
				// maxid is the number of items already held, so the next request continues after
				// them. For example, it is 0 on the first load and 5 after one full page of 5.
				JSONObject paramObj = new JSONObject();
				paramObj.put("userId", userId);
				paramObj.put("token", token);
				paramObj.put("count", count);
				paramObj.put("maxid", mDataList.size());
				String paramStr = paramObj.toString();
				res = HttpUtils.getHttpString(Constants.RECOMMEND_LIST_URL, paramStr);
				Log.i("TAG", res);
			} catch (Exception e) {
				// Any failure leaves res null, and onPostExecute then skips parsing and only
				// resets the indicators.
				e.printStackTrace();
			}
			
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
		

			// Skips parsing when the fragment is no longer attached to an activity.
			if(result != null && getActivity() != null){
				try {
					// Every field is read with a throwing getter, so a missing key ends the loop.
					// Items added before that entry stay in mDataList, but the adapter is not
					// notified in this pass.
					JSONArray jsonList = new JSONObject(result).getJSONArray("info");
					for (int i = 0; i < jsonList.length(); i++) {

						JSONObject obj = jsonList.optJSONObject(i);
						JobItem item = new JobItem();
						item.setJobId(obj.getInt("jobId"));
						item.setMedi(obj.getString("name"));
						item.setCompany(obj.getString("company"));
						item.setJob(obj.getString("title"));
						item.setRequires(obj.getString("require"));
						item.setCode(obj.getString("code"));
						item.setAddress(obj.getString("address"));
						item.setAuditionTime(obj.getString("auditionTime"));
						int state = obj.getInt("state");
						item.setState(state);
						// State 1 or anything above 2 (for example 4, which UpdateStateTask sets
						// on accept) marks the job accepted, and 2 marks it refused. Any other
						// value, such as 0, leaves both flags false, so the row shows the
						// accept/refuse buttons.
						if(state == 1 || state > 2){
							item.setAccept(true);
						}else{
								if(state == 2){
							item.setRefuse(true);
							}
						}
					
						item.setTime(obj.getString("time"));
						item.setSalary(obj.getString("Salary"));
						mDataList.add(item);
					}
					// The first successful load creates the adapter and attaches it; later loads
					// only tell the existing adapter that rows were appended.
					if(adapter == null){
						adapter = new RecommendsAdapter();
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Runs whether or not the request or the parse succeeded, so the pull indicator and
			// spinner always stop.
			listView.onRefreshComplete();
			progressBar.setVisibility(View.GONE);
			if(mDataList.size() == 0){
				noDataTv.setVisibility(View.VISIBLE);
			}else{
				noDataTv.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}
	
	
	
	
	
	/**
	 * Reads rows directly from mDataList and keeps no copy of its own.
	 */
	public class RecommendsAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		
		public RecommendsAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_recommends, null);
				holder = new ViewHolder();
				holder.mediTv = (TextView) convertView.findViewById(R.id.medi_tv);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
				holder.jobTv = (TextView) convertView.findViewById(R.id.job_tv);
				holder.companyTv = (TextView) convertView.findViewById(R.id.company_tv);
				holder.salaryTv = (TextView) convertView.findViewById(R.id.salary_tv);
				holder.requiresTv = (TextView) convertView.findViewById(R.id.requires_tv);
				holder.acceptBtn = (Button) convertView.findViewById(R.id.accept_btn);
				holder.refuseBtn = (Button) convertView.findViewById(R.id.refuse_btn);
				holder.stateBtn = (Button)convertView.findViewById(R.id.state_btn);
				holder.btns = (LinearLayout) convertView.findViewById(R.id.check_btns);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			final JobItem item = mDataList.get(position);
			holder.mediTv.setText(item.getMedi());
			holder.timeTv.setText(item.getTime());
			holder.jobTv.setText(item.getJob());
			holder.companyTv.setText(item.getCompany());
			holder.salaryTv.setText(item.getSalary() + " 元/月");
			holder.requiresTv.setText(item.getRequires());
			final ViewHolder clickHolder = holder;
			// Rows are recycled, so the listener set for an accepted item is cleared first.
			// Otherwise a refused item reusing that row would still open StateActivity.
			holder.stateBtn.setOnClickListener(null);
			// A decided job shows only the status button, and an undecided one shows only the
			// accept/refuse pair.
			if(item.isRefuse() || item.isAccept()){
				holder.btns.setVisibility(View.GONE);
				holder.stateBtn.setVisibility(View.VISIBLE);
				if(item.isAccept()){
					holder.stateBtn.setText("已接受(点击查看进程)");
					holder.stateBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), StateActivity.class);
							intent.putExtra("state",item.getState() );
							intent.putExtra("code", item.getCode());
							intent.putExtra("address",item.getAddress());
							intent.putExtra("name",item.getMedi());
							intent.putExtra("time", item.getAuditionTime());
							getActivity().startActivity(intent);
						}
					});
					holder.stateBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
				}else{
					holder.stateBtn.setText("已拒绝");
					holder.stateBtn.setTextColor(getResources().getColor(R.color.red));
				}
			}else{
				holder.btns.setVisibility(View.VISIBLE);
				holder.stateBtn.setVisibility(View.GONE);
				// Accept posts type 4 and refuse posts type 2, the codes noted in UpdateStateTask.
				holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UpdateStateTask task = new UpdateStateTask(position,4,clickHolder.btns,clickHolder.stateBtn);
						task.execute();
					}
				});
				holder.refuseBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UpdateStateTask task = new UpdateStateTask(position,2,clickHolder.btns,clickHolder.stateBtn);
						task.execute();
					}
				});
			}
			
			return convertView;
		}
		class ViewHolder{
			TextView mediTv ;
			TextView jobTv ;//工种
			TextView companyTv ;//公司
			TextView salaryTv ;//薪水
			TextView requiresTv ;//要求
			TextView timeTv;
			Button acceptBtn ;//接受
			LinearLayout btns;//可点击
			Button refuseBtn ;//拒绝
			Button stateBtn;//当前状态
		}
	}
	
	/**
	 * Keeps the clicked position and the row views that were bound at click time, and changes
	 * those views directly when the server confirms.
	 */
	public class UpdateStateTask extends AsyncTask<Integer, Object, String>{
		private int type;
		private LinearLayout btns;
		private Button stateBtn;
		private int position;
		public UpdateStateTask(int position,int type ,LinearLayout btns,Button stateBtn){
			this.type = type;
			this.position = position;
			this.btns = btns;
			this.stateBtn = stateBtn;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(RecommendsFragment.this.getActivity());
			dlg.setMessage("正在处理中。。。");
			// The dialog stays up until onPostExecute dismisses it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Integer... params) {
			// Reads the job id on the background thread from mDataList as it stands when the task
			// runs.
			int jobId = mDataList.get(position).getJobId();
			String res = null;
			 try {//type：未通过传2，定下传4
				JSONObject paramObj = new JSONObject();
				paramObj.put("userId", userId);
				paramObj.put("token", token);
				paramObj.put("type", type);
				paramObj.put("jobId", jobId);
				String paramStr = paramObj.toString();
				res = HttpUtils.getHttpString(Constants.UPDATE_JOBSTATE_URL, paramStr);
				Log.i("TAG", res);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(dlg != null){
				dlg.dismiss();
			}
			if(result != null && getActivity() != null){
				try {
					JSONObject resObj = new JSONObject(result);
					// When success is 0, the server's reason is shown and the item is left
					// undecided.
					if(resObj.getInt("success") == 0){
						Toast.makeText(getActivity(), resObj.getString("reason"), Toast.LENGTH_SHORT).show();
					}else{
						if(type==2){
							btns.setVisibility(View.GONE);
							stateBtn.setVisibility(View.VISIBLE);
							mDataList.get(position).setRefuse(true);
							stateBtn.setText("已拒绝");
							stateBtn.setTextColor(getResources().getColor(R.color.red));
							Toast.makeText(getActivity(), "已拒绝", Toast.LENGTH_SHORT).show();
						}else if(type == 4){
							btns.setVisibility(View.GONE);
							stateBtn.setVisibility(View.VISIBLE);
							mDataList.get(position).setAccept(true);
							// Setting state 4 makes the item stay accepted under the load mapping
							// (state above 2) and pass state 4 to StateActivity.
							mDataList.get(position).setState(4);
							stateBtn.setText("已接受(点击查看进程)");
						
							stateBtn.setOnClickListener(new View.OnClickListener() {
						
								@Override
								public void onClick(View v) {
								
									Intent intent = new Intent(getActivity(), StateActivity.class);
									intent.putExtra("state", 4);
									intent.putExtra("code", mDataList.get(position).getCode());
									intent.putExtra("name",mDataList.get(position).getMedi());
									intent.putExtra("address", mDataList.get(position).getAddress());
									intent.putExtra("time", mDataList.get(position).getAuditionTime());
							
									getActivity().startActivity(intent);
								}
							});				
							stateBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
							Toast.makeText(getActivity(), "已接受", Toast.LENGTH_SHORT).show();
						}
						// Rebinds the visible rows from the updated flags, so getView re-applies
						// the matching status text and listener.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply shows a failure toast, while a null result only dismisses
					// the dialog.
					Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(result);
		}
	}
}
