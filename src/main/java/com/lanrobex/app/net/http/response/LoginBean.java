package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * What the server tells of the signed-in operator, the shop and the company at login.
 */
public class LoginBean implements Serializable {
    private String CompID = "";
    private String CompCode = "";
    private String ShopID = "";
    private String ShopName = "";
    private String MasterID = "";
    private String MasterAccount = "";
    /** 0 for the company's own account, others for operators. */
    private int AccountType;
    /** 1 when a password has been set. */
    private int HavePwd;
    private String VersionName = "";
    /** 2 never expires. */
    private int Type;
    private String PassDate;
    private String HeadImage;
    private String CustomerNickName;
    /** The software modules the company has, as JSON text of their keys. */
    private String SoftModuleJson = "";
    private SysArgumentsBean SysArguments;
    /** The operator's permission keys. */
    private List<String> Permissions;
    /** The Huabei instalment counts offered, comma separated, e.g. "3,6,12". */
    private String FenQiNum = "";
    /** 1 when the Sunmi cashier's payment items are shown. */
    private int IsShangMiCashier;
    /** How NFC member cards are read. */
    private int M1Type;
    /** The shop id the count recharge order carries. */
    private String MShopID = "";
    /** The bank card payment account: channel, merchant, terminal and signing key. */
    private String PayChannelType = "";
    private String MerchantCode = "";
    private String TerminalID = "";
    private String SignKey = "";

    public String getCompID() { return CompID; }

    public String getCompCode() { return CompCode; }

    public String getShopID() { return ShopID; }

    public String getShopName() { return ShopName; }

    public String getMasterID() { return MasterID; }

    public String getMasterAccount() { return MasterAccount; }

    public int getAccountType() { return AccountType; }

    public int getHavePwd() { return HavePwd; }

    public String getVersionName() { return VersionName; }

    public int getType() { return Type; }

    public String getPassDate() { return PassDate; }

    public String getHeadImage() { return HeadImage; }

    public String getCustomerNickName() { return CustomerNickName; }

    public String getSoftModuleJson() { return SoftModuleJson; }

    public SysArgumentsBean getSysArguments() { return SysArguments; }

    public List<String> getPermissions() { return Permissions; }

    public void setSysArguments(SysArgumentsBean sysArguments) { SysArguments = sysArguments; }

    public String getFenQiNum() { return FenQiNum; }

    public int getIsShangMiCashier() { return IsShangMiCashier; }

    public void setIsShangMiCashier(int isShangMiCashier) { IsShangMiCashier = isShangMiCashier; }

    public int getM1Type() { return M1Type; }

    public String getMShopID() { return MShopID; }

    public String getPayChannelType() { return PayChannelType; }

    public String getMerchantCode() { return MerchantCode; }

    public String getTerminalID() { return TerminalID; }

    public String getSignKey() { return SignKey; }
}
