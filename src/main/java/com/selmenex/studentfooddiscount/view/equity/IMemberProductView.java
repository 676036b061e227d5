/*
 * Callbacks a view implements to get the result of claiming a free product, together with that
 * product's id, and of loading goods detail. Each reports either data or an error message.
 */
package com.selmenex.studentfooddiscount.view.equity;

import com.selmenex.studentfooddiscount.model.equity.EquityProductBean;
import com.selmenex.studentfooddiscount.model.equity.MemberProGetItSuccessBean;

public interface IMemberProductView {
  void onGetFreeProSuccess(MemberProGetItSuccessBean bean, String productId);

  void onGetFreeProFailed(String errorMsg);

  void onGetGoodsDetailSuccess(EquityProductBean equityProductBean);

  void onGetGoodsDetailFailed(String errorMsg);
}
