package com.dh.commonlibrary.base;

/**
 * 描述：presenter 契约的标记接口，不声明方法
 */
public interface IPresenter {
}
