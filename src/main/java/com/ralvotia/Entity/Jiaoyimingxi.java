/*
 * Holds one fund transaction detail row as a mutable bean. Each private field has a get/set pair
 * that stores or returns the value unchanged, with nothing derived or validated.
 */
package com.ralvotia.Entity;

/**
 * Does not implement Serializable, unlike Huoyuanjiaoyi and MapData, so writing it through Java
 * object serialization throws NotSerializableException.
 */
public class Jiaoyimingxi {
	//资金交易明细
	private String TranDateTime;//交易时间
	/**
	 * The stated coding here (0 in, 1 out, empty for all) is the reverse of the coding stated for
	 * TRANTYPE (1 in, 0 out). No method converts between them, so by those two comments TRANTYPE 1
	 * pairs with TranTypeName 0.
	 */
	private String TranTypeName;//交易类型 “”：全部，0:转入,1:转出
	private String HOSTSEQ;//内部序号
	private String OPPBANKNO;//对手行号
	private String OPPBRANCHNAME;//对方行名
	private String TRANDATE;//交易日期
	/**
	 * Amounts are doubles, so binary rounding applies to any arithmetic on them: 0.1 + 0.2 yields
	 * 0.30000000000000004.
	 */
	private double TRANAMT;//交易金额
	private double ACCBAL;//交后金额
	private double XTSFAM;//系统暂收
	private String RESUME;//摘要
	/**
	 * Date and time live in three separate Strings: TRANDATE, TRANTIME and TranDateTime. None is
	 * built from the others, so each must be set on its own.
	 */
	private String TRANTIME;//交易时间
	private String subAccNo;//二级账号
	private int TRANTYPE;//借贷标志 1转入，0转出
	private String HOSTFLW;//主机流水号
	private String OPPACCNO;//对方账号
	private String OPPACCNAME;//对方户名
	/**
	 * A second, String-typed flag beside the int TRANTYPE. The two are not linked, so setting one
	 * leaves the other unchanged.
	 */
	private String CDFG;//借贷标志
	private String CRYTYPE;//币种
	public void setTRANTIME(String TRANTIME){
		this.TRANTIME=TRANTIME;
	}
	public String getTRANTIME(){
		return TRANTIME;
	}
	public void setSubAccNo(String subAccNo){
		this.subAccNo=subAccNo;
	}
	public String getSubAccNo(){
		return subAccNo;
	}
	public void setTRANTYPE(int TRANTYPE){
		this.TRANTYPE=TRANTYPE;
	}
	public int getTRANTYPE(){
		return TRANTYPE;
	}
	public void setHOSTFLW(String HOSTFLW){
		this.HOSTFLW=HOSTFLW;
	}
	public String getHOSTFLW(){
		return HOSTFLW;
	}
	public void setHOSTSEQ(String HOSTSEQ){
		this.HOSTSEQ=HOSTSEQ;
	}
	public String getHOSTSEQ(){
		return HOSTSEQ;
	}
	public void setOPPACCNO(String OPPACCNO){
		this.OPPACCNO=OPPACCNO;
	}
	public String getOPPACCNO(){
		return OPPACCNO;
	}
	public void setOPPACCNAME(String OPPACCNAME){
		this.OPPACCNAME=OPPACCNAME;
	}
	public String getOPPACCNAME(){
		return OPPACCNAME;
	}
	public void setCDFG(String CDFG){
		this.CDFG=CDFG;
	}
	public String getCDFG(){
		return CDFG;
	}
	public void setCRYTYPE(String CRYTYPE){
		this.CRYTYPE=CRYTYPE;
	}
	public String getCRYTYPE(){
		return CRYTYPE;
	}
	public void setTRANAMT(double TRANAMT){
		this.TRANAMT=TRANAMT;
	}
	public double getTRANAMT(){
		return TRANAMT;
	}
	public void setACCBAL(double ACCBAL){
		this.ACCBAL=ACCBAL;
	}
	public double getACCBAL(){
		return ACCBAL;
	}
	public void setXTSFAM(double XTSFAM){
		this.XTSFAM=XTSFAM;
	}
	public double getXTSFAM(){
		return XTSFAM;
	}
	public void setRESUME(String RESUME){
		this.RESUME=RESUME;
	}
	public String getRESUME(){
		return RESUME;
	}
	public void setOPPBANKNO(String OPPBANKNO){
		this.OPPBANKNO=OPPBANKNO;
	}
	public String getOPPBANKNO(){
		return OPPBANKNO;
	}
	public void setOPPBRANCHNAME(String OPPBRANCHNAME){
		this.OPPBRANCHNAME=OPPBRANCHNAME;
	}
	public String getOPPBRANCHNAME(){
		return OPPBRANCHNAME;
	}
	public void setTRANDATE(String TRANDATE){
		this.TRANDATE=TRANDATE;
	}
	public String getTRANDATE(){
		return TRANDATE;
	}
	public void setTranTypeName(String TranTypeName){
		this.TranTypeName=TranTypeName;
	}
	public String getTranTypeName(){
		return TranTypeName;
	}
	public void setTranDateTime(String TranDateTime){
		this.TranDateTime=TranDateTime;
	}
	public String getTranDateTime(){
		return TranDateTime;
	}

}
