/*
 * Shows a paged list of jobs with a keyword search header, loads more when the list is pulled at
 * its end, and lets the user apply for a job. LoadDataTask posts the user id, token, keywords,
 * page size and the current list size as offset, then appends the returned jobs to mDataList. The
 * adapter is created once the first page arrives. refresh() empties the list so paging restarts at
 * zero. UpdateStateTask applies for the job at a row position and, on success, marks that item as
 * requested. Both tasks update mDataList, which the adapter reads by position.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class JobsFragment extends Fragment {
	/**
	 * Shared by the adapter and both tasks; its size is also the paging offset.
	 */
	private List<JobItem> mDataList = new ArrayList<JobItem>();
	private PullToRefreshListView listView;
	private JobsAdapter adapter;
	/**
	 * Page size; with 10 items loaded, the next request asks for 5 more from offset 10.
	 */
	private int count = 5;
	private ImageButton searchBtn;
	private EditText searchEt;
	private String keyWords;
	private ProgressBar progressBar;
	private SharedPreferences preferences;
	private int userId;
	private String token;
	private ProgressDialog dlg;
	/**
	 * The most recent load; each new LoadDataTask cancels the previous one here.
	 */
	private LoadDataTask loadTask;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = getActivity().getSharedPreferences("FWZP", Context.MODE_PRIVATE);
		// 0 means no user is stored; it is read again on each apply tap.
		userId = preferences.getInt("userId", 0);
		token = preferences.getString("token", "0");
		// Starts before the view exists; its onPostExecute uses listView and progressBar, which
		// onCreateView assigns.
		new LoadDataTask().execute();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_jobs, container, false);
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_seach, null);
		 searchEt = (EditText) headView.findViewById(R.id.search_edit);
		 searchBtn = (ImageButton) headView.findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (searchEt != null) {
					keyWords = searchEt.getText().toString();
				}
				refresh();
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// If data is already loaded when the view is rebuilt, the spinner is hidden at once.
		if (mDataList.size() > 0) {
			progressBar.setVisibility(View.GONE);
		}
		listView = (PullToRefreshListView) v.findViewById(R.id.jobsList);
		// Pulling at the bottom loads the next page; there is no pull-down refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// On the first creation adapter is still null; LoadDataTask attaches it when data arrives.
		listView.setAdapter(adapter);
		ListView lv = listView.getRefreshableView();
		lv.addHeaderView(headView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new LoadDataTask().execute();
			}
		});
		return v;
	}
	
	public void refresh() {
		// Clearing the list makes the next request send offset 0, so the search results start from
		// the first page.
		mDataList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		new LoadDataTask().execute();
	}
	
	public class JobsAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(getActivity());

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read mDataList directly by position, so no item or id is supplied.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the recycled row's ViewHolder so the child views are looked up only once per
			// inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_jobs, null);
				holder = new ViewHolder();
				holder.mediTv = (TextView) convertView.findViewById(R.id.medi_tv);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
				holder.jobTv = (TextView) convertView.findViewById(R.id.job_tv);
				holder.companyTv = (TextView) convertView.findViewById(R.id.company_tv);
				holder.salaryTv = (TextView) convertView.findViewById(R.id.salary_tv);
				holder.requiresTv = (TextView) convertView.findViewById(R.id.requires_tv);
				holder.requestBtn = (ImageView) convertView.findViewById(R.id.requset_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final JobItem item = mDataList.get(position);
			holder.mediTv.setText(item.getMedi());
			holder.timeTv.setText(item.getTime());
			holder.jobTv.setText(item.getJob());
			holder.companyTv.setText(item.getCompany());
			holder.salaryTv.setText(item.getSalary() + " 元/月");
			holder.requiresTv.setText(item.getRequires());
			// The background reflects whether the user has already applied for this job.
			if (item.isRequest()) {
				holder.requestBtn.setBackgroundResource(R.drawable.btn_has_request_bg);
			} else {
				holder.requestBtn.setBackgroundResource(R.drawable.btn_request_bg);
			}
			// The listener is set again on each bind, so it always captures this row's item and
			// position.
			holder.requestBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Already applied: opens StateActivity with the job's state, code, name,
					// address and audition time.
					if (item.isRequest()) {
						Intent i = new Intent(getActivity(), StateActivity.class);
						i.putExtra("state", item.getState());
						i.putExtra("code", item.getCode());
						i.putExtra("name", item.getMedi());
						i.putExtra("address", item.getAddress());
						i.putExtra("time", item.getAuditionTime());
						getActivity().startActivity(i);
					} else {
						// Read again because a resume may have been saved since onCreate; 0 shows
						// a prompt to complete the resume first.
						userId = preferences.getInt("userId", 0);
						if (userId != 0) {
							// Passes the tapped view so the task can switch its background on
							// success.
							UpdateStateTask task = new UpdateStateTask(position, (ImageView)v);
							task.execute();
						} else {
							Toast.makeText(getActivity(), "请先完善简历！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			TextView mediTv;
			TextView timeTv;
			TextView jobTv;
			TextView companyTv;
			TextView salaryTv;
			TextView requiresTv;
			ImageView requestBtn;
		}
	}
	
	public class UpdateStateTask extends AsyncTask<Object, Object, String>{
		private int position;
		private ImageView btn;
		
		public UpdateStateTask(int position, ImageView btn) {
			this.position = position;
			this.btn = btn;
		}
		
		@Override
		protected void onPreExecute() {
			// dlg is shared, so a second apply started before the first finishes replaces the
			// dialog reference.
			dlg = new ProgressDialog(getActivity());
			dlg.setMessage("正在申请职位。。。");
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			// The position is turned into a jobId only when the task runs.
			int jobId = mDataList.get(position).getJobId();
			String res = null;
			try {
				JSONObject paramObj = new JSONObject();
				paramObj.put("userId", userId);
				paramObj.put("token", token);
				paramObj.put("type", 3);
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
			if (dlg != null) {
				dlg.dismiss();
			}
			// Skips the UI work if the fragment is no longer attached to an activity.
			if (result != null && getActivity() != null) {
				try {
					JSONObject resObj = new JSONObject(result);
					// A success value of 0 means the server refused; its reason is shown.
					if (resObj.getInt("success") == 0) {
						Toast.makeText(getActivity(), resObj.getString("reason"), Toast.LENGTH_SHORT).show();
					} else {
						btn.setBackgroundResource(R.drawable.btn_has_request_bg);
						mDataList.get(position).setRequest(true);
						// The code from the reply replaces the item's code, and the state is set
						// to 3, the same value sent as type, so StateActivity shows them.
						String code = resObj.getString("code");
						mDataList.get(position).setCode(code);
						mDataList.get(position).setState(3);
						Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
						// Rebinds the rows so any recycled view shows the new state.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply missing success, reason or code ends here with a failure toast.
					Toast.makeText(getActivity(), "申请失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(result);
		}
		
	}

	public class LoadDataTask extends AsyncTask<Object, Object, String> {

		@Override
		protected void onPreExecute() {
			// AsyncTask skips onPostExecute for a cancelled task, so an older request's results
			// are dropped rather than appended twice.
			if (loadTask != null) {
				loadTask.cancel(false);
			}
			loadTask = this;
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			String res = null;
			try {
				JSONObject paramObj = new JSONObject();
				paramObj.put("userId", userId);
				paramObj.put("token", token);
				// Until the first search keyWords is null, and JSONObject.put with a null value
				// leaves the key out of the request.
				paramObj.put("keywords", keyWords);
				paramObj.put("count", count);
				// paging offset: number of items already loaded
				paramObj.put("maxid", mDataList.size());
				String paramStr = paramObj.toString();
				res = HttpUtils.getHttpString(Constants.JOB_LIST_URL, paramStr);
				Log.i("TAG", res);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && getActivity() != null) {
				try {
					JSONObject resObj = new JSONObject(result);
					// Each entry of the "info" array becomes one JobItem appended after the
					// existing ones.
					JSONArray jsonList = resObj.getJSONArray("info");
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
						int state = obj.getInt("state");
						item.setState(state);
						// Any nonzero state means the user has already applied.
						if (state == 0) {
							item.setRequest(false);
						} else {
							item.setRequest(true);
						}
						item.setTime(obj.getString("time"));
						item.setAuditionTime(obj.getString("auditionTime"));
						item.setSalary(obj.getString("Salary"));
						mDataList.add(item);
					}
					// The first page creates the adapter and attaches it; later pages only notify
					// it.
					if (adapter == null) {
						adapter = new JobsAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs also when the result is null or could not be parsed, so the pull indicator and
			// spinner stop.
			listView.onRefreshComplete();
			progressBar.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
		
	}
}
