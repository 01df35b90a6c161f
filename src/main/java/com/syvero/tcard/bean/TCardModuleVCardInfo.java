/*
 * Groups the vCard properties of one electronic card as public TCadModuleVCardTag fields.
 * Single-valued properties get one tag each, while EMAIL, TEL and ADR are lists, so one card can
 * carry several. Field names follow the property keys, with hyphens written as underscores.
 */
package com.syvero.tcard.bean;

import com.tangxiaolv.router.interfaces.IRouter;

import java.util.List;

public class TCardModuleVCardInfo implements IRouter {
	
	// 电子名片
	/**
	 * 姓名""
	 */
	public TCadModuleVCardTag FN;
	/**
	 * 	任职""
	 */
	public TCadModuleVCardTag TITLE;
	/**
	 * 生日BDAY""
	 */
	public TCadModuleVCardTag BDAY;
	/**
	 * 	头像PHOTO""
	 */
	public TCadModuleVCardTag PHOTO;
	/**
	 * 	uid UID""
	 */
	public TCadModuleVCardTag UID;
	/**
	 * 	电子邮箱EMAIL"WORK"
 	 */
	public List<TCadModuleVCardTag> EMAIL;
	/**
	 * 	手机号码TEL"WORK"
	 */
	public List<TCadModuleVCardTag> TEL;
	/**
	 * 	组织结构ORG""
	 */
	public TCadModuleVCardTag ORG;
	/**
	 * 	联系地址ADR""
	 */
	public List<TCadModuleVCardTag> ADR;
	/**
	 * 消息盾Card卡类型 X-MSGSEAL-CARD-TYPE
	 */
	public TCadModuleVCardTag X_MSGSEAL_CARD_TYPE;
	
	/**
	 * 汉字拼音 [X-MSGSEAL-SPELL]
	 */
	public TCadModuleVCardTag X_MSGSEAL_SPELL;

	public TCadModuleVCardTag N;

	public TCadModuleVCardTag NOTE;

}
