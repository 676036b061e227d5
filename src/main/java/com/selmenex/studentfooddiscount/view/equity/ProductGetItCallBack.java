/*
 * Receives the list position and the product id when an unclaimed item's claim button is tapped.
 */
package com.selmenex.studentfooddiscount.view.equity;

public interface ProductGetItCallBack {
  void onGetProduct(int position, String id);
}
