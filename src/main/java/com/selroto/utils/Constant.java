/*
 * Collects the program's fixed strings in one class: endpoint URLs, each formed by appending a
 * path to BaseUrl1, followed by plain key strings such as username or wallet_amount. Every member
 * is a public static final String built only from literals and other such constants, so each is a
 * compile-time constant that Java copies into the code using it. Changing a value therefore needs
 * those users recompiled too.
 */
package com.selroto.utils;

public class Constant {
    /**
     * Every endpoint below starts with this prefix, and its trailing slash is what separates it
     * from each appended path; for example, BaseUrl1 + "login" ends in /v1/login.
     */
    public static final String BaseUrl1 = "https://api-host.example/Admin/api/v1/";
    
    public static final String CurrentVersion = BaseUrl1+"current_version";
    public static final String Version = BaseUrl1+"version";
    public static final String UpgradalbeVersion = BaseUrl1+"upgradableversion";

    public static final String MarketStatus = BaseUrl1+"MarketStatus";
    public static final String Markets = BaseUrl1+"markets";
    public static final String Register = BaseUrl1+"register";
    public static final String SOCIAL_REGISTER = BaseUrl1+"register-social";
    public static final String Otp = BaseUrl1+"Otp";
    public static final String LogIn = BaseUrl1+"login";
    public static final String GetMobileNumber = BaseUrl1+"GetMobileNumber";
    public static final String GameType= BaseUrl1+"game-types";
    public static final String ForgetPassword = BaseUrl1+"ForgetPassword";
    public static final String ForgetUserName = BaseUrl1+"ForgetUserName";
    public static final String AddBidRecord = BaseUrl1+"AddBidRecord";
    public static final String getUpdatedWalletAmount = BaseUrl1+"getUpdatedWalletAmount";
    public static final String BidHistory = BaseUrl1+"BidHistory";
    public static final String GETDATE = BaseUrl1+"getDates";
    public static final String WithdrawlHistory = BaseUrl1+"WithdrawlReport";
    public static final String AddWallet = BaseUrl1+"AddWallet";
    public static final String ApprovedFundHistory = BaseUrl1+"ApprovedFundHistory";
    public static final String AddFundHistory = BaseUrl1+"FundHistory";
    public static final String NotificationHistory = BaseUrl1+"NotificationHistory";
    public static final String AddWithdrawl = BaseUrl1+"AddWithdrawl";
    public static final String Gamerates = BaseUrl1+"Gamerates";
    public static final String ApprovedWithdrawlReport = BaseUrl1+"ApprovedWithdrawlReport";
    public static final String AddAccountDetail = BaseUrl1+"AddAccountNumber";
    public static final String HowToPlayLink =BaseUrl1+"HowToPlayLink";
    /**
     * LogInMpin and RegisterMpin resolve to the same URL, ending in mpin, so the URL string alone
     * does not distinguish the two.
     */
    public static final String LogInMpin =BaseUrl1+"mpin";
    public static final String RegisterMpin =BaseUrl1+"mpin";
    public static final String UpdateMpin = BaseUrl1+"update-mpin";
    public static final String GET_UPI = BaseUrl1+"get-upi";
    public static final String RESEND_OTP = BaseUrl1+"resent-otp";
    public static final String ResetPassword = BaseUrl1+"reset-password";
    public static final String UPDATE_MOBILE = BaseUrl1+"otp-number";
    public static final String CheckAlredyLogIn = BaseUrl1+ "check-player-id";
    public static final String FETCH_CONTATCTS = BaseUrl1+ "user-contact";
    /**
     * From here on the values carry no BaseUrl1 prefix, so none of them is a URL; how each string
     * is used is decided entirely by the code that reads it.
     */
    public static final String UserName = "username";

    public static final String Password = "password";
    public static final String Panna = "panna";
    public static final String Points = "points";
    public static final String SelectType = "selecttype";
    public static final String SelectDate = "selectdate";
    public static final String Name= "name";
    public static final String Email = "email";
    public static final String AdminMobile = "admin_mobile";
    public static final String RECICER_VPA_ID = "admin_upi";
    public static final String Mobile = "mobile";
    public static final String mPIN = "mpin";
    /**
     * isLognin and isShow_mPinScreen both hold "isLogin", so wherever the two are used as the same
     * kind of key they refer to one entry, and a value stored under one is read back under the
     * other.
     */
    public static final String isLognin = "isLogin";
    public static final String isShow_mPinScreen = "isLogin";
    public static final String PlayerID = "PlayerID";
    public static final String user_id = "user_id";
    public static final String walletAmount = "wallet_amount";
    public static final String GAMETYPE = "gametype";
    public static final String JOGAD = "Jogad";
    public static final String address = "address";
    public static final String city = "city";
    public static final String pinCode = "pin_code";
    public static final String acHolderName = "ac_holder_name";
    public static final String accountNo = "account_num";
    public static final String bankName = "bank_name";
    public static final String ifscCode = "ifsc_code";
    public static final String AfterLogOutName = "after_logout_name";
    public static final String UserComeFromLogout = "userComeFromLogout";

    public static final String googlePayNo = "google_pay";
    public static final String phonePayNo = "phone_pay";
    public static final String paytmNo = "paytm_no";

    public static final String OpenTime = "open_at";
    public static final String CloseTime = "close_at";
    public static final String BidResult = "bid_result";

    /**
     * MarketName has the same value as Name, "name", and MarketId is "id"; equal strings compare
     * equal, so the two name constants are interchangeable wherever they are matched by value.
     */
    public static final String MarketName = "name";
    public static final String MarketId = "id";

}
