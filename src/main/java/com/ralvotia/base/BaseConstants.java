/*
 * Defines the server endpoint URLs the app calls, each built by appending a path under a
 * controller segment such as /TrackBrokerApp, /Home, /Resources, /Order or /Trade to HomeUrl.
 * Fields of an interface are implicitly public static final. Because every value is a constant
 * expression, the compiler copies the strings into each class that reads them, so a change to
 * HomeUrl needs those classes rebuilt too.
 */
package com.ralvotia.base;

/**
 * 网络请求的路径
 */
public interface BaseConstants {
    /**
     * Has no trailing slash because every path below begins with one; adding a slash here would
     * put a double slash into every URL.
     */
    String HomeUrl = "http://app.logistics.example";


    //登录
    String Login = HomeUrl + "/TrackBrokerApp/Login";

    //发送验证码
    String SendCode = HomeUrl + "/TrackBrokerApp/SendCode";

    //  公司简介(供应链跟踪或运单跟踪项目 取数据用的)
    String GetCompanyabstract = HomeUrl + "/Home/GetCompanyabstract";

    //收货单
    String GettSupplyTradeList = HomeUrl + "/TrackBrokerApp/GettSupplyTradeList";

    //收货单详情
    String GettSupplyTradeDetail = HomeUrl + "/TrackBrokerApp/GettSupplyTradeDetail";


    //运货物流圈(接口为供应链跟踪或运单跟踪项目)
    String GetLogistics_circle = HomeUrl + "/Resources/GetLogistics_circle";
    //保存运货物流圈(接口为供应链跟踪或运单跟踪项目)
    String SaveLogistics_circle = HomeUrl + "/Resources/SaveLogistics_circle";

    //运货物流圈回复列表(接口为供应链跟踪或运单跟踪项目)
    String GetLogistics_circleInfo = HomeUrl + "/Resources/GetLogistics_circleInfo";

    //保存运货物流圈回复(接口为供应链跟踪或运单跟踪项目)
    String SaveLogistics_circle_reply = HomeUrl + "/Resources/SaveLogistics_circle_reply";

    //地图
    String GetMapmodel = HomeUrl + "/Resources/GetMapmodel";

    //租库源供应
    String GetLeaseWarehouseSourceList = HomeUrl + "/Resources/GetLeaseWarehouseSourceList";

    //租库源供应详情（供应或求购）
    String GetLeaseWarehouseSourceView = HomeUrl + "/Resources/GetLeaseWarehouseSourceView";

    //反馈问题
    String SaveFeedback_problem = HomeUrl + "/Resources/SaveFeedback_problem";

    //个人中心 我的物流信息
    String GetMy_collection = HomeUrl + "/Order/GetMy_collection";
    //删除收藏节点
    String DelMy_collection = HomeUrl + "/Order/DelMy_collection";
    //删除货物信息
    String DelCustomer = HomeUrl + "/Order/DelCustomer";
    //业务模式或零担模式
    String GetOrderModelOrLong = HomeUrl + "/Order/GetOrderModelOrLong";
    /**
     * Lives under /Order even though its name mentions trades; the controller segment is taken as
     * written, not from the constant's name.
     */
    String GetTradeCount = HomeUrl + "/Order/GetTradeCount";
    //支付凭证
    String PayMoneyCode = HomeUrl + "/Order/PayMoneyCode";
    //货物信息
    String PartialCustomer = HomeUrl + "/Order/PartialCustomer";
    //生成订单
    String SaveOrder = HomeUrl + "/Trade/SaveOrder";
    //零担线路列表
    String PartialCarList = HomeUrl + "/Order/PartialCarList";
    //订单详情
    String GetOrder = HomeUrl + "/Order/GetOrder";
    //订单详情中的确认接单
    String SureWaybill = HomeUrl + "/Order/SureWaybill";
    //修改运单价格
    String ChangePrice = HomeUrl + "/Order/ChangePrice";
    //添加运单附加费用
    String UpdateWaybillprice = HomeUrl + "/Order/UpdateWaybillprice";
    //线路选择
    String TransactionFlow = HomeUrl + "/Order/TransactionFlow";
    //确认支付
    String PayMoneyCode_ = HomeUrl + "/Order/PayMoneyCode_";
    //订单流程
    String OrderFlow = HomeUrl + "/Order/OrderFlow";
    //支付
    String AccountInfo = HomeUrl + "/Order/AccountInfo";
    /**
     * Shares the /Order controller with the driver save and delete paths further down.
     */
    String DriverList = HomeUrl + "/Order/DriverList";

    String SureGetSource = HomeUrl + "/Order/SureGetSource";

    String GetBusinessTypeFirstLevel = HomeUrl + "/Home/GetBusinessTypeFirstLevel";
    String GetBusinessTypeSecondLevelByID = HomeUrl + "/Home/GetBusinessTypeSecondLevelByID";

