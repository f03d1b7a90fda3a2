/*
 * Connects SearchVehicleActivity's input and list fields to its layout and sends clicks on back,
 * search and clear to its handler methods. The one-argument constructor uses the window's decor
 * view as the root, and unbind reverses the work once.
 */
package com.mirelix.newrent.passengerrent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirelix.newrent.R;

public class SearchVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SearchVehicleActivity target;

  /**
   * Only clickable views are stored, so unbind can remove their listeners.
   */
  private View btnBackView;
  private View searchListTxView;
  private View cleanInputTxView;

  @UiThread
  public SearchVehicleActivity_ViewBinding(SearchVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVehicleActivity_ViewBinding(final SearchVehicleActivity target, View source) {
    this.target = target;

    View view;
    // Both fields are required, so a layout without either id throws while binding.
    target.inputTx = Utils.findRequiredViewAsType(source, R.id.input_car_number, "field 'inputTx'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClickFinishPage'");
    btnBackView = view;
    // Debounced, so a quick double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFinishPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_list_tx, "method 'OnSearchList'");
    searchListTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchList();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_input_tx, "method 'OnCleanSearchList'");
    cleanInputTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCleanSearchList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVehicleActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared fields stop the activity from holding its views after unbind.
    target.inputTx = null;
    target.searchList = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    searchListTxView.setOnClickListener(null);
    searchListTxView = null;
    cleanInputTxView.setOnClickListener(null);
    cleanInputTxView = null;
  }
}
