/*
 * Shows the user's resume form, filled from the FWZP preferences, and submits edits to the server.
 * onCreateView loads the saved values and builds the form. The form opens in edit mode when no
 * userId is stored and read-only with an edit button otherwise. Save checks the required fields
 * and runs SubmitTask. SubmitTask posts the fields with the stored token and, on success, writes
 * them and the returned id back to the preferences and locks the form again.
 */
package com.misavo.fwzp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.misavo.beans.Constants;
import com.misavo.beans.ResumeBean;
import com.misavo.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeFragment extends Fragment{
	/**
	 * Kept so that submitResume can read the token at submit time.
	 */
	private SharedPreferences preferences;
	/**
	 * Read with a default of 5 and sent unchanged with every resume; no field on the form edits
	 * it.
	 */
	private int leave;
	private TextView sexTv;
	private EditText nameEt,ageEt,phoneEt,jobEt,addrEt,markEt;
	private Button saveBtn,editBtn;
	private String name,sex,phone,job,addr,mark;
	/**
	 * 0 means no age has been entered.
	 */
	private int age;
	private String token;
	private int userId;
	private ProgressDialog dlg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	/**
	 * Called on every view creation, so the form reflects the last successful submit.
	 */
	private void getSavedData(){
		preferences = getActivity().getSharedPreferences("FWZP", Context.MODE_PRIVATE);
		name = preferences.getString("name", "");
		sex = preferences.getString("sex", "");
		age = preferences.getInt("age", 0);
		phone = preferences.getString("phone", "");
		job = preferences.getString("job", "");
		mark = preferences.getString("mark", "");
		addr = preferences.getString("addr", "");
		leave = preferences.getInt("leave", 5);
		userId = preferences.getInt("userId", 0);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getSavedData();
		final View view = inflater.inflate(R.layout.fragment_resume, container, false);
		nameEt = (EditText) view.findViewById(R.id.name_tv); //获取id
		nameEt.setText(name);
		sexTv = (TextView) view.findViewById(R.id.sex_tv);
		sexTv.setText(sex);
		ageEt = (EditText) view.findViewById(R.id.age_tv);
		// An age of 0 is shown as an empty field rather than "0".
		if(age == 0){
			ageEt.setText("");
		}else{
			ageEt.setText(age + "");
		}
		phoneEt = (EditText) view.findViewById(R.id.phone_tv);
		phoneEt.setText(phone);
		jobEt = (EditText) view.findViewById(R.id.job_tv);
		jobEt.setText(job );
		markEt = (EditText) view.findViewById(R.id.mark_tv);
		markEt.setText(mark);
		addrEt = (EditText) view.findViewById(R.id.addr_tv);
		addrEt.setText(addr);
		saveBtn = (Button) view.findViewById(R.id.save_btn);
		editBtn = (Button) view.findViewById(R.id.edit);
		
		// A userId of 0 means the server has not yet accepted a resume, so the form opens
		// editable.
		if(userId == 0){
			changeEditState(true);
		}else{
			changeEditState(false);
		}
		editBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeEditState(true);
				
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name = nameEt.getText().toString();
				sex = sexTv.getText().toString();
				try {
					// An empty or non-numeric age becomes 0, which the check below reports as a
					// missing age.
					age = Integer.parseInt(ageEt.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					age = 0;
				}
				phone =phoneEt.getText().toString();
				job = jobEt.getText().toString();
				addr = addrEt.getText().toString();
				mark = markEt.getText().toString();
				//对修改的内容进行校验
				if(name==null ||name.equals("")){
					showToast("请填写姓名。");
				}else if(sex==null||sex.equals("")){
					showToast("请填写性别。");
				}else if(age == 0){
					showToast("请填写年龄。");
				}else if(phone == null || phone.equals("")){
					showToast("请填写电话。");
				}else if(job == null || job.equals("")){
					showToast("请填写工种，有多个则以逗号分开。");
				}else{
					SubmitTask task = new  SubmitTask();
					task.execute();
				}
			}
		});
		return view;
	}
	
	
	private void changeEditState(boolean edit){
		if(edit){
			nameEt.setEnabled(true);
			ageEt.setEnabled(true);
			phoneEt.setEnabled(true);
			// Sex is a TextView, so editing it means attaching a chooser dialog; read-only mode
			// removes that listener.
			sexTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(ResumeFragment.this.getActivity())
					.setTitle("请选择性别")
					.setSingleChoiceItems(new String[]{"男","女"},-1, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int pos) {
							// The choice is written to the field as soon as it is tapped, and both
							// buttons only close the dialog, so cancelling does not undo it.
							if(pos == 0){
								ResumeFragment.this.sexTv.setText("男");
							}else{
								ResumeFragment.this.sexTv.setText("女");
							}
						}
					})
					.setPositiveButton("确定", null)
					.setNegativeButton("取消", null)
					.show();
					
				}
			});
			jobEt.setEnabled(true);
			addrEt.setEnabled(true);
			markEt.setEnabled(true);
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
		}else{
			nameEt.setEnabled(false);
			ageEt.setEnabled(false);
			phoneEt.setEnabled(false);
			jobEt.setEnabled(false);
			addrEt.setEnabled(false);
			markEt.setEnabled(false);
			sexTv.setOnClickListener(null);
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
		}
	}
	
	private void showToast(String content){
		Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}
	
	private String submitResume(){
		// The token is read from preferences at submit time rather than when the view was built.
		token = preferences.getString("token", "");
		ResumeBean resume = new ResumeBean();
		resume.setUserId(userId);
		resume.setToken(token);
		resume.setAddress(addr);
		resume.setAge(age);
		resume.setLeave(leave);
		resume.setName(name);
		resume.setSex(sex);
		resume.setWork(job);
		resume.setPhone(phone);
		resume.setMark(mark);
		// The request body is whatever ResumeBean's toString produces from these fields.
		return HttpUtils.getHttpString(Constants.SUBMIT_RESUME_URL, resume.toString());
	}
	public class SubmitTask extends AsyncTask<Object, Object, String>{

		@Override
		@SuppressLint("UseValueOf")
		protected void onPreExecute() {
			dlg = new ProgressDialog(ResumeFragment.this.getActivity());
			dlg.setMessage("正在提交简历。。。");
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {
			String res = submitResume();
			Log.i("TAG", res);
			return res;
		}
		@Override
		protected void onPostExecute(String resStr) {
			if(dlg != null){
				dlg.dismiss();
			}
			try {
				JSONObject object = new JSONObject(resStr);
				int isSucc = object.getInt("success");
				String toShow = object.getString("reason");
				// userId is replaced from the reply before success is checked, so a failure reply
				// also changes the in-memory id. Missing success, reason or id throws
				// JSONException, and then no toast is shown.
				userId = object.getInt("id");
				
				// On success the in-memory fields become the saved copy; leave is not written
				// back.
				if (isSucc == 1) {
					toShow = "提交成功！";
					SharedPreferences preferences = ResumeFragment.this.getActivity().getSharedPreferences("FWZP", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString("name", name);
					edit.putString("sex", sex);
					edit.putInt("age", age);
					edit.putString("phone", phone);
					edit.putString("job", job);
					edit.putString("mark", mark);
					edit.putString("addr", addr);
					edit.putInt("userId", userId);
					// commit writes the values synchronously before the form is locked.
					edit.commit();							
					
					changeEditState(false);
				}
				showToast(toShow);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			super.onPostExecute(resStr);
		}

	}
}
