/*
 * Runnable that writes a stored text into a stored TextView when run; TopicActions posts it with a
 * short delay.
 */
package com.cyvaren.dialog2;

import android.widget.TextView;

class DelayedTextUpdate implements Runnable
{
	final TextView view;

	final CharSequence text;

	final TopicActions owner;

	DelayedTextUpdate(TopicActions owner, TextView view, CharSequence text)
	{
		this.owner = owner;
		this.view = view;
		this.text = text;
	}

	@Override
	public void run()
	{
		view.setText(text);
	}
}
