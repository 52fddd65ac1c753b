/*
 * Starts the grid's refresh; RadioGridFragment posts it on the main handler 100 ms after building
 * its view.
 */
package com.dorvinia.subfm.Sub.check.radio;

final class GridRefreshRunnable implements Runnable {
    final RadioGridFragment fragment;

	GridRefreshRunnable(final RadioGridFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
        this.fragment.gridView.startRefresh();
	}

}
