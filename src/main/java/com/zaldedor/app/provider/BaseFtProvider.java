/*
 * Base for objects that receive a fragment's lifecycle, menu and result callbacks. Every hook is
 * an empty default except onCreateFragmentView, which subclasses must implement, and onBackPressed
 * and onOptionsItemSelected, which return false. Subclasses override only the hooks they need and
 * reach the owning fragment through ft, for view lookup and for resolving resource ids by name.
 */
package com.zaldedor.app.provider;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.luki.x.util.WidgetUtils;
import com.zaldedor.app.BaseFragment;

public abstract class BaseFtProvider {

	BaseFragment ft;

	public BaseFtProvider(BaseFragment ft){
		this.ft = ft;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the result is assigned.
	 */
	public <T extends View> T findViewById(int id){
		return (T)ft.findViewById(id);
	}

	public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	public void onInitData(Bundle savedInstanceState){

	}

	public void onGetData(){

	}

	public void onInitActionBar(){

	}

	public void onInitView(View view){

	}

	public void onStart(){

	}

	public void onResume(){

	}

	public void onPause(){

	}

	public void onStop(){

	}

	/**
	 * Returns false by default.
	 */
	public boolean onBackPressed(){
		return false;
	}

	public void onDestroy(){

	}

	public void onDestroyView(){

	}

	public void onAttach(Activity activity){

	}

	public void onDetach(){

	}

	/**
	 * Fallback provider whose fragment shows only an empty View.
	 */
	public static final class DefaultFtProvider extends BaseFtProvider {

		public DefaultFtProvider(BaseFragment ft) {
			super(ft);
		}

		@Override
		public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Needs a non-null container, because the new view takes its context from it.
			return new View(container.getContext());
		}
	}



	/**
	 * Resolves a resource id from its name and type through WidgetUtils, using the fragment's
	 * activity as the context.
	 */
	public int rs(String name, WidgetUtils.ResType resType) {
		return WidgetUtils.getResId(ft.getActivity(), name, resType);
	}

	public int rsId(String name) {
		return rs(name, WidgetUtils.ResType.ID);
	}

	public int rsLayout(String name) {
		return rs(name, WidgetUtils.ResType.LAYOUT);
	}

	public void onFragmentResult(int requestCode, int resultCode, Bundle args) {
	}

	public void onHiddenChanged(boolean hidden) {
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroyOptionsMenu() {
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	public void onOptionsMenuClosed(Menu menu) {
	}

	public void onPrepareOptionsMenu(Menu menu) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
