/*
 * Turns a tap in one emoji page into text appended to the chat input. Each page holds 28 smileys,
 * so the global index is page * 28 + position: page 2, cell 5 gives index 61 in smileyTexts, and
 * its rendered form is appended.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.mirodor.aimeishow.utils.SmileyManager;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private final int page;
    final EmojiPagerAdapter adapter;

    EmojiItemClickListener(EmojiPagerAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CharSequence content = SmileyManager.getInstance().replaceSmileys(SmileyManager.smileyTexts[(this.page * 28) + position]);
        this.adapter.list.contentEdit.append(content);
    }
}