    //求购
    String GetCapacity = HomeUrl + "/Trade/GetCapacity";
    //获取提现账户详情
    String GetAccountInfoCount = HomeUrl + "/Order/GetAccountInfoCount";
    //添加提现账户
    String AddAccountInfo = HomeUrl + "/Order/AddAccountInfo";
    //常用路线
    String CommonAddress = HomeUrl + "/Order/CommonAddress";
    //添加路线
    String AddAddr = HomeUrl + "/Order/AddAddr";
    //删除路线
    String DelAddr = HomeUrl + "/Order/DelAddr";

    /**
     * These are delete and save paths for car info, then for driver info, and each pair differs
     * only in the Del or Save prefix of the same /Order path.
     */
    String DelCarInfo = HomeUrl + "/Order/DelCarInfo";

    String SaveCarInfo = HomeUrl + "/Order/SaveCarInfo";

    String DelDriverInfo = HomeUrl + "/Order/DelDriverInfo";

    String SaveDriverInfo = HomeUrl + "/Order/SaveDriverInfo";

    /**
     * SaveContactType, DelContact_type and SetFirstContactType live under /Home, while
     * GetContactTypeList lives under /Trade, so the contact-type calls do not share one
     * controller.
     */
    String SaveContactType = HomeUrl + "/Home/SaveContactType";
    //安全绑定
    String GetContactInformation = HomeUrl + "/Home/GetContactInformation";

    /**
     * The province, city and county lookups share the /Home controller and differ only in the last
     * path segment.
     */
    String GetProvince = HomeUrl + "/Home/GetProvince";

    String GetCity = HomeUrl + "/Home/GetCity";

    String GetCounty = HomeUrl + "/Home/GetCounty";
    //线路修改
    String UpdateOrder = HomeUrl + "/Order/UpdateOrder";
    //物流评价
    String SaveEvaluate = HomeUrl + "/Order/SaveEvaluate";
    //取消订单
    String UpdateDefault = HomeUrl + "/Order/UpdateDefault";
    /**
     * PayOrder is distinct from PayMoneyCode, PayMoneyCode_ and SurePayOrder; each names its own
     * server path, so they are not interchangeable.
     */
    String PayOrder = HomeUrl + "/Order/PayOrder";
    //是否异议
    String UpdateObjection = HomeUrl + "/Order/UpdateObjection";
    //是否干预
    String UpdateIntervention = HomeUrl + "/Order/UpdateIntervention";
    //确认到货 长期
    String UpdateLongTime = HomeUrl + "/Order/UpdateLongTime";

    /**
     * Read-side partner of SaveEvaluate above, with both under /Order.
     */
    String GetEvaluateModel = HomeUrl + "/Order/GetEvaluateModel";

    //消息回复列表
    String GetInformation_reply = HomeUrl + "/Resources/GetInformation_reply";

    /**
     * Spelled with an underscore, unlike SaveContactType, and the server path keeps that spelling.
     */
    String DelContact_type = HomeUrl + "/Home/DelContact_type";

    /**
     * Save side of the extended-user data that is read through GetExtendedUser further down.
     */
    String SaveExtendedUser = HomeUrl + "/Home/SaveExtendedUser";

    //获取手机APP上签名平台代码
    String GetToken = HomeUrl + "/Home/GetToken";

    /**
     * Sits under /Trade, while the payment-confirmation paths around it are under /Order.
     */
    String ScanCertificate = HomeUrl + "/Trade/ScanCertificate";
    //告知支付成功
    String SurePayOrder = HomeUrl + "/Order/SurePayOrder";
    String GetSuccess_trade = HomeUrl + "/Trade/GetSuccess_trade";

    /**
     * Separate from SendCode, which lives under /TrackBrokerApp, so the two code-sending paths are
     * on different controllers.
     */
    String ResetPwdSendCode = HomeUrl + "/Home/ResetPwdSendCode";

    String Regisiter = HomeUrl + "/Home/Regisiter";
    //保存修改密码
    String SavePassWord = HomeUrl + "/Home/SavePassWord";

    /**
     * ResetPassword and SavePassWord differ in the capitalization of the password segment, and
     * each path is kept as written.
     */
    String ResetPassword = HomeUrl + "/Home/ResetPassword";
    //获取切换的联系人列表
    String GetContactTypeList = HomeUrl + "/Trade/GetContactTypeList";
    String SetFirstContactType = HomeUrl + "/Home/SetFirstContactType";
    //设置常驻司机
    String SaveSubOutAcc = HomeUrl + "/Order/SaveSubOutAcc";

    /**
     * GetSelectCity and GetSearchCity differ by one word and point to separate /Home paths.
     */
    String GetSelectCity = HomeUrl + "/Home/GetSelectCity";

