/*
 * Abstract base for tab pages; isAtTop starts true and tells whether the page is scrolled to its
 * top.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import com.dorvinia.subfm.activities.fragments.base.BaseFragment;

public abstract class BaseTabFragment extends BaseFragment {
   public boolean isAtTop = true;
}
