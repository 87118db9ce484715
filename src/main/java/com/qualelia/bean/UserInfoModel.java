/*
 * Profile record for the signed-in user, stored as a LiteOrm row and filled by UserInfoParse from
 * the server's SelfInfo reply in UserModel.HttpUserInfo. Apart from the auto-increment id, every
 * value is a String kept exactly as set, with no validation. This includes the numeric amounts and
 * the *_isedit markers. Several fields are declared below their accessors, which Java permits, so
 * new accessors and fields may sit anywhere in the class.
 */
package com.qualelia.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class UserInfoModel{
	/**
	 * LiteOrm assigns this key when the row is inserted; a freshly parsed instance holds 0 until
	 * then, so it cannot identify a profile before saving.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private long id;					//数据库自增ID
	/**
	 * fb，粉丝,收入
	 */
	private String fb;
	/**
	 * Counts such as fans_count are Strings, so callers must parse them before doing arithmetic
	 * and must handle null or non-numeric text.
	 */
	private String fans_count;
	private String voicereward;
	private String voicecode;
	private String voice_phone;
	/***
	 * 电话
	 */
	private String phone;
	
	/**
	 * 用户名
	 */
	
	private String name;
	
	
	/**
	 * Both UserModel.HttpUserInfo overloads copy this value into SharedPreferences under the key
	 * "fb" after each successful fetch, so changing its type or meaning affects that cache too.
	 */
	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getVoicecode() {
		return voicecode;
	}

	public void setVoicecode(String voicecode) {
		this.voicecode = voicecode;
	}

	public String getVoicereward() {
		return voicereward;
	}

	public void setVoicereward(String voicereward) {
		this.voicereward = voicereward;
	}

	public String getVoice_phone() {
		return voice_phone;
	}

	public void setVoice_phone(String voice_phone) {
		this.voice_phone = voice_phone;
	}

	/**
	 * phone is the value UserModel sends as the "手机号" property of the login tracking event; it is
	 * a separate field from mobile, and nothing here keeps the two in step.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMobile_isedit() {
		return mobile_isedit;
	}

	public void setMobile_isedit(String mobile_isedit) {
		this.mobile_isedit = mobile_isedit;
	}

	public String getTruename_isedit() {
		return truename_isedit;
	}

	public void setTruename_isedit(String truename_isedit) {
		this.truename_isedit = truename_isedit;
	}

	public String getIcon_isedit() {
		return icon_isedit;
	}

	public void setIcon_isedit(String icon_isedit) {
		this.icon_isedit = icon_isedit;
	}

	public String getSex_isedit() {
		return sex_isedit;
	}

	public void setSex_isedit(String sex_isedit) {
		this.sex_isedit = sex_isedit;
	}

	public String getHobby_isedit() {
		return hobby_isedit;
	}

	public void setHobby_isedit(String hobby_isedit) {
		this.hobby_isedit = hobby_isedit;
	}

	public String getIncome_isedit() {
		return income_isedit;
	}

	public void setIncome_isedit(String income_isedit) {
		this.income_isedit = income_isedit;
	}
	public String getProfessional_isedit() {
		return professional_isedit;
	}

	public void setProfessional_isedit(String professional_isedit) {
		this.professional_isedit = professional_isedit;
	}

	public String getSchooling_isedit() {
		return schooling_isedit;
	}

	public void setSchooling_isedit(String schooling_isedit) {
		this.schooling_isedit = schooling_isedit;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public String getInvitepeople() {
		return invitepeople;
	}

	public void setInvitepeople(String invitepeople) {
		this.invitepeople = invitepeople;
	}

	public String getSchooling() {
		return schooling;
	}

	public void setSchooling(String schooling) {
		this.schooling = schooling;
	}

	public String getTolive() {
		return tolive;
	}

	public void setTolive(String tolive) {
		this.tolive = tolive;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Also cached in SharedPreferences under "money" by both HttpUserInfo overloads; that cache is
	 * only refreshed by those calls, so it can differ from a value later set here.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	/***
	 * 邀请码
	 */
	private String invitecode;
	
	/***
	 * 邀请人数
	 */
	private String invitepeople;	
	
	/***
	 * 文化程度
	 */
	private String schooling;
	
	private String tolive;
	
	/***
	 * 手机号
	 */
	private String mobile;
	
	/***
	 * 当前余额
	 */
	private String money;
	
	/***
	 * real name
	 */
	private String truename;
	
	/***
	 * 性别
	 */
	private String sex;
	
	/****
	 * icon user head
	 */
	private String icon;
	
	/***
	 * 兴趣爱好
	 */
	private String hobby;
	
	/***
	 *收入来源
	 */
	private String income;
	
	/***
	 * 职业
	 */
	private String professional;
	
	
	/**
	 * Each *_isedit string pairs with the profile field of the same stem (mobile, truename, icon,
	 * sex, hobby, income, professional, schooling); this class stores the marker verbatim and does
	 * not interpret it.
	 */
	private String mobile_isedit;
	
	private String truename_isedit;
	
	private String icon_isedit;
	
	private String sex_isedit;
	
	private String hobby_isedit;
	
	private String income_isedit;
	
	private String professional_isedit;
	
	private String schooling_isedit;
	
}
