package com.dorvinia.subfm.Sub.views;

import android.view.View;

/**
 * Description: 点击标签：标出点中的标签并通知监听者
 */
final class TabClickListener implements View.OnClickListener {

	final NAVGroupLayout owner;

	TabClickListener(NAVGroupLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		owner.setPosition(index);
		if (owner.listener != null) {
			owner.listener.onIndexChanged(index);
		}
	}
}
