package com.qualelia.bean;

/**
 * 我的钱包：余额、总收益、阅读收益、系统收益、夺宝币。全局只有一份
 */
public class MyWallet {
	private static final MyWallet mInst = new MyWallet();

	private String money;
	private String harvest;
	private String harvest1;
	private String harvest2;
	private String fb;

	public static MyWallet getMyWallet() {
		return mInst;
	}

	public static MyWallet getmInst() {
		return mInst;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getHarvest() {
		return harvest;
	}

	public void setHarvest(String harvest) {
		this.harvest = harvest;
	}

	public String getHarvest1() {
		return harvest1;
	}

	public void setHarvest1(String harvest1) {
		this.harvest1 = harvest1;
	}

	public String getHarvest2() {
		return harvest2;
	}

	public void setHarvest2(String harvest2) {
		this.harvest2 = harvest2;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}
}