    String GetSearchCity = HomeUrl + "/Home/GetSearchCity";

    /**
     * Counterpart of SaveSubOutAcc above, under the same /Order controller.
     */
    String UnbindSubOutAcc = HomeUrl + "/Order/UnbindSubOutAcc";


    //    取消订单原因
    String SaveSqjd = HomeUrl + "/Order/SaveSqjd";

    String SaveSendCar = HomeUrl + "/Order/SaveSendCar";

    String GetExtendedUser = HomeUrl + "/Home/GetExtendedUser";

    /**
     * Points to /Home, unlike Login and LoginDriver, which use /TrackBrokerApp.
     */
    String GetUserInfo = HomeUrl + "/Home/GetUserInfo";

    //求购 供应列表
    String GetCapacityTradeList = HomeUrl + "/Trade/GetCapacityTradeList";
    //求购 供应详情
    String GetCapacityTradeInfo = HomeUrl + "/Trade/GetCapacityTradeInfo";
    //求购 添加 编辑 详情
    String GetCapacityByID = HomeUrl + "/Trade/GetCapacityByID";
    //保存物流产能
    String SaveCapacityTransactionNew = HomeUrl + "/Trade/SaveCapacityTransactionNew";

    //求购 上架下架
    String CapacityOnOrOffShelves = HomeUrl + "/Trade/CapacityOnOrOffShelves";
    //求购 删除
    String DelCapacityAll = HomeUrl + "/Trade/DelCapacityAll";
    //求购 重新发车
    String ResendCapacityTransaction = HomeUrl + "/Trade/ResendCapacityTransaction";

    //抢单
    String GetSupplyTradeList = HomeUrl + "/Trade/GetSupplyTradeList";
    //抢单 预约竞单列表
    String GetBidding = HomeUrl + "/Trade/GetBidding";
    //抢单 运货需求详情
    String GetSupplyTradeInfo = HomeUrl + "/Trade/GetSupplyTradeInfo";
    //抢单 保存抢单 和 运费预约竞单
    String SaveBiddingGrab = HomeUrl + "/Trade/SaveBiddingGrab";
    //抢单 发布运货需求 取消抢单 取消运费预约竞单
    String CancelbiddingGrabOrder = HomeUrl + "/Trade/CancelbiddingGrabOrder";
    /**
     * Coexists with SaveGoodsTransaction further down; the two differ only by the New suffix and
     * reach separate paths. Likewise GettSupplyTradeList under /TrackBrokerApp differs from
     * GetSupplyTradeList under /Trade, and CancelbiddingGrabOrder differs from
     * Cancelbidding_grab_order, so each name maps to a distinct path.
     */
    String SaveGoodsTransactionNew = HomeUrl + "/Trade/SaveGoodsTransactionNew";
    //取消抢单 预约竞单
    String Cancelbidding_grab_order = HomeUrl + "/Trade/Cancelbidding_grab_order";
    //抢单 预约竞单 确认接单
    String SaveBidding_grab_order = HomeUrl + "/Trade/SaveBidding_grab_order";
    //抢单 上架运货需求
    String OnOrOffShelves = HomeUrl + "/Trade/OnOrOffShelves";
    //抢单 下架运货需求
    String Delunload = HomeUrl + "/Trade/Delunload";
    //抢单 专车抢单 发布运货需求
    String SaveGoodsTransaction = HomeUrl + "/Trade/SaveGoodsTransaction";
    //抢单 交流反馈 专车抢单
    String SaveBargainingSend = HomeUrl + "/Trade/SaveBargainingSend";
    //抢单 强制续约
    String CompulsoryRenewal = HomeUrl + "/Trade/CompulsoryRenewal";
    //抢单 删除
    String DelSupplyAll = HomeUrl + "/Trade/DelSupplyAll";
    //抢单 重新发车
    String ResendGoodsTransaction = HomeUrl + "/Trade/ResendGoodsTransaction";
    //保存仓库
    String SaveWarehouseSource = HomeUrl + "/Trade/SaveWarehouseSource";
    //仓库删除
    String DelWarehouse = HomeUrl + "/Trade/DelWarehouse";
    //上传图片
    String UploadImg = HomeUrl + "/Trade/UploadImg";
    //获取智能推单
    String GetRateById = HomeUrl + "/Trade/GetRateById";
    //获取金额品名 单位 0不返 1返
    String getpriceName = HomeUrl + "/Trade/getpriceName";

    /**
     * Write partner of GetCompanyabstract near the top, with both under /Home.
     */
    String SaveCompanyabstract = HomeUrl + "/Home/SaveCompanyabstract";

    //司机登录获取信息
    String LoginDriver = HomeUrl + "/TrackBrokerApp/LoginDriver";

}
