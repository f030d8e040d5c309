/*
 * The setters are write-only: the fields are read nowhere except toString, which puts each one
 * under a key spelled like the field.
 */
package com.misavo.beans;

import org.json.JSONException;
import org.json.JSONObject;

/** The resume that editinfo.ashx takes; toString() is the JSON body that is posted. */
public class ResumeBean {
	private int userId;
	private String token;
	private String name;
	private String sex;
	private int age;
	private String phone;
	private String work;
	private String address;
	private String mark;
	private int leave;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setLeave(int leave) {
		this.leave = leave;
	}

	@Override
	public String toString() {
		// org.json drops a key whose value is null, so unset String fields are missing from the
		// output while the int fields always appear. A bean given only setUserId(7) yields userId
		// 7, age 0, leave 0 and no other keys.
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", userId);
			obj.put("token", token);
			obj.put("name", name);
			obj.put("sex", sex);
			obj.put("age", age);
			obj.put("phone", phone);
			obj.put("work", work);
			obj.put("address", address);
			obj.put("mark", mark);
			obj.put("leave", leave);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
