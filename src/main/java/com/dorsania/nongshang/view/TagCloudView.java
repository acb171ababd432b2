/*
 * A FlowLayoutView that fills itself with one clickable TextView per tag, plus an optional extra
 * tag after them. Each click is routed through a listener object that holds this view, with the
 * tag's index for normal tags.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 标签云：标签流式排列，点击回调其位置(额外标签为-1)
 */
public class TagCloudView extends FlowLayoutView {

	OnTagClickListener onTagClickListener;

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		onTagClickListener = listener;
	}

	public void setTags(List<String> tags, String extraTag) {
		// Previous tags are removed first, so each call fully replaces the list.
		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			// Each listener keeps the tag's index in the list, so the click can report its
			// position.
			addView(newTag(tags.get(i), new IndexedTagClickListener(this, i)));
		}
		if (extraTag != null) {
			// The extra tag is only added when it is non-null, and it uses a listener without an
			// index.
			addView(newTag(extraTag, new TagClickListener(this)));
		}
	}

	private TextView newTag(String text, View.OnClickListener listener) {
		TextView tag = new TextView(getContext());
		tag.setText(text);
		tag.setOnClickListener(listener);
		return tag;
	}

	public interface OnTagClickListener {
		void onTagClick(View v, int position);
	}
}
