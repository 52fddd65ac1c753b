/*
 * Wraps another Platform and forwards every call to it except removeAccount, which may first
 * unbind the account on the server. When needGatewayServer is true and the user is logged in, it
 * registers a RemoveAccountCallback under listener id 147 and sends an UnbindAccountRequest
 * carrying this platform's id; that callback later clears the local account. In every other case
 * it clears the delegate's account at once, and on a logout while still logged in it asks
 * AuthorizationManager to update authorization for this wrapper.
 */
package com.dorvinia.subfm.share;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.sync.UnbindAccountRequest;
import com.dorvinia.subfm.util.database.AuthorizationManager;

import java.util.HashMap;

public final class DelegatingPlatform implements Platform {
    
    /**
     * Package-private so RemoveAccountCallback can clear the wrapped platform's account directly,
     * without passing back through this class's server step.
     */
    Platform delegate;
    
    public DelegatingPlatform(Platform delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getId() {
        return delegate.getId();
    }

    @Override
    public final void share(BaseActivity activity, HashMap params) {
        delegate.share(activity, params);
    }

    @Override
    public final void removeAccount(BaseActivity activity, boolean isLogout, boolean needGatewayServer) {
        // A true needGatewayServer delays the local removal until the server answers, while a
        // false one removes at once.
        if (needGatewayServer) {
            if (AppContext.getStorage().userInfo.isLoggedIn()) {
                // the server unbinds first; the callback then removes the local account
                AppContext.getNetwork().addListener(147, new RemoveAccountCallback(this, activity, isLogout, needGatewayServer));
                // Sent only after the listener is registered, and the id passed is the delegate's
                // id.
                AppContext.getNetwork().send(new UnbindAccountRequest(getId()));
            } else {
                // Not logged in, so the server is skipped, only the local account is cleared, and
                // AuthorizationManager is not touched.
                delegate.removeAccount(activity, isLogout, needGatewayServer);
            }
        } else {
            delegate.removeAccount(activity, isLogout, needGatewayServer);
            // Same follow-up as the success path in RemoveAccountCallback: authorization is
            // refreshed only for a logout while a user session still exists.
            if (isLogout) {
                if (AppContext.getStorage().userInfo.isLoggedIn()) {
                    // Passes this wrapper, not the delegate, so AuthorizationManager sees the
                    // registry-facing platform.
                    AuthorizationManager.getInstance().updateAuthorization(this);
                }
            }
        }
    }

    @Override
    public final void setAuthInfo(AuthInfo authInfo) {
        delegate.setAuthInfo(authInfo);
    }

    @Override
    public final void setAccountListener(AccountListener accountListener) {
        delegate.setAccountListener(accountListener);
    }

    @Override
    public final void setStateListener(StateListener stateListener) {
        delegate.setStateListener(stateListener);
    }

    @Override
    public final void loadFromJson(String authJson) {
        delegate.loadFromJson(authJson);
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final String getWeiboId() {
        return delegate.getWeiboId();
    }

    @Override
    public final String getToken() {
        return delegate.getToken();
    }

    @Override
    public final String getAuthUserName() {
        return delegate.getAuthUserName();
    }

    @Override
    public final String getAuthUserUrl() {
        return delegate.getAuthUserUrl();
    }

    @Override
    public final StateListener getListener() {
        return delegate.getListener();
    }

    @Override
    public final boolean needsClient() {
        return delegate.needsClient();
    }

    @Override
    public final boolean isAuthorized() {
        return delegate.isAuthorized();
    }

    @Override
    public final String getAuthJson() {
        return delegate.getAuthJson();
    }

    @Override
    public final AccountListener getAccountListener() {
        return delegate.getAccountListener();
    }

    @Override
    public final boolean isInstalled() {
        return delegate.isInstalled();
    }

    @Override
    public final boolean isApiSupported() {
        return delegate.isApiSupported();
    }

    @Override
    public final String getDisplayName() {
        return delegate.getDisplayName();
    }
    
}
