/*
 * Opens the radio group screen for the tapped tag, using the owner's tag name and starting the
 * activity from the context the tag view was built with.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.activities.SubTem13RadioGroupActivity;

final class TagItemClickListener implements View.OnClickListener {
    TagItemClickListener(TagItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.context.startActivity(SubTem13RadioGroupActivity.newIntent(this.owner.context, this.owner.tagName));
    }

    final TagItemView owner;
}
