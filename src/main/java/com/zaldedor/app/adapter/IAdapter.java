/*
 * Contract an XListView host uses to drive a paged adapter: it passes arguments and the list, asks
 * which pull gestures and extra header or footer views to use, requests pages, and finally calls
 * destroy.
 */
package com.zaldedor.app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.view.XListView;

import java.util.List;

public interface IAdapter {
	void setArguments(Bundle arguments);

	void setXListView(XListView xlistview);

	/** 上刷新事件 **/
	boolean pullRefreshEnable();

	/** 下加载事件 **/
	boolean pullLoadEnable();

	/** 获取头部数据：null为无该类型 **/
	List<View> getHeader(XListView parent);

	/** 获取底部数据：null为无该类型 **/
	List<View> getFooter(XListView parent);

	/** 获取固定头部数据：null为无该类型 **/
	List<View> getFixedHeader(ViewGroup parent);

	/** 获取固定底部数据：null为无该类型 **/
	List<View> getFixedFooter(ViewGroup parent);

	void getData(int pageIndex);

	int getPageIndex();

	void destroy();
}
