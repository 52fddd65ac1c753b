/*
 * Handles the server reply to the unbind request sent by DelegatingPlatform.removeAccount. It
 * hides the loading indicator and unregisters itself from listener 147 so it runs once. An errType
 * of 0 clears the wrapped platform's local account and, for a logout while logged in, refreshes
 * authorization; any other errType keeps the account and shows a removal-error toast.
 */
package com.dorvinia.subfm.share;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.util.ToastUtils;
import com.dorvinia.subfm.util.database.AuthorizationManager;

final class RemoveAccountCallback implements RequestListener {
    final DelegatingPlatform owner;
    final BaseActivity activity;
    /**
     * Holds the isLogout flag given to removeAccount, and fromBindRequest holds needGatewayServer.
     */
    final boolean fromLogin;
    final boolean fromBindRequest;
    
    RemoveAccountCallback(DelegatingPlatform owner, BaseActivity activity, boolean isLogout, boolean needGatewayServer) {
        this.owner = owner;
        this.activity = activity;
        fromLogin = isLogout;
        fromBindRequest = needGatewayServer;
    }

    @Override
    public final void onTaskResult(int errType, int errCode, String errMsg, NetworkTask scene) {
        Logger.debug("removeAccount end: errType = %s, errCode = %s, errMsg = %s, scene = %s",
                errType, errCode, errMsg, scene);
        if (activity != null) {
            activity.hideLoading();
        }
        // Unregisters before acting on the result, so a later reply for id 147 no longer reaches
        // this instance.
        AppContext.getNetwork().removeListener(147, this);
        
        if (errType == 0) {
            // Goes straight to the delegate, since owner.removeAccount with fromBindRequest true
            // would send another unbind request.
            owner.delegate.removeAccount(activity, fromLogin, fromBindRequest);
            if (fromLogin) {
                if (AppContext.getStorage().userInfo.isLoggedIn()) {
                    AuthorizationManager.getInstance().updateAuthorization(owner);
                }
            }
        } else {
            ToastUtils.show(App.context, App.context.getString(R.string.share_remove_error));
        }
    }
}
