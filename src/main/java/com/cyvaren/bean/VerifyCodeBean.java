/*
 * A serializable verification code entry: the code text and its number, both read-only from
 * outside.
 */
package com.cyvaren.bean;

public class VerifyCodeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 验证码 */
	private String code;

	/** 验证码序号 */
	private int num;

	public String getCode() {
		return code;
	}

	public int getNum() {
		return num;
	}

}
