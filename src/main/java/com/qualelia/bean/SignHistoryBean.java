package com.qualelia.bean;

import java.io.Serializable;

/**
 * 签到历史记录
 */
public class SignHistoryBean implements Serializable{
	
	/**
	 * is_sign is an int and reads 0 when never set. days, hassign, sign_day and policy are strings
	 * and stay null until assigned.
	 */
	private String days;
	private String hassign;
	private int is_sign;
	/**
	 * @return the hassign
	 */
	public String getHassign() {
		return hassign;
	}
	/**
	 * @param hassign the hassign to set
	 */
	public void setHassign(String hassign) {
		this.hassign = hassign;
	}
	/**
	 * @return the days
	 */
	public String getDays() {
		return days;
	}
	/**
	 * @param days the days to set
	 */
	public void setDays(String days) {
		this.days = days;
	}
	/**
	 * @return the is_sign
	 */
	public int getIs_sign() {
		return is_sign;
	}
	/**
	 * @param is_sign the is_sign to set
	 */
	public void setIs_sign(int is_sign) {
		this.is_sign = is_sign;
	}
	/**
	 * @return the sign_day
	 */
	public String getSign_day() {
		return sign_day;
	}
	/**
	 * @param sign_day the sign_day to set
	 */
	public void setSign_day(String sign_day) {
		this.sign_day = sign_day;
	}
	/**
	 * @return the policy
	 */
	public String getPolicy() {
		return policy;
	}
	/**
	 * @param policy the policy to set
	 */
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	/**
	 * These fields are declared after their accessors; declaration order has no effect on
	 * behaviour.
	 */
	private String sign_day;
	private String policy;

}
