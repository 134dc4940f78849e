/*
 * One purchase as the game asks for it: the product, its price in cents, the buying role and
 * server, and the extension text that goes with the order.
 */
package com.wt.sdk;

/**
 * A plain holder with no logic of its own: each getter returns what its setter last stored, and a
 * field never set reads as null for text and 0 for numbers. WTPay.pay hands one instance, together
 * with the game activity WTSDK holds, to SDKSDK.pay.
 */
public class PayParam {

	/**
	 * Server and role fields name who buys; all of them are kept as text except the role level.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * The role level is an int here while UserExtraData keeps it as text, so a value moved between
	 * the two classes has to be converted.
	 */
	private int roleLevel;
	/**
	 * The VIP level is text here but an int in UserExtraData.
	 */
	private String vip;
	private String partyName;
	private String gameGold;
	private String puId;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * ChannelTaskTest sets 650 here, which in cents is a price of 6.50.
	 */
	private int money;
	private int rewardCount;
	/**
	 * ChannelTaskTest fills it with six values joined by the separator *+*, with the product id
	 * g60 as the fifth.
	 */
	private String extension;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public String getPuId() {
		return puId;
	}

	public void setPuId(String puId) {
		this.puId = puId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * The price in cents.
	 */
	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
