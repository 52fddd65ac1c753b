package com.dorvinia.subfm.Sub.check.activity;

/**
 * Description: 模板 2-2 打开后稍等片刻，下拉刷新一次：取各电台的新节目与电台信息
 */
final class Template2LoadRunnable implements Runnable {
    final SubCheckListTemplate2Activity activity;

    Template2LoadRunnable(SubCheckListTemplate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listView.startRefresh();
    }
}
