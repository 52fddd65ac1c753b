package com.dorvinia.subfm.Sub.check.activity;

/**
 * Description: 模板 2-3 打开后稍等片刻，下拉刷新一次：取各电台的新节目与电台信息
 */
final class Template3LoadRunnable implements Runnable {
    final SubCheckListTemplate3Activity activity;

    Template3LoadRunnable(SubCheckListTemplate3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listView.startRefresh();
    }
}
