/*
 * Carries one job listing's values as a bean with one getter and setter per field and no other
 * logic. Nothing is checked or derived. Each field holds exactly what was last set, or 0, false or
 * null before any setter runs.
 */
package com.misavo.beans;

public class JobItem {
	private int jobId;
	private String medi;
	private String company;
	private String job;
	private String requires;
	private String code;
	private String address;
	private int state;
	/**
	 * request, accept and refuse are independent flags, and nothing here keeps them consistent
	 * with each other or with state.
	 */
	private boolean request;
	/**
	 * time, auditionTime and salary are kept as free text. Nothing parses them, so any format a
	 * caller gives comes back unchanged.
	 */
	private String time;
	private String auditionTime;
	private String salary;
	private boolean accept;
	private boolean refuse;

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public String getMedi() {
		return medi;
	}

	public void setMedi(String medi) {
		this.medi = medi;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getRequires() {
		return requires;
	}

	public void setRequires(String requires) {
		this.requires = requires;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isRequest() {
		return request;
	}

	public void setRequest(boolean request) {
		this.request = request;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAuditionTime() {
		return auditionTime;
	}

	public void setAuditionTime(String auditionTime) {
		this.auditionTime = auditionTime;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	public boolean isRefuse() {
		return refuse;
	}

	public void setRefuse(boolean refuse) {
		this.refuse = refuse;
	}
}
