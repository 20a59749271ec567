/* Stand-in for the U8 channel SDK's role data: the values the game sets, in the order it sets them. */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }
    public void setMoneyNum(int moneyNum) { values.put("moneyNum", moneyNum); }
    public void setRoleID(String roleID) { values.put("roleID", roleID); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRolePower(String rolePower) { values.put("rolePower", rolePower); }
    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }
    public void setRoleLevelUpTime(long roleLevelUpTime) { values.put("roleLevelUpTime", roleLevelUpTime); }
    public void setRegisterTime(String registerTime) { values.put("registerTime", registerTime); }
    public void setServerID(int serverID) { values.put("serverID", serverID); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setBangersName(String bangersName) { values.put("bangersName", bangersName); }
    public void setBangersTime(String bangersTime) { values.put("bangersTime", bangersTime); }
    public void setVipLevel(String vipLevel) { values.put("vipLevel", vipLevel); }
    public void setAmount(String amount) { values.put("amount", amount); }

    @Override
    public String toString() {
        return values.toString();
    }
}
