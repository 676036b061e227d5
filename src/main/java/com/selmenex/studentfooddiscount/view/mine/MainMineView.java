/*
 * Callbacks for loading the profile page data: a MinePageBean on success, a message on failure.
 */
package com.selmenex.studentfooddiscount.view.mine;

import com.selmenex.studentfooddiscount.model.mine.MinePageBean;

public interface MainMineView {
    void onGetMinepageDateSuccess(MinePageBean minePageBean);

    void onGetMinepageDateFailed(String failureMessage);
}
