package com.tx.txalmanac.activity;

/**
 * 首页节假日卡片“更多”打开的节假日、节日、节气页。页面与绑定（JieRiJieQiActivity_ViewBinding，ButterKnife
 * 按父类找到）都沿用 JieRiJieQiActivity。
 */
public class JieriJieqi2Activity extends JieRiJieQiActivity {
}
