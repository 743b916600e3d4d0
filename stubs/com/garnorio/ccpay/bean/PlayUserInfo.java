package com.garnorio.ccpay.bean;

/**
 * Stand-in for the channel SDK's role data, sent with role reports and payments.
 */
public class PlayUserInfo {
    public int dataType;
    public String partyID;
    public String partyName;
    public String partyMasterID;
    public String partyMasterName;
    public int moneyNum;
    public long power;
    public int professionID;
    public String professionName;
    public long roleCreateTime;
    public long roleLevelUpTime;
    public int roleGender;
    public String roleID;
    public int roleLevel;
    public String roleName;
    public int serverID;
    public String serverName;
    public String vip;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setPartyID(String partyID) { this.partyID = partyID; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setPartyMasterID(String partyMasterID) { this.partyMasterID = partyMasterID; }
    public void setPartyMasterName(String partyMasterName) { this.partyMasterName = partyMasterName; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setPower(long power) { this.power = power; }
    public void setProfessionID(int professionID) { this.professionID = professionID; }
    public void setProfessionName(String professionName) { this.professionName = professionName; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
    public void setRoleGender(int roleGender) { this.roleGender = roleGender; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
}
