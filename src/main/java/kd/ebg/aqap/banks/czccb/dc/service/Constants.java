/*
 * Holds the string constants shared by this bank's request packing and response parsing. These are
 * service codes for each query and payment service, currency and business-type codes, and the
 * element and field names used in request headers, response headers, balance and detail queries
 * and transfer bodies. Packer implements this interface, so it uses these members without
 * qualification.
 */
package kd.ebg.aqap.banks.czccb.dc.service;

/**
 * Description: 常量
 */
public interface Constants {

	/**
	 * Version-level service codes, kept apart from the query and transaction service codes that
	 * follow.
	 */
	String CBE010101 = "CBE010101"; // 融e通平台3.0
	String CBE010102 = "CBE010102"; // 服务接口4.0

	String CBE020101 = "CBE020101"; // 账户余额查询
	String CBE020102 = "CBE020102"; // 账户基本信息查询
	String CBE020103 = "CBE020103"; // 查询账户明细,调本接口前，请先调用账户基本信息查询接口,获取账户相关信息
	String CBE010106 = "CBE010106"; // 交易状态查询
	String CBE010107 = "CBE010107"; // 交易流水明细查询
	String CBE020203 = "CBE020203"; // 企业收款交易明细表
	String CBE010104 = "CBE010104"; // 对账文件下载
	String CBE020201 = "CBE020201"; // 单笔转账

	/**
	 * The batch services are named by words rather than by CBE codes like the services above.
	 */
	String BATCH_TRANSFER = "BatchTransfer"; // 批量代发
	String BATCH_TRANSFER_RESULT_QRY = "BatchTransferResultQry"; // 批量交易结果查询
	/**
	 * 币种
	 */
	String CNY = "CNY";// 人民币
	/**
	 * 标准金融IC卡配置的业务规则
	 */
	String BN = "BN";
	/**
	 * 代发工资
	 */
	String DP = "DP";


	//-------------------------------------------------------------------------------------------
	String BankData = "BankData";

	// 请求头
	String opReq = "opReq";
	/**
	 * These are wrapper element names for a request; the common header field names follow.
	 */
	String xDataBody = "xDataBody";

	// ----------------------------------------------------------------------------------

	// 公共请求参数
	String header = "header";
	String version = "version";   // 平台版本号
	String security = "security"; // 报文加密方式
	String lang = "lang";         // 语言代码  中文 zh_cn  // 外文 en_us
	String trnCode = "trnCode";   // 服务代码
	String dtClient = "dtClient"; // 交易时间
	String clientId = "clientId"; // 客户端ID
	String userId = "userId";       // 用户ID
	String userPswd = "userPswd"; // 用户交易密码
	String language = "language"; // 记录显示语言
	String appId = "appId";       // 应用系统标识
	String appVer = "appVer";         // 应用系统版本号

	// 公共响应参数
	String responseHeader = "responseHeader";
	/**
	 * Common response header fields; status, code and message together carry the outcome and any
	 * error.
	 */
	String status = "status"; // 状态
	String code = "code";     // 错误码
	String message = "message";       // 错误消息
	String dtServer = "dtServer";     // 服务器时间
	String dtDead = "dtDead";         // 超时时间

	//-------------------------------------------------------------------------------------------
	String qryBal = "qryBal";   // 账户余额查询
	String qryDtl = "qryDtl";   // 账户明细查询、企业收款交易明细信息、交易流水明细信息
	String Xfer = "Xfer"; // 转账业务
	String qryXfer = "qryXfer"; // 交易结果查询
	String trnId = "trnId"; // 网银流水号
	String acntList = "acntList";
	String acntNo = "acntNo";

	//-------------------------------------------------------------------------------------------

	String dateFrom = "dateFrom";
	String dateTo = "dateTo";
	/**
	 * These are paging bounds for detail queries, sent together with the dateFrom and dateTo
	 * range.
	 */
	String startNo = "startNo"; // 翻页起始编号
	String endNo = "endNo"; // 翻页截止编号
	String typeCode = "typeCode"; //查询明细类型
	//-------------------------------------------------------------------------------------------
	String totalNum = "totalNum";   // 成功条数

	String dtlList = "dtlList"; // 明细列表

	String dtlInfo = "dtlInfo"; // 明细信息

	String svrId = "svrId";

	String acntName = "acntName";   // 账户名称

	String type = "type";  // 交易类型

	String actDate = "actDate";  // 交易日期

	String intrDate = "intrDate"; // 起息日期

	String chequeNum = "chequeNum";// 支票号

	String amount = "amount"; // 金额

	/**
	 * Both opAcntNo and acntToNo name the counterparty account, in different message groups, so
	 * the two names must not be swapped.
	 */
	String opAcntNo = "opAcntNo"; // 对方账号

	String opAcntName = "opAcntName"; // 对方账户名称

	String opBankName = "opBankName"; // 对方银行名称

	String opBankAddr = "opBankAddr"; //  对方机构地址

	String opAreaCode = "opAreaCode"; //   对方的地区号

	String explain = "explain"; // 摘要

	String balance = "balance";    // 余额

	//-------------------------------------------------------------------------------------------

	String recseq = "recseq";

	String timestamp = "timestamp";

	String insId = "insId";

	/**
	 * Transfer payee fields; bankName, bankAddr and areaCode below mirror the op-prefixed detail
	 * fields in meaning but not in name.
	 */
	String acntToNo = "acntToNo"; // 对方账号

	String acntToName = "acntToName"; // 对方账户名称

	String externBank = "externBank"; // 是否跨行转账

	String localFlag = "localFlag"; // 是否跨地区转账

	String rcvCustType = "rcvCustType"; // 收款人客户类型

	String bankCode = "bankCode";//交易对手支行联行号     清算分行联行号

	String bankName = "bankName"; // 对方银行名称

	String bankAddr = "bankAddr"; //  对方机构地址

	String areaCode = "areaCode"; //   对方的地区号
}
