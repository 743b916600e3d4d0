package com.selvabex.sdk;

/**
 * Stand-in for the aggregator framework's role data, which the game fills and submits.
 */
public class UserExtraData {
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
    public int roleGender;
    public String roleID;
    public String roleLevel;
    public String roleName;
    public int serverID;
    public String serverName;

    public int getDataType() { return dataType; }
    public String getPartyID() { return partyID; }
    public String getPartyName() { return partyName; }
    public String getPartyMasterID() { return partyMasterID; }
    public String getPartyMasterName() { return partyMasterName; }
    public int getMoneyNum() { return moneyNum; }
    public long getPower() { return power; }
    public int getProfessionID() { return professionID; }
    public String getProfessionName() { return professionName; }
    public long getRoleCreateTime() { return roleCreateTime; }
    public int getRoleGender() { return roleGender; }
    public String getRoleID() { return roleID; }
    public String getRoleLevel() { return roleLevel; }
    public String getRoleName() { return roleName; }
    public int getServerID() { return serverID; }
    public String getServerName() { return serverName; }
}
