/*
 * The role data that the game reports (its data type says on which occasion): role, server,
 * level, VIP level, legion, gold, creation time, sex and power.
 */
package com.wt.sdk;

/**
 * A plain holder with no logic: each setter stores its value as given, and a field never set reads
 * as null for text and 0 for numbers. WTUser.submitExtraData hands it to the user plugin, and
 * WTUserAdapter's submitExtraData does nothing with it.
 */
public class UserExtraData {

	/**
	 * A bare int: the class gives its values no meaning and checks none, so the occasion codes are
	 * whatever the caller and the plugin agree on.
	 */
	private int dataType;
	private String roleID;
	private String uid;
	private String roleName;
	/**
	 * The server id is a number here, while PayParam.serverId is text; left unset it reads as 0,
	 * not null.
	 */
	private int serverID;
	private String serverName;
	/**
	 * Kept as text here, while PayParam.roleLevel is an int.
	 */
	private String roleLevel;
	/**
	 * An int here, while PayParam.vip is text.
	 */
	private int vipLevel;
	private String legionName;
	private String gameGold;
	/**
	 * Both times are stored as text, in whatever form the caller writes them; nothing here parses
	 * them.
	 */
	private String roleCreateTime;
	private String roleChangeTime;
	private String sexID;
	private String power;
	private String allianceId;
	private String alliancePostionId;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getLegionName() {
		return legionName;
	}

	public void setLegionName(String legionName) {
		this.legionName = legionName;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleChangeTime(String roleChangeTime) {
		this.roleChangeTime = roleChangeTime;
	}

	public String getSexID() {
		return sexID;
	}

	public void setSexID(String sexID) {
		this.sexID = sexID;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	/**
	 * No caller sets the alliance id or the alliance position id; both read as null.
	 */
	public String getAllianceId() {
		return allianceId;
	}

	public String getAlliancePostionId() {
		return alliancePostionId;
	}
}
