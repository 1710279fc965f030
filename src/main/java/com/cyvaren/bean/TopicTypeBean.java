package com.cyvaren.bean;

/**
 *	话题分类: the same fields as an event category
 */
public class TopicTypeBean extends HuoDongTypeBean {

	private static final long serialVersionUID = 1L;

}
