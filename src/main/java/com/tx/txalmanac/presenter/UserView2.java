/*
 * View callbacks for UserPresenter4: the chosen user, the fortune fetched for that user, or an
 * error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;

public interface UserView2 extends BaseView {
    void showError(int type, String error);
    void showUser(User user);
    void showYunshi(YunshiBean yunshiBean);
}
